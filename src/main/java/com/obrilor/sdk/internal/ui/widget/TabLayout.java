/*
 * A tab container that, after drawing its children, paints a focus frame over them while it holds
 * focus. setFocusDrawable and every focus change invalidate the view, so the frame appears or
 * disappears on the next draw.
 */
package com.obrilor.sdk.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * One tab of a TvTabIndicator: while focused it draws its focus drawable around itself, outside its bounds by the
 * drawable's padding.
 */
public class TabLayout extends RelativeLayout {
    private Drawable mFocusDrawable;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip their own drawing by default; clearing that flag keeps this view drawing.
        setWillNotDraw(false);
    }

    public void setFocusDrawable(Drawable drawable) {
        mFocusDrawable = drawable;
        invalidate();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mFocusDrawable != null && isFocused()) {
            Rect padding = new Rect();
            mFocusDrawable.getPadding(padding);
            // The bounds grow by the drawable's padding on each side: with padding 4 on every side
            // and a 100×40 tab, the frame spans -4,-4 to 104,44.
            mFocusDrawable.setBounds(-padding.left, -padding.top, getWidth() + padding.right, getHeight() + padding.bottom);
            mFocusDrawable.draw(canvas);
        }
    }
}
