package com.rendalor.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * AppCompatImageView that reads the shape attributes (R.styleable.AttributeView) from its layout; see
 * ShapeAttributes.
 */
public class AttributeImageView extends AppCompatImageView {

    public AttributeImageView(Context context) {
        super(context);
    }

    public AttributeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ShapeAttributes.apply(this, attrs, 0);
    }

    public AttributeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ShapeAttributes.apply(this, attrs, defStyleAttr);
    }

    /**
     * Draws the image in this one colour (a tint over its shape).
     */
    public void setImageDrawableColor(int color) {
        setImageTintList(ColorStateList.valueOf(color));
    }
}
