/*
 * A focusable TV card that shows a program, a session or a "more" placeholder. The layout is
 * inflated once in the constructor, and an optional numeric string tag scales the small thumbnail
 * and the text sizes. displayUi picks the renderer from the object's runtime type. Each renderer
 * sets the visibility of every content child, so one view can be rebound from program to session
 * to "more" in any order. A stroke outline marks focus.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.tv.model.ProgramDetail;
import com.rendalor.tv.model.SessionDetail;
import com.rendalor.tv.util.CommonUtil;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.ui.widget.AttributeTextView;
import com.rendalor.ui.widget.AttributeView;

import imageloader.ImageLoader;

import java.util.Locale;

public class AtomView extends ConstraintLayout {
    private ImageView mImageView;
    private ImageView mIvSmall;
    private ImageView mIvVip;
    private TextView mTvName;
    private TextView mTvCount;
    private TextView mTvMinute;
    private ProgressBar mProgressBar;
    private TextView mTvProgress;

    private TextView mTvMore;
    private AttributeTextView mTvEffectDesc;
    private AttributeView mViewMore;
    private AttributeView mStrokeView;
    /**
     * Size of the small thumbnail, fixed in the constructor; used both for its layout params and
     * as the decode size when loading into it.
     */
    private int mSmallWidth, mSmallHeight;

    public AtomView(Context context) {
        this(context, null);
    }

    public AtomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AtomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_atom, this, true);
        bindView(this);
        mSmallWidth = (int) getResources().getDimension(R.dimen.dp_214);
        mSmallHeight = (int) getResources().getDimension(R.dimen.dp_160);
        float titleSize = getResources().getDimension(R.dimen.dp_32), subSize = getResources().getDimension(R.dimen.dp_22);
        // getTag runs during construction, so only a tag present by then, such as one given as a
        // layout attribute, has any effect. A missing or non-string tag leaves the inflated sizes
        // untouched.
        Object object = getTag();
        if (object instanceof String) {
            int tag = CommonUtil.stringToInt((String) object);
            // Tags other than 2, 3 and 5 keep the base sizes but still reach the code after the
            // switch, which rewrites the layout params and text sizes.
            switch (tag) {
                case 2:
                    // Compound assignment on an int truncates: if dp_214 resolved to 214 px, 214 *
                    // 1.7 = 363.8 becomes 363.
                    mSmallWidth *= 1.7f;
                    mSmallHeight *= 1.7f;
                    titleSize = getResources().getDimension(R.dimen.dp_32);
                    subSize = getResources().getDimension(R.dimen.dp_22);
                    break;
                case 3:
                    mSmallWidth *= 1.1f;
                    mSmallHeight *= 1.1f;
                    titleSize = getResources().getDimension(R.dimen.dp_20);
                    subSize = getResources().getDimension(R.dimen.dp_14);
                    break;
                case 5:
                    mSmallWidth *= 1.7f;
                    mSmallHeight *= 1.7f;
                    titleSize = getResources().getDimension(R.dimen.dp_32);
                    subSize = getResources().getDimension(R.dimen.dp_22);
                    break;
            }
            ViewGroup.LayoutParams layoutParams = mIvSmall.getLayoutParams();
            layoutParams.width = mSmallWidth;
            layoutParams.height = mSmallHeight;
            mIvSmall.setLayoutParams(layoutParams);
            // Sizes are given in COMPLEX_UNIT_PX because getDimension already returns pixels.
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
            mTvCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, subSize);
            mTvMinute.setTextSize(TypedValue.COMPLEX_UNIT_PX, subSize);
            mTvProgress.setTextSize(TypedValue.COMPLEX_UNIT_PX, subSize);
        }
    }

    private void bindView(View view) {
        mImageView = view.findViewById(R.id.imageView);
        mIvSmall = view.findViewById(R.id.iv_small);
        mIvVip = view.findViewById(R.id.iv_vip);
        mTvName = view.findViewById(R.id.tv_name);
        mProgressBar = view.findViewById(R.id.progressBar);
        mTvProgress = view.findViewById(R.id.tv_progress);
        mTvCount = view.findViewById(R.id.tv_count);
        mTvMinute = view.findViewById(R.id.tv_minute);
        mViewMore = view.findViewById(R.id.view_more);
        mTvMore = view.findViewById(R.id.tv_more);
        mTvEffectDesc = view.findViewById(R.id.tv_effect_desc);
        mStrokeView = view.findViewById(R.id.stroke_view);
    }

    private void displayProgramUi(ProgramDetail detail, boolean wrapLoadSession) {
        mImageView.setVisibility(VISIBLE);
        mIvSmall.setVisibility(GONE);
        mIvVip.setVisibility(VISIBLE);
        mTvCount.setVisibility(GONE);
        mTvMinute.setVisibility(GONE);

        mViewMore.setVisibility(GONE);
        mTvMore.setVisibility(GONE);

        // KOL programs show only the cover and description; setImageResource(0) clears any VIP
        // badge left from a previous bind.
        if (detail.isKol()) {
            mTvName.setVisibility(GONE);
            mProgressBar.setVisibility(GONE);
            mTvProgress.setVisibility(GONE);
            mIvVip.setImageResource(0);
        } else {
            mTvName.setVisibility(VISIBLE);
            // The bar shows only when wrapLoadSession is true, though the progress text stays
            // visible and both bar values are set either way.
            mProgressBar.setVisibility(wrapLoadSession ? VISIBLE : GONE);
            mTvProgress.setVisibility(VISIBLE);
            mTvName.setText(detail.title);
            mIvVip.setImageResource(UiUtils.getVipIconResource(detail.free_duration, detail.member_level));
            mProgressBar.setMax(detail.session_count);
            mProgressBar.setProgress(detail.session_index);
            // With 3 of 12 sessions, true gives "3/12节" and false just "12节".
            mTvProgress.setText(wrapLoadSession ?
                    String.format(Locale.CHINA, "%d/%d节", detail.session_index, detail.session_count)
                    : String.format(Locale.CHINA, "%d节", detail.session_count));
        }
        mTvEffectDesc.setText(detail.tvDescription);
        mTvEffectDesc.setVisibility(TextUtils.isEmpty(detail.tvDescription) ? GONE : VISIBLE);

        ImageLoader.with(getContext())
                .load(detail.logo_cover)
                .placeholder(R.drawable.shape_default)
                .radius(getResources().getDimensionPixelOffset(R.dimen.view_radius))
                .into(mImageView);
    }

    /**
     * Here the second argument decides only whether the practice count is shown.
     */
    private void displaySessionUi(SessionDetail detail, boolean showMessage) {
        mImageView.setVisibility(VISIBLE);
        mIvSmall.setVisibility(VISIBLE);
        mIvVip.setVisibility(VISIBLE);
        mTvName.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        mTvProgress.setVisibility(GONE);
        mTvCount.setVisibility(showMessage ? VISIBLE : GONE);
        mTvMinute.setVisibility(VISIBLE);

        mViewMore.setVisibility(GONE);
        mTvMore.setVisibility(GONE);
        mTvName.setText(detail.title);
        mIvVip.setImageResource(UiUtils.getVipIconResource(detail.free_duration, detail.member_level));
        // For practice_times 5 this reads "已完成5次".
        mTvCount.setText(String.format(Locale.CHINA, "已完成%d%s", detail.practice_times, "次"));
        mTvMinute.setText(detail.getIntensityDay());
        mTvEffectDesc.setText(detail.tvDescription);
        mTvEffectDesc.setVisibility(TextUtils.isEmpty(detail.tvDescription) ? GONE : VISIBLE);

        // The background resource is loaded at whatever measured size the card has when it is
        // bound.
        ImageLoader.with(getContext())
                .loadRes(detail.getBackgroundRes())
                .radius(getResources().getDimensionPixelOffset(R.dimen.view_radius))
                .size(getMeasuredWidth(), getMeasuredHeight()).into(mImageView);
        // The cover goes into the small thumbnail at the size chosen from the tag.
        ImageLoader.with(getContext())
                .load(detail.logo_cover)
                .radius(getResources().getDimensionPixelOffset(R.dimen.view_radius))
                .size(mSmallWidth, mSmallHeight).into(mIvSmall);
    }

    public void displayUi(Object object, boolean wrapLoadSession) {
        // Any other type is ignored, and the view keeps its previous content.
        if (object instanceof ProgramDetail) {
            displayProgramUi((ProgramDetail) object, wrapLoadSession);
        } else if (object instanceof SessionDetail) {
            displaySessionUi((SessionDetail) object, wrapLoadSession);
        }
    }

    /**
     * Hides every content child, including the description, and shows only the "more" views; the
     * next displayUi restores visibility itself.
     */
    public void displayMoreUi() {
        mImageView.setVisibility(GONE);
        mIvSmall.setVisibility(GONE);
        mIvVip.setVisibility(GONE);
        mTvName.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mTvProgress.setVisibility(GONE);
        mTvCount.setVisibility(GONE);
        mTvMinute.setVisibility(GONE);
        mTvEffectDesc.setVisibility(GONE);

        mViewMore.setVisibility(VISIBLE);
        mTvMore.setVisibility(VISIBLE);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The outline is shown only while the card holds focus.
        mStrokeView.setVisibility(gainFocus ? VISIBLE : GONE);
    }
}
