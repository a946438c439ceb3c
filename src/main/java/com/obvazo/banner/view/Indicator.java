/*
 * Draws a horizontal row of ImageView dots, one per page, each dotWidth by dotHeight px with
 * dotMargin on both sides; one dot uses selectedResId and the rest use unselectedResId. A caller
 * can drive it through selectDot, as BannerView does with real indices. It can also be bound to a
 * ViewPager through setupWithViewPager, where its listener selects the dot at the raw page
 * position. Sizes and drawables come from the attributes, and they can be overwritten through the
 * public fields before createDots.
 */
package com.obvazo.banner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rendalor.tv.R;

/**
 * Independant indicator
 */

public class Indicator extends LinearLayout {

    public int dotWidth;
    public int dotHeight;
    public int dotMargin = 5;
    public int selectedResId;
    public int unselectedResId;
    public PageChangeListener pageListener = new PageChangeListener();

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Indicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Unset attributes fall back to the field values; sizes and ids are still 0 at this point,
        // and margin falls back to the literal 5.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        int typedWidth = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_width, dotWidth);
        int typedHeight = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_height, dotHeight);
        int typedMargin = typedArray.getDimensionPixelSize(R.styleable.Indicator_indicator_margin, 5);
        int typedSelectedResId = typedArray.getResourceId(R.styleable.Indicator_indicator_selected, selectedResId);
        int typedUnSelectedResId = typedArray.getResourceId(R.styleable.Indicator_indicator_unselected, unselectedResId);
        typedArray.recycle();

        dotWidth = typedWidth;
        dotHeight = typedHeight;
        dotMargin = typedMargin;
        selectedResId = typedSelectedResId;
        unselectedResId = typedUnSelectedResId;
    }

    public void setIndicatorSelectedResId(int indicatorSelectedResId) {
        this.selectedResId = indicatorSelectedResId;
    }

    public void setIndicatorUnselectedResId(int indicatorUnselectedResId) {
        this.unselectedResId = indicatorUnselectedResId;
    }

    /**
     * For fewer than two dots it returns and leaves existing children in place; otherwise it
     * rebuilds the row with the first dot selected.
     */
    public final void createDots(int dotCount) {
        if (dotCount <= 1)
            return;

        removeAllViews();
        for (int i = 0; i < dotCount; i++) {
            ImageView imgBG = new ImageView(getContext());
            imgBG.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Width and height are in px, and zero values give zero-sized dots.
            LinearLayout.LayoutParams params = new LayoutParams(dotWidth, dotHeight);
            params.leftMargin = params.rightMargin = dotMargin;
            if (i == 0) {
                imgBG.setImageResource(selectedResId);
            } else {
                imgBG.setImageResource(unselectedResId);
            }
            addView(imgBG, params);
        }
    }


    /**
     * A position outside 0..childCount-1 leaves every dot unselected; children that are not
     * ImageViews are skipped.
     */
    public final void selectDot(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) {
                View v = getChildAt(i);
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageResource(selectedResId);
                }
            } else {
                View v = getChildAt(i);
                if (v instanceof ImageView) {
                    ((ImageView) v).setImageResource(unselectedResId);
                }
            }
        }
    }

    /**
     * The adapter must be set first; the dot count is fixed at the adapter's count at this moment.
     */
    public void setupWithViewPager(ViewPager vp) {
        PagerAdapter adapter = vp.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        createDots(adapter.getCount());
        vp.addOnPageChangeListener(pageListener);
    }


    /**
     * Only onPageSelected acts, selecting the dot that matches the raw page position.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectDot(position);


        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
