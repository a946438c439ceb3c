/*
 * Layers a rounded-corner stroke outline over an image inside a ConstraintLayout and shows the
 * outline only while the layout holds focus. The constructor reads styled attributes with resource
 * defaults, then adds a full-size ImageView and after it a full-size AttributeView, so the stroke
 * view draws above the image. setGradientDrawable turns the current radius, width and color into
 * the stroke view's background and hides it, and onFocusChanged then toggles its visibility. The
 * stroke view must exist before setGradientDrawable runs, which is why that call is the
 * constructor's last step.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeView;

public class StrokeImageView extends ConstraintLayout {

    private final ImageView mImageView;
    private final AttributeView mStrokeView;

    public StrokeImageView(Context context) {
        this(context, null);
    }

    private int mImageResId;
    private int mBackgroundResId;
    private int mStrokeColor;
    private float mCornersRadius;//圆角半径
    private float mStrokeWidth;

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        showStrokeView(gainFocus);
    }

    public void setCornersRadius(float cornersRadius) {
        // Exact float equality skips rebuilding the drawable when the radius is unchanged.
        if (mCornersRadius == cornersRadius) return;
        mCornersRadius = cornersRadius;
        setGradientDrawable();
    }

    /**
     * A new drawable is built on every call, so the stroke view never shares drawable state with
     * an earlier call.
     */
    public void setGradientDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();

        gradientDrawable.setCornerRadius(mCornersRadius);
        gradientDrawable.setColor(getResources().getColor(R.color.transparent));//背景颜色
        // The width is truncated to whole pixels, so 2.7 becomes 2, and a dash width of 0 draws a
        // solid line.
        gradientDrawable.setStroke((int) mStrokeWidth, mStrokeColor, 0, 0);

        mStrokeView.setBackground(gradientDrawable);

        // The stroke is hidden after each rebuild, even if the view has focus at that moment, and
        // stays hidden until the next focus change.
        showStrokeView(false);

    }

    public StrokeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeImageView);

        mImageResId = a.getResourceId(R.styleable.StrokeImageView_stroke_src, R.drawable.shape_default);
        mBackgroundResId = a.getResourceId(R.styleable.StrokeImageView_stroke_background, R.color.transparent);
        mCornersRadius = a.getDimension(R.styleable.StrokeImageView_stroke_radius, getResources().getDimension(R.dimen.view_radius));

        mStrokeColor = a.getColor(R.styleable.StrokeImageView_stroke_color, getResources().getColor(R.color.stroke_color));
        mStrokeWidth = a.getDimension(R.styleable.StrokeImageView_stroke_width, getResources().getDimension(R.dimen.view_stroke_width));

        // Every attribute is read before this, because the TypedArray cannot be used once
        // recycled.
        a.recycle();

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mImageView = new ImageView(getContext());
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageResource(mImageResId);
        mImageView.setBackgroundResource(mBackgroundResId);
        addView(mImageView);

        // This must follow the assignment of mImageView, because setScaleType forwards to it.
        setScaleType(ImageView.ScaleType.CENTER_CROP);

        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mStrokeView = new AttributeView(getContext());
        mStrokeView.setLayoutParams(layoutParams1);
        addView(mStrokeView);

        setGradientDrawable();
    }

    public ImageView getImageView() {
        return mImageView;
    }


    public void setScaleType(ImageView.ScaleType scaleType) {
        mImageView.setScaleType(scaleType);
    }

    public void showStrokeView(boolean show) {
        mStrokeView.setVisibility(show ? VISIBLE : GONE);
    }
}
