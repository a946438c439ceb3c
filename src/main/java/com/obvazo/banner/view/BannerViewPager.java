/*
 * A ViewPager whose touch handling can be switched off: with the flag false it neither intercepts
 * nor consumes touches, while page changes made in code still work.
 */
package com.obvazo.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The BannerView's pager: swiping can be turned off (setScrollable(false)), while setCurrentItem
 * still moves it.
 */
public class BannerViewPager extends ViewPager {
    private boolean mScrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        mScrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while scrolling is off the pager's own drag handling never
        // sees the event, and the event is left unconsumed.
        return mScrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScrollable && super.onTouchEvent(ev);
    }
}
