/*
 * A focusable TV button with a main label and an optional tip line, inflated from its own layout.
 * The container takes focus itself, passes each focus change on to the label, and fixes its up,
 * left and down focus targets by id. Callers fill both texts through setTextTips, which hides the
 * tip line when there is no tip.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeTextView;

public class VipStateButtonView extends ConstraintLayout {

    StrokeTextView mTvVipState;
    AttributeTextView mTvStateTipsContent;

    public VipStateButtonView(Context context) {
        this(context, null);
    }

    public VipStateButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The focus ids point at views outside this layout, so D-pad moves from the button only
     * resolve when views with those ids exist elsewhere in the same window.
     */
    public VipStateButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_vip_state_button, this, true);
        bindView(this);
        setClipChildren(false);
        setClipToPadding(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setNextFocusUpId(R.id.rv_tab);
        setNextFocusLeftId(R.id.cl_mine_user);
        setNextFocusDownId(R.id.cl_notice);
    }

    private void bindView(View view) {
        mTvVipState = view.findViewById(R.id.tv_vip_state);
        mTvStateTipsContent = view.findViewById(R.id.tv_state_tips_content);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Children never get focus here because the container is the focusable view, so the label
        // is told of each change directly.
        mTvVipState.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    public void setTextTips(String text, String textTips) {
        mTvVipState.setText(text);
        // A null or empty tip hides the line. For example, setTextTips("开通TV会员", null) leaves only
        // the main label visible.
        mTvStateTipsContent.setVisibility(TextUtils.isEmpty(textTips) ? GONE : VISIBLE);
        // Null is replaced with an empty string so the hidden tip view never holds stale text from
        // an earlier call.
        mTvStateTipsContent.setText(textTips == null ? "" : textTips);
    }
}
