/*
 * Adds no behaviour to ScrollView; the three constructors only pass through, so the view can be
 * created in code or inflated from layout XML.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling text panel of the older detail pages.
 */
public class BottomScrollView extends ScrollView {

	public BottomScrollView(Context context) {
		super(context);
	}

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
