/*
 * Binds a UserGuide row: it shows guideButton as a scrolling marquee, scales the container on
 * focus, and on click routes to a fixed routing type tagged with the all-practice user-guide
 * source.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.Routing;
import com.rendalor.tv.model.UserGuide;
import com.rendalor.tv.sensors.Source;
import com.rendalor.tv.ui.ViewClickDispatcher;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.widget.MarqueeTextView;
import com.rendalor.tv.widget.StrokeConstraintLayout;

/**
 * 用户导览
 */
public class UserGuideHolder extends BasicAdapter.BasicViewHolder<Object> implements View.OnFocusChangeListener {

    private MarqueeTextView mTvNotice;
    private StrokeConstraintLayout mClUserGuide;

    public UserGuideHolder(@NonNull View itemView) {
        super(itemView);
        bindView(itemView);
        // Focus is watched on the container rather than the text, so the whole card scales.
        mClUserGuide.setOnFocusChangeListener(this);
    }

    @Override
    public void bindPosition(Object data, int position) {
        UserGuide userGuide = (UserGuide) data;
        mTvNotice.setText(userGuide.guideButton);
        mTvNotice.setMarqueeEnable(true);
        // The click listener is rebuilt on every bind as a ViewClickDispatcher over this holder
        // with kind 5. onGuideClick is the static entry point with the matching holder-and-view
        // arguments.
        mClUserGuide.setOnClickListener(new ViewClickDispatcher(this, 5));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            UiUtils.enlarge(v);
        } else {
            UiUtils.narrow(v);
        }
    }

    public static void onGuideClick(UserGuideHolder userGuideHolder, View view) {
        userGuideHolder.openGuideRouting(view);
    }

    private void bindView(View view) {
        mTvNotice = view.findViewById(R.id.tv_notice);
        mClUserGuide = view.findViewById(R.id.cl_user_guide);
    }

    private void openGuideRouting(View view) {
        Routing routing = new Routing();
        // Only the routing type and the source are set, and the clicked view is not used. The
        // context cast requires the holder to sit in a FragmentActivity.
        routing.routingType = 13;
        routing.sourceType = Source.ALL_PRACTICE_USER_GUIDE;
        UiUtils.router((FragmentActivity) getContext(), routing);
    }
}
