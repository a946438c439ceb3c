/*
 * A plain View that gets a shape background from ShapeAttributes.apply when inflated with
 * attributes. The one-argument constructor leaves it unstyled.
 */
package com.rendalor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * View that reads the shape attributes (R.styleable.AttributeView) from its layout; see
 * ShapeAttributes.
 */
public class AttributeView extends View {

    public AttributeView(Context context) {
        super(context);
    }

    public AttributeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // 0 means no default style attribute feeds the shape values.
        ShapeAttributes.apply(this, attrs, 0);
    }

    public AttributeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeAttributes.apply(this, attrs, defStyleAttr);
    }
}
