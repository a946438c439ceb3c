/*
 * A ConstraintLayout whose inflation constructors pass the layout's attributes to
 * ShapeAttributes.apply. The code-only constructor has no attributes, so it keeps its plain
 * background.
 */
package com.rendalor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * ConstraintLayout that reads the shape attributes (R.styleable.AttributeView) from its layout; see
 * ShapeAttributes.
 */
public class AttributeConstraintLayout extends ConstraintLayout {

    public AttributeConstraintLayout(Context context) {
        super(context);
    }

    public AttributeConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // A default style attribute of 0 means only the layout's values and the theme are read.
        ShapeAttributes.apply(this, attrs, 0);
    }

    public AttributeConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeAttributes.apply(this, attrs, defStyleAttr);
    }
}
