/*
 * A single "go to top" text button row: clicking it reports an item click with null data and
 * position 0 to the given listener, focus is handled by a shared listener from
 * FocusChangeDispatcher, and onGotoTopFocusChange scales the button without any shadow.
 */
package com.rendalor.tv.ui.practice.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.ui.OnItemClickListener;
import com.rendalor.tv.ui.practice.detail.FocusChangeDispatcher;
import com.rendalor.tv.util.UiUtils;

import org.jetbrains.annotations.NotNull;

public class PracticeGotoTopHolder extends BasicAdapter.BasicViewHolder<Object> {
    private TextView mTvGotoTop;

    public PracticeGotoTopHolder(View itemView, OnItemClickListener<Object> listener) {
        super(itemView);
        bindView(itemView);
        mTvGotoTop.setOnFocusChangeListener(FocusChangeDispatcher.GOTO_TOP_FOCUS_LISTENER);
        mTvGotoTop.setOnClickListener(view -> {
            // With no listener the click does nothing.
            if (listener == null) {
                return;
            }
            listener.onItemClick(this, null, 0);
        });
    }

    /**
     * The row has no data to show, so binding changes nothing.
     */
    @Override
    public void bindPosition(@NonNull @NotNull Object data, int position) {

    }

    /**
     * Scales only the view itself; no shadow is involved.
     */
    public static void onGotoTopFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UiUtils.enlarge(v);
        } else {
            UiUtils.narrow(v);
        }
    }

    private void bindView(View rootView) {
        mTvGotoTop = rootView.findViewById(R.id.tv_goto_top);
    }
}
