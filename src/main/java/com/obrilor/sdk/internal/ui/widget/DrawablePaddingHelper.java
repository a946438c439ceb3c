/*
 * Loads a drawable resource once and keeps its padding; the Rect stays all zero when the drawable
 * comes back null.
 */
package com.obrilor.sdk.internal.ui.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Reads the padding of a drawable resource.
 */
public class DrawablePaddingHelper {
    private final Rect padding = new Rect();

    public DrawablePaddingHelper(Resources resources, int drawableResId) {
        Drawable drawable = resources.getDrawable(drawableResId, null);
        if (drawable != null) {
            drawable.getPadding(padding);
        }
    }

    public Rect getPadding() {
        // Returns the held Rect itself, so changes a caller makes to it show in later calls.
        return padding;
    }
}
