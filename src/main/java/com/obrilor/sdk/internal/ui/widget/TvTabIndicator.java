/*
 * A horizontally scrolling row of tabs for D-pad navigation, driven either by a ViewPager through
 * bindViewPager or by a TabAdapter through bindAdapter. Binding stores an adapter and calls
 * refreshTabs, which inflates one tab per item through addTab into the inner TvLinearLayout and
 * tags each tab with its position and an icon flag. setCurrentItem marks the selected tab, focuses
 * it when mFocused is set, and posts a centring scroll. Focus landing on a tab (onFocusChange)
 * changes the selection, and pager page changes (onPageSelected) feed back into setCurrentItem.
 * dispatchKeyEvent steps left and right between tabs, reports edges to the boundary listener, and
 * on leaving the row calls releaseFocus so that re-entry is sent to the selected tab.
 */
package com.obrilor.sdk.internal.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.rendalor.plugin.droidassist.LogTransform;
import com.obrilor.sdk.account.R;
import com.obrilor.sdk.internal.ui.widget.FocusListeners.OnFocusGainListener;
import com.obrilor.sdk.internal.ui.widget.FocusListeners.OnFocusLostListener;
import com.obrilor.sdk.internal.ui.widget.FocusListeners.OnTriggerBoundaryListener;
import com.obrilor.sdk.util.ThemeColorUtil;

import java.util.ArrayList;

public class TvTabIndicator extends HorizontalScrollView implements OnFocusChangeListener, OnPageChangeListener {

    /**
     * Inner row holding the tab views. While marked, it stands in for all its children in focus
     * search, so focus coming from outside lands on the selected tab rather than on the nearest
     * one.
     */
    public static class TvLinearLayout extends LinearLayout {

        private OnFocusGainListener mOnFocusGainListener;
        /**
         * Set by markChildFocus, called from releaseFocus, and cleared once requestFocus has
         * redirected focus. While it is true, this layout reports itself as the only focusable.
         */
        private boolean mMarkChildFocus = false;

        public TvLinearLayout(Context context) {
            this(context, null);
        }

        public TvLinearLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Children and their drawing are not clipped to this layout's bounds or padding, so a
            // tab may draw past its own edges.
            setClipChildren(false);
            setClipToPadding(false);
        }

        public void markChildFocus() {
            mMarkChildFocus = true;
        }

        @Override
        public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
            LogTransform.d("com.obrilor.sdk.internal.ui.widget.TvTabIndicator$TvLinearLayout.addFocusables(java.util.ArrayList,int,int)", TAG, "TvLinearLayout addFocusables mMarkChildFocus=" + mMarkChildFocus);
            if (mMarkChildFocus) {
                if (views == null) {
                    return;
                }
                views.add(this);
            } else {
                super.addFocusables(views, direction, focusableMode);
            }
        }

        @Override
        public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
            LogTransform.d("com.obrilor.sdk.internal.ui.widget.TvTabIndicator$TvLinearLayout.requestFocus(int,android.graphics.Rect)", TAG, "TvLinearLayout requestFocus");
            if (mMarkChildFocus) {
                TvTabIndicator tabIndicator = (TvTabIndicator) getParent();
                tabIndicator.setFocus(true);
                View currentTabView = getChildAt(tabIndicator.getSeletedTabIndex());
                if (currentTabView != null) {
                    currentTabView.requestFocus();
                }

                if (mOnFocusGainListener != null) {
                    mOnFocusGainListener.onFocusGain(direction);
                }

                mMarkChildFocus = false;
                return true;
            }

            return super.requestFocus(direction, previouslyFocusedRect);
        }

        public void setOnFocusGainListener(OnFocusGainListener l) {
            mOnFocusGainListener = l;
        }
    }

    /**
     * Fired from onFocusChange after focus moves to a tab other than the selected one. prePosition
     * is the index that was selected before.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(View view, int prePosition, int curPosition);
    }

    private static final String TAG = "TvTabIndicator";
    /**
     * Stays -1 until a bind. refreshTabs clamps it into 0..count-1: for example, 7 with 5 tabs
     * becomes 4, and with zero tabs it becomes -1.
     */
    private int mSelectedTabIndex = -1;
    private int mInitialPosition;
    /**
     * Pending centring scroll, kept so that a newer request cancels an older one that has not run
     * yet.
     */
    private Runnable mScrollRunnable;
    private ViewPager mViewPager;
    private TabAdapter mAdapter;
    private TvLinearLayout mTabLayout;
    /**
     * Returned by hasFocus and read by setCurrentItem to decide whether the newly selected tab
     * should take focus. Set by requestSelectedTabFocus and setFocus, cleared by releaseFocus.
     */
    private boolean mFocused;
    private LayoutInflater mInflater;

    private Drawable mFocusDrawable;

    private OnFocusLostListener mFocusLostListener;
    private OnTriggerBoundaryListener mBoundaryListener;
    private OnPageChangeListener mPageChangeListener;
    private OnItemSelectedListener mItemSelectedListener;

    /**
     * Pixel sizes read from the Indicator styleable. Each is 0 when the attribute is absent or
     * when no attributes are given, and a text size of 0 keeps the layout's own size.
     */
    private int mTextSize;
    private int mLeftPadding;
    private int mTopPadding;
    private int mIconTopPadding;
    private int mRightPadding;
    private int mBottomPadding;
    private int mMargin;
    private int mMarginRightIcon;

    public TvTabIndicator(Context context) {
        this(context, null);
    }

    public TvTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
            mTextSize = typedArray.getDimensionPixelSize(R.styleable.Indicator_textSize, 0);
            mLeftPadding = typedArray.getDimensionPixelSize(R.styleable.Indicator_innerLeftPadding, 0);
            mTopPadding = typedArray.getDimensionPixelSize(R.styleable.Indicator_innerTopPadding, 0);
            mIconTopPadding = typedArray.getDimensionPixelSize(R.styleable.Indicator_innerIconTopPadding, 0);
            mRightPadding = typedArray.getDimensionPixelSize(R.styleable.Indicator_innerRightPadding, 0);
            mBottomPadding = typedArray.getDimensionPixelSize(R.styleable.Indicator_innerBottomPadding, 0);
            mMargin = typedArray.getDimensionPixelSize(R.styleable.Indicator_innerMargin, 0);
            mMarginRightIcon = typedArray.getDimensionPixelSize(R.styleable.Indicator_innerMarginRightIcon, 0);
            typedArray.recycle();
        }

        Log.d(TAG, "TvTabIndicator mLeftPadding:" + mLeftPadding + ",mTopPadding:" + mTopPadding + ",mRightPadding:" + mRightPadding + ",mBottomPadding:" + mBottomPadding);

        setHorizontalScrollBarEnabled(false);
        setClipChildren(false);
        setFadingEdgeLength(getResources().getDimensionPixelSize(R.dimen.dimen_100px));
        setHorizontalFadingEdgeEnabled(true);

        // The inner row is inset by the padding of the indicator_focus drawable.
        Rect rect = new DrawablePaddingHelper(context.getResources(), R.drawable.indicator_focus).getPadding();
        mTabLayout = new TvLinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The default gain listener focuses the selected tab again. setOnFocusGainListener
        // replaces this listener.
        mTabLayout.setOnFocusGainListener(new OnFocusGainListener() {
            @Override
            public void onFocusGain(int direction) {
                requestSelectedTabFocus();
            }
        });

        mTabLayout.setPadding(rect.left, rect.top, rect.right, rect.bottom);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTabLayout, params);
    }

    /**
     * Builds one tab. The root TabLayout gets the position and icon-flag tags that onFocusChange
     * unboxes, so both tags must be present on every tab carrying that listener, or the unboxing
     * throws.
     */
    private void addTab(int position, String title, String number, Drawable icon) {
        View tabView = mInflater.inflate(R.layout.tv_tab_view_layout,
                mTabLayout, false);
        TabLayout tabLayout = (TabLayout) tabView.findViewById(R.id.tab_layout);
        TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_title);
        tabTextView.setPadding(mLeftPadding, mTopPadding, mRightPadding, mBottomPadding);

        ImageView hotIcon = (ImageView) tabView.findViewById(R.id.tab_icon);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams();
        // Only a trailing margin is set, which spaces each tab from the next.
        layoutParams.setMargins(0,0, mMargin, 0);
        tabLayout.setLayoutParams(layoutParams);

        if (mFocusDrawable != null) {
            tabLayout.setFocusDrawable(mFocusDrawable);
        }

        if (mTextSize > 0) {
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        }

        tabLayout.setOnFocusChangeListener(this);
        tabLayout.setTag(R.integer.tv_tab_index, Integer.valueOf(position));

        // With a number, the text becomes number followed by title, and only the number is
        // coloured with the theme colour. For example, number "3" and title "Inbox" give "3Inbox"
        // with the first character coloured.
        if (TextUtils.isEmpty(number)) {
            tabTextView.setText(title);
        } else {
            SpannableString spannableString = new SpannableString(number + title);
            spannableString.setSpan(new TextColorSpan(ThemeColorUtil.getThemeColor(getContext())), 0, number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tabTextView.setText(spannableString);
        }

        // With an icon, the icon is shown with a top offset, and the text's right padding changes
        // from mRightPadding to mMarginRightIcon.
        if (icon != null) {
            hotIcon.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams iconLayoutParams = (ViewGroup.MarginLayoutParams) hotIcon.getLayoutParams();
            iconLayoutParams.setMargins(0,mIconTopPadding,0,0);
            hotIcon.setLayoutParams(iconLayoutParams);
            hotIcon.setImageDrawable(icon);

            tabLayout.setTag(R.integer.tv_tab_icon, Boolean.TRUE);
            tabTextView.setPadding(mLeftPadding, mTopPadding, mMarginRightIcon, mBottomPadding);
        } else {
            tabLayout.setTag(R.integer.tv_tab_icon, Boolean.FALSE);
        }

        // The first tab's icon starts hidden even when an icon was supplied. Its icon tag stays
        // TRUE, so onFocusChange makes it visible once that tab loses focus.
        if(position == 0){
            hotIcon.setVisibility(View.GONE);
        }

        mTabLayout.addView(tabView);
    }

    /**
     * Expects idx to name an existing child, since the runnable reads tabView without a null
     * check. The runnable is posted so that it runs after layout, when sizes are known.
     */
    private void scrollToTab(final int idx) {
        final View tabView = mTabLayout.getChildAt(idx);

        if (mScrollRunnable != null) {
            removeCallbacks(mScrollRunnable);
        }

        post(mScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Centres the tab. For a tab with left 900 and width 200 in a view 1000 wide, x =
                // 900 - (1000 - 200) / 2 = 500. Tabs near the start give a negative x.
                int x = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(x, 0);
                mScrollRunnable = null;
            }

        });
    }

    /**
     * Returns null for an index with no child, because getChildAt yields null then.
     */
    public TabLayout getTabAt(int position) {
        View tabView = mTabLayout.getChildAt(position);
        if (tabView != null) {
            return (TabLayout) tabView.findViewById(R.id.tab_layout);
        } else {
            return null;
        }
    }

    /**
     * Requires a bound adapter. Every tab is rebuilt from scratch, and a null title becomes an
     * empty string.
     */
    public void refreshTabs() {
        mTabLayout.removeAllViews();
        int count = mAdapter.getCount();

        for (int idx = 0; idx < count; ++idx) {
            String title = mAdapter.getTitle(idx);
            if (title == null) {
                title = "";
            }
            addTab(idx, title, mAdapter.getNumber(idx), mAdapter.getIcon(idx));
        }


        if (mSelectedTabIndex >= count) {
            mSelectedTabIndex = count - 1;
        } else if (mSelectedTabIndex < 0) {
            mSelectedTabIndex = 0;
        }
        // Applies the clamped selection, which marks the tab, may focus it, and schedules the
        // scroll.
        setCurrentItem(mSelectedTabIndex);
        requestLayout();
    }

    /**
     * Pager tabs are plain text, because getNumber and getIcon always return null here.
     * Registering this view replaces any listener on the pager; callers who need page events use
     * setOnPageChangeListener, whose listener gets them forwarded.
     */
    public void bindViewPager(final ViewPager viewPager, int initialPos) {
        if (viewPager == null) {
            return;
        }
        // Removed before the adapter check, so a pager without an adapter is left with no listener
        // when the exception is thrown.
        viewPager.setOnPageChangeListener(null);

        final PagerAdapter adapter = viewPager.getAdapter();

        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = viewPager;

        mAdapter = new TabAdapter() {

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public String getTitle(int position) {
                CharSequence title = adapter.getPageTitle(position);
                return title != null ? title.toString() : null;
            }

            @Override
            public String getNumber(int pos) {
                return null;
            }

            @Override
            public Drawable getIcon(int position) {
                return null;
            }

        };

        mInitialPosition = initialPos;
        // Not range-checked here; refreshTabs clamps it.
        mSelectedTabIndex = initialPos;

        // Runs before this view registers as listener, so this change does not reach
        // onPageSelected. refreshTabs applies the selection instead.
        mViewPager.setCurrentItem(initialPos);

        viewPager.setOnPageChangeListener(this);
        refreshTabs();
    }

    /**
     * A null or empty adapter is ignored and the previous binding stays. An out-of-range
     * initialPos is ignored too, keeping the previous index.
     */
    public void bindAdapter(TabAdapter adapter, int initialPos) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }

        if (initialPos >= 0 && initialPos < adapter.getCount()) {
            mSelectedTabIndex = initialPos;
            mInitialPosition = initialPos;
        }

        mAdapter = adapter;
        refreshTabs();
    }

    public void requestSelectedTabFocus() {
        LogTransform.d("com.obrilor.sdk.internal.ui.widget.TvTabIndicator.b()", TAG, "gainFocus mSelectedTabIndex=" + mSelectedTabIndex);
        // Set before the request, so the flag stays true even when no tab exists at the selected
        // index.
        mFocused = true;
        View tabView = mTabLayout.getChildAt(mSelectedTabIndex);
        if (tabView != null) {
            tabView.requestFocus();
        }
    }

    public void releaseFocus() {
        mFocused = false;
        // Makes the next focus entry into the row go through TvLinearLayout.requestFocus, which
        // restores the selected tab.
        mTabLayout.markChildFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            LogTransform.d("com.obrilor.sdk.internal.ui.widget.TvTabIndicator.dispatchKeyEvent(android.view.KeyEvent)", TAG, "dispatchKeyEvent keycode=" + event.getKeyCode());
            int direction = 0;
            int keycode = event.getKeyCode();
            switch (keycode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    direction = FOCUS_UP;
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    direction = FOCUS_DOWN;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    direction = FOCUS_LEFT;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    direction = FOCUS_RIGHT;
                    break;
            }

            // Left and right move exactly one tab by requesting focus directly, and the resulting
            // onFocusChange updates the selection.
            if (direction == FOCUS_LEFT) {
                if (mSelectedTabIndex > 0) {
                    TabLayout focusTab = getTabAt(mSelectedTabIndex - 1);
                    if (focusTab != null) {
                        focusTab.requestFocus();
                        return true;
                    }
                } else { // first tab reached
                    // At the first tab the key is consumed unless a boundary listener returns
                    // false. In that case it falls through to the generic search below.
                    boolean hasTriggered = true;
                    if (mBoundaryListener != null) {
                        hasTriggered = mBoundaryListener.onTriggerBoundary(FOCUS_LEFT);
                    }

                    if (hasTriggered) {
                        return true;
                    }
                }
            } else if (direction == FOCUS_RIGHT) {
                // last tab reached
                if (mSelectedTabIndex >= mTabLayout.getChildCount() - 1) {
                    // At the last tab, as at the first, the key is consumed unless the boundary
                    // listener declines it.
                    boolean hasTriggered = true;

                    if (mBoundaryListener != null) {
                        hasTriggered = mBoundaryListener.onTriggerBoundary(FOCUS_RIGHT);
                    }

                    if (hasTriggered) {
                        return true;
                    }
                } else {
                    TabLayout focusTab = getTabAt(mSelectedTabIndex + 1);
                    if (focusTab != null) {
                        focusTab.requestFocus();
                        return true;
                    }
                }
            }
            // For up, down and unhandled left or right, a focus search runs from the focused view.
            // No target counts as a boundary. A target other than a tab-tagged TextView is treated
            // as leaving the row: focus is released and the lost listener is told. The event still
            // goes to super, which performs the actual move.
            View v = findFocus();
            LogTransform.d("com.obrilor.sdk.internal.ui.widget.TvTabIndicator.dispatchKeyEvent(android.view.KeyEvent)", TAG, "dispatchKeyEvent findFocus:" + v);
            if (direction > 0 && v != null) {
                View nextFocus = v.focusSearch(direction);
                LogTransform.d("com.obrilor.sdk.internal.ui.widget.TvTabIndicator.dispatchKeyEvent(android.view.KeyEvent)", TAG, "dispatchKeyEvent focusSearch=" + nextFocus);
                if (nextFocus == null) {
                    boolean hasTriggered = true;
                    if (mBoundaryListener != null) {
                        hasTriggered = mBoundaryListener.onTriggerBoundary(direction);
                    }
                    if (hasTriggered) {
                        return true;
                    }
                } else if (nextFocus != null && !(nextFocus instanceof TextView && nextFocus.getTag(R.integer.tv_tab_index) != null)) {
                    releaseFocus();
                    if (mFocusLostListener != null) {
                        mFocusLostListener.onFocusLost(direction);
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public int getSeletedTabIndex() {
        return mSelectedTabIndex;
    }

    @Override
    public boolean hasFocus() {
        return mFocused;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int index = (Integer) v.getTag(R.integer.tv_tab_index);
        boolean hasIcon = (Boolean) v.getTag(R.integer.tv_tab_icon);
        LogTransform.d("com.obrilor.sdk.internal.ui.widget.TvTabIndicator.onFocusChange(android.view.View,boolean)", TAG, "onFocusChange index=" + index + ",showIcon:" + hasIcon + ", hasFocus=" + hasFocus);
        if (hasFocus) {
            int oldPosition = mSelectedTabIndex;
            int newPostion = (Integer) v.getTag(R.integer.tv_tab_index);
            // setCurrentItem stores the index before focusing a tab, so the focus it causes
            // arrives here with equal positions and does not re-enter the pager.
            if (newPostion != oldPosition) {
                if (mViewPager == null) {
                    setCurrentItem(newPostion);
                } else {
                    mViewPager.setCurrentItem(newPostion);
                }

                if (mItemSelectedListener != null) {
                    mItemSelectedListener.onItemSelected(v, oldPosition, newPostion);
                }
            }

            // For tabs flagged with an icon, the icon is hidden while the tab is focused and shown
            // again when it loses focus.
            if (!hasIcon) {
                return;
            }

            ImageView icon = (ImageView) v.findViewById(R.id.tab_icon);
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
        } else {
            if (!hasIcon) {
                return;
            }

            ImageView icon = (ImageView) v.findViewById(R.id.tab_icon);
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        setCurrentItem(arg0);
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageSelected(arg0);
        }
    }

    public void setAdapter(TabAdapter adapter) {
        bindAdapter(adapter, 0);
    }

    /**
     * idx is not range-checked. Outside 0..count-1 no tab is marked and no scroll happens, but
     * mSelectedTabIndex still takes the value.
     */
    public void setCurrentItem(int idx) {
        LogTransform.d("com.obrilor.sdk.internal.ui.widget.TvTabIndicator.setCurrentItem(int)", TAG, "setCurrentItem idx=" + idx);
        mSelectedTabIndex = idx;

        int count = mTabLayout.getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = mTabLayout.getChildAt(i);
            boolean selected = (i == idx);
            v.setSelected(selected);
            if (selected) {
                if (mFocused) {
                    v.requestFocus();
                }
                scrollToTab(idx);
            }
        }
    }

    /**
     * Changes only the flag; no focus request is made.
     */
    public void setFocus(boolean b) {
        this.mFocused = b;
    }

    public void setFocusDrawable(Drawable mFocusDrawable) {
        this.mFocusDrawable = mFocusDrawable;
    }

    public void setInitialPosition(int initialPosition) {
        this.mInitialPosition = initialPosition;
    }

    /**
     * Replaces the default listener set in the constructor. TvLinearLayout.requestFocus still
     * focuses the selected tab on its own.
     */
    public void setOnFocusGainListener(OnFocusGainListener l) {
        mTabLayout.setOnFocusGainListener(l);
    }

    public void setOnFocusLostListener(OnFocusLostListener l) {
        this.mFocusLostListener = l;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener l) {
        mItemSelectedListener = l;
    }

    public void setOnPageChangeListener(OnPageChangeListener l) {
        this.mPageChangeListener = l;
    }

    public void setOnTriggerBoundaryListener(OnTriggerBoundaryListener l) {
        this.mBoundaryListener = l;
    }

    /**
     * Same as bindViewPager with position 0.
     */
    public void setViewPager(ViewPager viewPager) {
        bindViewPager(viewPager, 0);
    }
}
