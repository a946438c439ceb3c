/*
 * A ViewPager that never takes focus and turns down arrow-key paging and all touch input, so pages
 * change only through calls from code.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class TabViewPager extends ViewPager {

    public TabViewPager(@NonNull Context context) {
        this(context,null);
    }

    public TabViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setFocusable(false);
        setFocusableInTouchMode(false);
    }


    @Override
    public boolean arrowScroll(int direction) {
        // Returning false reports the key as not handled, so arrow keys never move pages here.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch event is consumed here and never reaches the children or the pager's own
        // drag handling.
        return true;
    }

}
