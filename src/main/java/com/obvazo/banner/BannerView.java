/*
 * Runs a looping, auto-advancing image carousel inside a FrameLayout. setData copies the items and
 * builds itemCount+2 pages: page 0 repeats the last item and the final page repeats the first, so
 * the ViewPager can wrap. The page-change callbacks swap silently from those copy pages to the
 * matching real page. AutoScrollTask reposts itself through the scheduler every intervalMillis,
 * touches pause and restart it, and the dots follow toRealPosition.
 */
package com.obvazo.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rendalor.tv.R;
import com.rendalor.tv.ui.practice.all.BannerHolder;
import com.rendalor.tv.ui.practice.all.BannerHolderRef;
import com.rendalor.ui.widget.AttributeView;
import com.obvazo.banner.view.BannerViewPager;
import com.obvazo.banner.view.Indicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import bannerloader.BannerItemHolder;
import bannerloader.BannerLoader2;
import bannerutil.FixedSpeedScroller;
import bannerutil.RunnableScheduler;

public class BannerView<T> extends FrameLayout implements ViewPager.OnPageChangeListener {

    public Context context;
    public BannerViewPager viewPager;
    public ArrayList<T> dataList;
    public ArrayList<View> viewList;
    public BannerPagerAdapter pagerAdapter;
    /**
     * Raw pager position, not item index: 1..itemCount are real items, while 0 and itemCount+1 are
     * the wrap-around copies.
     */
    public int currentIndex;
    /**
     * 0 hides the dots and 1 draws them; setData leaves the indicator as it is for any other
     * value.
     */
    public int indicatorMode = 1;
    public Indicator indicator;
    /**
     * Can be changed after construction, because each repost reads it again.
     */
    public int intervalMillis = 5000;
    public int scrollDuration = 800;
    public boolean autoPlay = true;
    public boolean scrollable = true;
    /**
     * Set only by setData; auto-scroll and dragging need it to be above 1.
     */
    public int itemCount = 0;
    public RunnableScheduler scheduler = new RunnableScheduler();
    private static final int INDICATOR_INVISIBLE = 0;
    private static final int INDICATOR_CIRCLE = 1;
    public final AutoScrollTask autoScrollTask = new AutoScrollTask();
    /**
     * Must be set before setData, because setViewList calls it to build and fill every page.
     */
    public BannerLoader2<T> imageLoader;
    public AttributeView strokeView;
    /**
     * Optional; when non-null, each page selection reports an exposure with the real item index.
     */
    public BannerHolderRef tracker;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        dataList = new ArrayList<>();
        viewList = new ArrayList<>();
        viewList.clear();
        // Inflated with attachToRoot true, so the pager, dots and stroke view are children of this
        // frame.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_banner, this, true);
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        indicator = (Indicator) view.findViewById(R.id.circleIndicator);
        strokeView = view.findViewById(R.id.stroke_view);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
            int indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.BannerView_indicator_width, 0);
            int indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.BannerView_indicator_height, 0);
            int indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.BannerView_indicator_margin, 5);

            int selectedResId = typedArray.getResourceId(R.styleable.BannerView_indicator_selected, 0);
            int unselectedResId = typedArray.getResourceId(R.styleable.BannerView_indicator_unselected, 0);

            intervalMillis = typedArray.getInt(R.styleable.BannerView_banner_interval, 5000);
            scrollDuration = typedArray.getInt(R.styleable.BannerView_banner_scroll_duration, 800);
            autoPlay = typedArray.getBoolean(R.styleable.BannerView_banner_auto_play, true);
            typedArray.recycle();

            // These overwrite whatever Indicator read from its own attributes, but only when this
            // view was given attributes.
            indicator.dotWidth = indicatorWidth;
            indicator.dotHeight = indicatorHeight;
            indicator.dotMargin = indicatorMargin;

            indicator.selectedResId = selectedResId;
            indicator.unselectedResId = unselectedResId;
        }

        try {
            // Swaps ViewPager's private scroller for a FixedSpeedScroller so animated page changes
            // take scrollDuration ms; if the field is missing the exception is printed and the
            // default scroller stays. The duration is captured here, so later changes to
            // scrollDuration do not reach the scroller.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller =
                    new FixedSpeedScroller(viewPager.getContext());
            //修改滑动的速度
            scroller.duration = scrollDuration;

            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Serves the prebuilt views in viewList by raw position; the count includes both copy pages.
     */
    public final class BannerPagerAdapter extends PagerAdapter {

        @Override
        public final int getCount() {
            return viewList.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Each stored view belongs to exactly one position, so destroyItem must remove it
            // before it can be added again.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Builds itemCount+2 views in page order; with 3 items, i=0 shows item 2, i=1..3 show items
     * 0..2, and i=4 shows item 0. Size hints are the measured size at call time, which is 0 before
     * the first layout.
     */
    private void setViewList(List<T> dataList) {
        viewList.clear();
        for (int i = 0; i <= itemCount + 1; i++) {
            BannerItemHolder itemHolder = imageLoader.createImageView(context);
            T data;
            if (i == 0) {
                data = dataList.get(itemCount - 1);
            } else if (i == itemCount + 1) {
                data = dataList.get(0);
            } else {
                data = dataList.get(i - 1);
            }
            viewList.add(itemHolder.itemView);
            imageLoader.displayImage(data, itemHolder, getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public final void startAutoPlay() {
        // Clearing first keeps at most one pending task, so repeated calls only restart the full
        // delay.
        scheduler.removeCallbacks(autoScrollTask);
        scheduler.handler.postDelayed(scheduler.wrap(autoScrollTask), intervalMillis);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes scrolling after a reattach, since onDetachedFromWindow cancelled it.
        if (autoPlay && itemCount > 1) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled before super so no page change runs on a detached view.
        scheduler.removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // DOWN pauses auto-scroll for the length of the touch, and UP/CANCEL/OUTSIDE restart a
        // full interval; the event is always passed on.
        if (autoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    scheduler.removeCallbacks(autoScrollTask);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The stroke view serves as the focus highlight.
        strokeView.setVisibility(gainFocus ? VISIBLE : GONE);
    }

    /**
     * Advances one page per run and reposts itself; if itemCount drops to 1 or autoPlay turns off,
     * it stops reposting and the chain ends.
     */
    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            if (itemCount > 1 && autoPlay) {
                // Steps to the next raw position and wraps at the end copy; with 3 items, 2→3,
                // 3→4, and 4 or 0 → 1.
                currentIndex = (currentIndex % (itemCount + 1)) + 1;

                // Landing on 1 means currentIndex was still on a copy page, so the pager jumps
                // there without animation and the task runs again at once, making the visible move
                // the animated 1→2.
                if (currentIndex == 1) {
                    viewPager.setCurrentItem(currentIndex, false);
                    scheduler.handler.post(scheduler.wrap(autoScrollTask));
                } else {
                    viewPager.setCurrentItem(currentIndex);
                    scheduler.handler.postDelayed(scheduler.wrap(autoScrollTask), intervalMillis);
                }
            }
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

        // With 3 items, coming to rest on page 0 jumps to 3 and resting on page 4 jumps to 1, with
        // no animation; the resulting onPageSelected updates currentIndex.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:

                if (currentIndex == 0) {
                    viewPager.setCurrentItem(this.itemCount, false);
                } else if (currentIndex == this.itemCount + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:

                // Makes the same swap when a drag starts on a copy page, so the finger moves a
                // real page that still has a neighbour on each side.
                if (currentIndex == this.itemCount + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentIndex == 0) {
                    viewPager.setCurrentItem(this.itemCount, false);
                }
                break;

        }
    }

    @Override
    public final void onPageSelected(int position) {
        // Keeps the raw position for AutoScrollTask and the wrap logic; the dots and the tracker
        // get the real index.
        currentIndex = position;
        if (indicatorMode == INDICATOR_CIRCLE) {
            indicator.selectDot(toRealPosition(position));
        }
        if (tracker != null) {
            BannerHolder.onBannerExpose(tracker.holder, "全部练习_顶部", dataList, toRealPosition(position));
        }
    }

    /**
     * Maps a raw page to an item index; with 3 items, 0→(-1)%3=-1→2, 2→1, 4→0. Java's % keeps the
     * dividend's sign, hence the fix for negatives.
     */
    public final int toRealPosition(int position) {
        int count = itemCount;
        int result = (position - 1) % count;
        return result < 0 ? result + count : result;
    }

    public final void setData(List<T> dataList) {
        // Copies the caller's list, so later changes to it do not affect the pages.
        this.dataList.clear();
        this.viewList.clear();
        this.dataList.addAll(dataList);

        itemCount = this.dataList.size();
        switch (indicatorMode) {
            case INDICATOR_INVISIBLE:
                indicator.setVisibility(View.GONE);
                break;
            case INDICATOR_CIRCLE:
                // Dots are hidden for a single item; createDots also skips building them then.
                indicator.setVisibility(itemCount > 1 ? View.VISIBLE : View.GONE);
                indicator.createDots(itemCount);
                break;
        }

        setViewList(this.dataList);
        currentIndex = 1;
        // The listener is added only once, with the first adapter; later calls reuse the adapter
        // and reset it so the pager rebuilds its pages from the new viewList.
        if (pagerAdapter == null) {
            pagerAdapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }

        viewPager.setAdapter(pagerAdapter);
        // The inner pager cannot take focus itself.
        viewPager.setFocusable(false);
        viewPager.setFocusableInTouchMode(false);
        // Shows the first real item, not the leading copy.
        viewPager.setCurrentItem(1);
        if (scrollable && itemCount > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }

        // Posted even for a single item, but AutoScrollTask checks itemCount and does nothing
        // then.
        if (autoPlay) {
            startAutoPlay();
        }
    }


    public List<T> getList() {
        return dataList;
    }

    public int getCount() {
        return itemCount;
    }

    /**
     * Real item index 0..itemCount-1 of the current page.
     */
    public int getPosition() {
        //currentIndex的计算是从1开始的
        return toRealPosition(currentIndex);
    }

    public T getCurrentT() {
        return getList().get(getPosition());
    }

}
