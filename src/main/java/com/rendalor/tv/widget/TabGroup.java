/*
 * Keeps a row of focusable tabs with one selected index and tells a listener when that index
 * changes. Either addView overload makes each child focusable, gives it equal-weight layout params
 * if it has none, and attaches a focus listener bound to the child's index. Selection changes
 * through the three setters or through focus moves; both paths update mSelectedTab and notify the
 * listener. onKey records whether the last key was D-pad down, which decides whether a tab stays
 * selected after losing focus.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import com.rendalor.tv.common.CommonUtil;
import com.fensario.net.utils.Logger;

public class TabGroup extends LinearLayout implements View.OnKeyListener {
	private static final String tag = "TabGroup";
	/**
	 * -1 means no tab is selected yet, so the setters skip deselecting a previous tab.
	 */
	private int mSelectedTab = -1;
	private OnTabChangedListener mSelectionChangedListener;
	private boolean mNeedAnimation = true;
	public interface OnTabChangedListener {
		void onTabSelectionChanged(int lastPosition, int currentPosition);
	}

	public TabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnKeyListener(this);
	}

	public void needAnimation(boolean needanimation) {
		mNeedAnimation = needanimation;
	}

	public void addView(View child, ViewGroup.LayoutParams params) {
		initChildView(child);
		super.addView(child, params);
		// The child is added before this line, so getTabCount() - 1 is its index because both
		// overloads append at the end. The index is fixed here and is not updated if children are
		// later removed or reordered.
		child.setOnFocusChangeListener(new TabFocusChangeListener(
				getTabCount() - 1));
	}

	public void addView(View child) {
		initChildView(child);
		super.addView(child);
		child.setOnFocusChangeListener(new TabFocusChangeListener(
				getTabCount() - 1));
	}

	private void initChildView(View child) {
		if (child.getLayoutParams() == null) {
			// Width 0 with weight 1.0 splits the row's width equally among tabs that get these
			// params.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1.0f);
			lp.setMargins(0, 0, 0, 0);
			child.setLayoutParams(lp);
		}
		child.setFocusable(true);
	}

	public int getTabCount() {
		return getChildCount();
	}

	public View getChildTabViewAt(int index) {
		return getChildAt(index);
	}

	public void setCurrentTab(int index) {
		Logger.d(tag, " setCurrentTab " + index);
		// Ignores out-of-range indexes and the tab that is already selected, so the listener is
		// not told twice about the same tab.
		if (index < 0 || index >= getTabCount() || index == mSelectedTab) {
			return;
		}
		if (mSelectedTab != -1) {
			getChildTabViewAt(mSelectedTab).setSelected(false);
		}
		getChildTabViewAt(index).setSelected(true);
		getChildTabViewAt(index).requestFocus();
		// If requestFocus moved focus, the focus listener has already notified and set
		// mSelectedTab to index, so this check stops a second callback.
		if (mSelectedTab != index && mSelectionChangedListener != null) {
			mSelectionChangedListener.onTabSelectionChanged(mSelectedTab,
					index);
		}
		if (isShown()) {
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
		}
		mSelectedTab = index;
	}

	/**
	 * Does not request focus, so the focus listener never runs and this method always does the
	 * notifying.
	 */
	public void setCurrentTabNoFocus(int index) {
		Logger.d(tag, " setCurrentTab " + index);
		if (index < 0 || index >= getTabCount() || index == mSelectedTab) {
			return;
		}
		if (mSelectedTab != -1) {
			getChildTabViewAt(mSelectedTab).setSelected(false);
		}
		getChildTabViewAt(index).setSelected(true);
		if (mSelectionChangedListener != null) {
			mSelectionChangedListener.onTabSelectionChanged(mSelectedTab,
					index);
		}
		if (isShown()) {
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
		}
		mSelectedTab = index;
	}
	/**
	 * 强制设置当前的tab，并选中相应的view
	 * @param index
	 */
	public void forceSetCurrentTab(int index) {
		Logger.d(tag, " forceSetCurrentTab " + index);
		if (index < 0 || index >= getTabCount()) {
			return;
		}
		// Unlike setCurrentTab, this runs even when index is already selected, after clearing
		// selection and focus on every tab.
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(false);
			getChildAt(i).clearFocus();
		}
		if (mSelectedTab != -1) {
			getChildTabViewAt(mSelectedTab).setSelected(false);

		}
		getChildTabViewAt(index).setSelected(true);
		getChildTabViewAt(index).requestFocus();
		if (mSelectionChangedListener != null) {
			mSelectionChangedListener.onTabSelectionChanged(mSelectedTab,
					index);
		}
		if (isShown()) {
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
		}
		mSelectedTab = index;

	}
	/**
	 * Set to false after D-pad down and true after any other key except D-pad up, which leaves it
	 * unchanged.
	 */
	boolean needLoseSelectedstate = true;
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		Logger.d(tag, "onkey "+keyCode+"   "+v);
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// Returning true consumes D-pad up events that reach this listener.
			consumed = true;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			needLoseSelectedstate = false;
			break;
		default:
			needLoseSelectedstate = true;
			break;
		}
		return consumed;
	}
	
	public void setOnTabChangedListener(OnTabChangedListener listener) {
		mSelectionChangedListener = listener;
	}
	private class TabFocusChangeListener implements OnFocusChangeListener {
		private final int mTabIndex;
		
		private TabFocusChangeListener(int tabIndex) {
			mTabIndex = tabIndex;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Deselects every other tab, so afterwards at most v shows as selected.
			for (int i = 0 ; i < getChildCount(); i ++) {
				if (!getChildAt(i).equals(v)) {
					getChildAt(i).setSelected(false);
				}
			}
			if (hasFocus || needLoseSelectedstate) {
				v.setSelected(hasFocus);
			}
			if (hasFocus && mSelectionChangedListener != null) {
				mSelectionChangedListener.onTabSelectionChanged(mSelectedTab, mTabIndex);
			}
			// This also runs on focus loss. Moving from tab 0 to tab 2 sets it to 0 when tab 0
			// loses focus, then reports (0, 2) when tab 2 gains focus.
			mSelectedTab = mTabIndex;
			if (hasFocus) {
				v.setSelected(true);
				// Scales up on gain and down on loss; needAnimation(false) turns off both.
				if (mNeedAnimation) {
					CommonUtil.scaleOut(v, getContext());
				}
			}else {
				if (needLoseSelectedstate) {
					v.setSelected(false);
				}
				if (mNeedAnimation) {
					CommonUtil.scaleIn(v, getContext());
				}
			}
			Logger.d(tag, "onFocusChanged "+mTabIndex+" hasFocus "+hasFocus);
		}
	}
}
