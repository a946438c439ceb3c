/*
 * Holds a login prompt row whose text view scales on focus and reports clicks to an optional
 * OnItemClickListener.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.ui.OnItemClickListener;
import com.rendalor.tv.util.UiUtils;

public class MineLoginHolder extends BasicAdapter.BasicViewHolder<Object> implements View.OnFocusChangeListener {

    private TextView mTvLogin;

    public MineLoginHolder(@NonNull View itemView, OnItemClickListener<Object> onItemClickListener) {
        super(itemView);
        bindView(itemView);
        // The listener is checked at click time, so a null listener makes clicks do nothing.
        // Otherwise it receives this holder, a null item and position 0, whatever the row's real
        // position.
        mTvLogin.setOnClickListener(view -> {
            if (onItemClickListener == null) {
                return;
            }
            onItemClickListener.onItemClick(this, null, 0);
        });
        mTvLogin.setOnFocusChangeListener(this);
    }

    @Override
    public void bindPosition(Object object, int position) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UiUtils.enlarge(v);
        } else {
            UiUtils.narrow(v);
        }
    }

    private void bindView(View v) {
        mTvLogin = v.findViewById(R.id.tv_login);
    }
}
