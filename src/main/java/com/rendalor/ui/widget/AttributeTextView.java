/*
 * An AppCompatTextView whose inflated constructors style its background through
 * ShapeAttributes.apply. A view made in code keeps its ordinary background.
 */
package com.rendalor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * AppCompatTextView that reads the shape attributes (R.styleable.AttributeView) from its layout; see
 * ShapeAttributes.
 */
public class AttributeTextView extends AppCompatTextView {

    public AttributeTextView(Context context) {
        super(context);
    }

    public AttributeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after super, so a shape background replaces any background the superclass set.
        ShapeAttributes.apply(this, attrs, 0);
    }

    public AttributeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeAttributes.apply(this, attrs, defStyleAttr);
    }
}
