/*
 * Builds one TextView tab per adapter page in setViewPager and keeps them in step with the pager
 * both ways. Tab clicks and focus set the current page, and the pager's page-selected events
 * restyle the tabs through markTab. markTab assumes every child is one of these TextViews.
 */
package com.rendalor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager with the adapter's page titles. The current page's tab is
 * marked; clicking or focusing a tab shows its page.
 */
public class PagerSlidingTabStrip extends LinearLayout {
	private ViewPager mPager;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * The pager must already have its adapter.
	 */
	public void setViewPager(ViewPager pager) {
		mPager = pager;
		// Clears any earlier tabs before building the new set.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// 16dp in pixels, used at full size for the sides and half size for top and bottom.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy of the index lets each listener remember its own tab's page.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding / 2, padding, padding / 2);
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mPager.setCurrentItem(position);
				}
			});
			// Focus alone switches the page, so moving across the tabs with a D-pad changes pages
			// without a click.
			tab.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						mPager.setCurrentItem(position);
					}
				}
			});
			addView(tab);
		}
		// Also fires when a tab sets the current item, so tab styling follows both swipes and tab
		// actions.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				markTab(position);
			}
		});
		// The listener reports only later changes, so the page that is current now is marked here.
		markTab(pager.getCurrentItem());
	}

	private void markTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			boolean current = i == position;
			tab.setSelected(current);
			// The current tab is white and bold; the others are grey and normal weight.
			tab.setTextColor(current ? 0xffffffff : 0xff9e9e9e);
			tab.setTypeface(null, current ? Typeface.BOLD : Typeface.NORMAL);
		}
	}
}
