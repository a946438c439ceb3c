/*
 * Adds a focus outline to a constraint layout. The constructor reads the radius, color and width
 * attributes and adds a child AttributeView whose background is a transparent GradientDrawable
 * with a stroke. onFocusChanged shows that child only while the layout has focus, and bringToFront
 * keeps it drawn above the other children.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeConstraintLayout;
import com.rendalor.ui.widget.AttributeView;

/**
 * Function: 控件描边
 */
public class StrokeConstraintLayout extends AttributeConstraintLayout {
    /**
     * Stroke settings default to the shared view_radius, stroke_color and view_stroke_width
     * resources when XML omits them.
     */
    private float mCornersRadius;
    private int mStrokeColor;
    private float mStrokeWidth;
    private final AttributeView mStrokeView;

    public StrokeConstraintLayout(Context context) {
        this(context, null);
    }

    public StrokeConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StrokeConstraintLayout);
        mCornersRadius = typedArray.getDimension(R.styleable.StrokeConstraintLayout_stroke_radius, getResources().getDimension(R.dimen.view_radius));
        mStrokeColor = typedArray.getColor(R.styleable.StrokeConstraintLayout_stroke_color, getResources().getColor(R.color.stroke_color));
        mStrokeWidth = typedArray.getDimension(R.styleable.StrokeConstraintLayout_stroke_width, getResources().getDimension(R.dimen.view_stroke_width));
        typedArray.recycle();

        // The outline child spans the parent horizontally through left and right constraints, with
        // MATCH_PARENT height.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        mStrokeView = new AttributeView(getContext());
        mStrokeView.setLayoutParams(layoutParams);
        // The outline is added during construction, before any XML children, so it starts at the
        // bottom of the z-order until bringToFront moves it.
        addView(mStrokeView);
        setGradientDrawable();
    }

    /**
     * The outline follows this layout's own focus state.
     */
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        showStrokeView(gainFocus);
    }

    public void setCornersRadius(float cornersRadius) {
        // An unchanged radius skips rebuilding the drawable.
        if (mCornersRadius == cornersRadius)
            return;
        mCornersRadius = cornersRadius;
        setGradientDrawable();
    }

    public void setGradientDrawable() {
        GradientDrawable strokeBackground = new GradientDrawable();
        strokeBackground.setCornerRadius(mCornersRadius);
        strokeBackground.setColor(getResources().getColor(R.color.transparent));
        // Dash width and gap of 0 give a solid line; the width is truncated to whole pixels.
        strokeBackground.setStroke((int) mStrokeWidth, mStrokeColor, 0, 0);
        mStrokeView.setBackground(strokeBackground);
        // Rebuilding hides the outline until the next focus change, even if the layout currently
        // has focus.
        showStrokeView(false);
    }

    public void showStrokeView(boolean show) {
        mStrokeView.setVisibility(show ? VISIBLE : GONE);
        // Moves the outline above children added after it, so it stays on top of the content.
        mStrokeView.bringToFront();
    }
}
