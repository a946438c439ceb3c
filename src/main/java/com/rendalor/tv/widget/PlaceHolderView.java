package com.rendalor.tv.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendalor.tv.databinding.ViewPlaceHolderBinding;

/**
 * Stands in for a list while it has no content: a loading spinner, or an error message with a
 * retry button. Hidden (GONE) once the content is shown.
 */
public class PlaceHolderView extends FrameLayout {
    ProgressBar mLoading;
    TextView mTvRetry;
    TextView mTvRetryTips;
    LinearLayout mLlRetry;
    private final ViewPlaceHolderBinding mBinding;
    private final CharSequence mDefaultRetryTips;

    public PlaceHolderView(Context context) {
        this(context, null);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaceHolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = ViewPlaceHolderBinding.inflate(LayoutInflater.from(context), this, true);
        mLoading = mBinding.loading;
        mTvRetry = mBinding.tvRetry;
        mTvRetryTips = mBinding.tvRetryTips;
        mLlRetry = mBinding.llRetry;
        mDefaultRetryTips = mTvRetryTips.getText();
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mLlRetry.setVisibility(GONE);
        mLoading.setVisibility(VISIBLE);
    }

    /**
     * Shows the message (or the layout's own text when it is empty) above the retry button.
     */
    public void showError(String message) {
        setVisibility(VISIBLE);
        mLoading.setVisibility(GONE);
        mTvRetryTips.setText(TextUtils.isEmpty(message) ? mDefaultRetryTips : message);
        mLlRetry.setVisibility(VISIBLE);
    }

    public void hide() {
        mLoading.setVisibility(GONE);
        mLlRetry.setVisibility(GONE);
        setVisibility(GONE);
    }

    public boolean isShowLoading() {
        return getVisibility() == VISIBLE && mLoading.getVisibility() == VISIBLE;
    }

    public boolean isShowError() {
        return getVisibility() == VISIBLE && mLlRetry.getVisibility() == VISIBLE;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        mTvRetry.setOnClickListener(listener);
    }

    public void requestRetryFocus() {
        mTvRetry.requestFocus();
    }

    /**
     * D-pad up from the retry button goes to this view (it needs an id).
     */
    public void setRetryNextFocusUpView(View view) {
        if (view == null) return;
        mTvRetry.setNextFocusUpId(view.getId());
    }

    public void setInterveneFindFocusViewListener(FocusableConstraintLayout.InterveneFindFocusViewListener listener) {
        mBinding.getRoot().setInterveneFindFocusViewListener(listener);
    }
}
