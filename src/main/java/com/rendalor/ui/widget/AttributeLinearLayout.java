/*
 * A LinearLayout built like the other Attribute* views: inflation runs ShapeAttributes.apply after
 * the superclass constructor, while a view made in code skips it.
 */
package com.rendalor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * LinearLayout that reads the shape attributes (R.styleable.AttributeView) from its layout; see
 * ShapeAttributes.
 */
public class AttributeLinearLayout extends LinearLayout {

    public AttributeLinearLayout(Context context) {
        super(context);
    }

    public AttributeLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With 0 as the default style attribute, no style attribute is looked up for the shape
        // values.
        ShapeAttributes.apply(this, attrs, 0);
    }

    public AttributeLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeAttributes.apply(this, attrs, defStyleAttr);
    }
}
