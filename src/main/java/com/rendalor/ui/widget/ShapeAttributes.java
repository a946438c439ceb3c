/*
 * Turns the AttributeView attributes into a two-state background: a focused shape and a default
 * shape, both GradientDrawables with the same radius and stroke width. Every Attribute* view calls
 * apply from its inflating constructors, after super has finished. The TypedArray is always
 * recycled, including on the early return.
 */
package com.rendalor.ui.widget;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.rendalor.tv.R;

/**
 * Reads the shape attributes that the Attribute* views share (R.styleable.AttributeView). When a
 * layout sets one of the colours, the view gets a rounded background drawn from them, with the
 * focused colours while it has focus. Without them the view keeps its android:background.
 */
final class ShapeAttributes {

    private ShapeAttributes() {
    }

    static void apply(View view, @Nullable AttributeSet attrs, int defStyleAttr) {
        // A view built in code has no attributes, so nothing is read and the background stays as
        // it is.
        if (attrs == null) return;
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.AttributeView, defStyleAttr, 0);
        try {
            // Only the four colours trigger the shape. A radius or stroke width on its own leaves
            // the background untouched.
            if (!a.hasValue(R.styleable.AttributeView_av_solidColor)
                    && !a.hasValue(R.styleable.AttributeView_av_focusedSolidColor)
                    && !a.hasValue(R.styleable.AttributeView_av_strokeColor)
                    && !a.hasValue(R.styleable.AttributeView_av_focusedStrokeColor)) {
                return;
            }
            float radius = a.getDimension(R.styleable.AttributeView_av_radius, 0);
            int solid = a.getColor(R.styleable.AttributeView_av_solidColor, Color.TRANSPARENT);
            // Each focused colour falls back to its unfocused one. If only av_solidColor is set,
            // both states get the same fill, so focus shows no change.
            int focusedSolid = a.getColor(R.styleable.AttributeView_av_focusedSolidColor, solid);
            int strokeWidth = a.getDimensionPixelSize(R.styleable.AttributeView_av_strokeWidth, 0);
            int stroke = a.getColor(R.styleable.AttributeView_av_strokeColor, Color.TRANSPARENT);
            int focusedStroke = a.getColor(R.styleable.AttributeView_av_focusedStrokeColor, stroke);
            StateListDrawable background = new StateListDrawable();
            // StateListDrawable uses the first state that matches, and the empty set added next
            // matches every state. The focused shape must therefore come first, or it would never
            // show.
            background.addState(new int[]{android.R.attr.state_focused}, shape(radius, focusedSolid, strokeWidth, focusedStroke));
            background.addState(new int[0], shape(radius, solid, strokeWidth, stroke));
            view.setBackground(background);
        } finally {
            a.recycle();
        }
    }

    private static GradientDrawable shape(float radius, int solid, int strokeWidth, int stroke) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(solid);
        // With a width of 0 no stroke is drawn, so a stroke colour without av_strokeWidth has no
        // visible effect.
        if (strokeWidth > 0) drawable.setStroke(strokeWidth, stroke);
        return drawable;
    }
}
