package com.obrilor.sdk.internal.ui.widget;

import android.text.style.ForegroundColorSpan;

/**
 * Draws its text in one colour.
 */
public class TextColorSpan extends ForegroundColorSpan {
    public TextColorSpan(int color) {
        super(color);
    }
}
