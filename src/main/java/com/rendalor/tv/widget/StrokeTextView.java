/*
 * Adds focus handling to AttributeTextView: after the parent handles a focus change, the view and
 * its new focus state are passed to ShadowUtil.onFocusChanged. The three constructors only chain
 * down to the parent's three-argument constructor.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.rendalor.tv.util.ShadowUtil;
import com.rendalor.ui.widget.AttributeTextView;

public class StrokeTextView extends AttributeTextView {


    public StrokeTextView(Context context) {
        this(context, null);
    }
    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        ShadowUtil.onFocusChanged(this, gainFocus);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
