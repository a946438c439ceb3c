/*
 * Lays out the views produced by a BaseAdapter as a centred grid with a fixed column count. The
 * grid rebuilds every child when the adapter is set or reports a change. setAdapter registers a
 * DataSetObserver whose onChanged calls reload, which removes all children, asks the adapter for a
 * fresh view for each position and gives each view a focus listener that carries its position.
 * onMeasure measures each child at exactly one column's width, and onLayout places the children
 * row by row from the first child's measured size. Focus changes go to an optional listener, with
 * flags that mark the first and last column of the first two rows.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fensario.net.utils.Logger;

import java.util.ArrayList;

public class GridLayout extends ViewGroup {

   private  static final  String  tag="GridLayout";
	public GridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GridLayout(Context context) {
		super(context);
		init();
	}

	private void init() {

	}

	/**
	 * Holds the children in adapter order, so an index here equals the adapter position; onLayout
	 * and the focus listener read positions from it.
	 */
	private ArrayList<View> mViewlist=new ArrayList<View>();
	private BaseAdapter mAdapter=null;
	private DataSetObserver mDataSetObserver=null;
    private OnItemFocusListener mOnItemFocusedListener;
	public BaseAdapter getAdapter() {
		return mAdapter;
	}

  /**
   * Must be positive, since onMeasure, onLayout and the focus listener divide by it or index with
   * it; setColNum does not request a layout, so a new value applies at the next measure and layout
   * pass.
   */
  private int  mColNum=4;

  public void  setColNum(int colnum)
  {
	  mColNum=colnum;
  }
	public void setAdapter(BaseAdapter adapter) {
		Logger.d("zxc","setAdapter "+adapter.getCount());
		// Unregistering the old observer first keeps a replaced adapter from calling reload on
		// this grid.
		if (mAdapter != null && mDataSetObserver != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		this.mAdapter = adapter;
		if (mAdapter != null) {
			mDataSetObserver = new DataSetObserver() {

				@Override
				public void onChanged() {
					Logger.d("zxc","onChanged "+mAdapter.getCount());
					reload();
				}

				// Rebinds the existing views in place by passing each one as the convert view; the
				// returned view is dropped, so the screen changes only if the adapter updates the
				// view it was given.
				@Override
				public void onInvalidated() {
					for (int i = 0; mViewlist != null && i < mViewlist.size(); i++) {
						mAdapter.getView(i, mViewlist.get(i), null);
					}

				}
			};
			mAdapter.registerDataSetObserver(mDataSetObserver);
		}
		reload();

	}

	/**
	 * Requests each view with a null convert view, so no view is reused across reloads.
	 */
	private void reload() {
		Logger.d(tag,"reload "+mAdapter.getCount());
		removeAllViews();
		mViewlist.clear();
		if (mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View view = mAdapter.getView(i, null, null);
				mViewlist.add(view);
				addView(view);
				view.setOnFocusChangeListener( new ItemFocusChangeImp(i));
				Logger.d(tag,"addView "+view);
			}

			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);


		for (int i = 0; i < mViewlist.size(); i++) {
			View view = mViewlist.get(i);
			// Adding MeasureSpec.EXACTLY to the size forms an exact spec one column wide; with
			// width 1280 and four columns, each child is measured at exactly 320, and the height
			// spec is passed on unchanged.
			measureChild(view, width / mColNum
					+ MeasureSpec.EXACTLY, heightMeasureSpec);
		}

		Logger.d(tag, "onMeasure " + width + "  : " + height);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;

		// Every cell is centred using the first child's size, and the block height assumes two
		// rows; with width 1280 and 300-wide children in four columns, the block is 1200 wide and
		// starts 40 in from the left.
		if (mViewlist.size() > 0) {
			View sample = mViewlist.get(0);
			int prewidth = sample.getMeasuredWidth();
			int totalwidth = prewidth * mColNum;
			int preheight = sample.getMeasuredHeight();
			int totalheight = preheight *2;
			for (int i = 0; i < mViewlist.size(); i++) {
				View view = mViewlist.get(i);
				// Position 5 with four columns lands in column 1 of row 1.
				int x = (i  % mColNum) * view.getMeasuredWidth();
				int y = (i  / mColNum) * view.getMeasuredHeight();
				view.layout((width - totalwidth) / 2 + l + x, view.getPaddingTop()+t
						+ (height - totalheight) / 2 + y, (width - totalwidth)
						/ 2 + l + x + view.getMeasuredWidth(), (height - totalheight)
						/ 2 + t + y + view.getMeasuredHeight());
				Logger.d(tag, " x = " + x + "  :   y = " + y);
			}
		}

	}
	private class ItemFocusChangeImp implements OnFocusChangeListener {
		private int position;
		public ItemFocusChangeImp(int  pos) {
			position=pos;
		}
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (mOnItemFocusedListener != null) {
				boolean isleft=false;
				boolean isright=false;
				// With four columns, indexes 3 and 7 set isright and indexes 0 and 4 set isleft;
				// rows after the second never set either flag.
				if(mViewlist.size()>=mColNum&&mViewlist.get(mColNum-1).equals(v))
				{
					isright=true;
				}
				if(mViewlist.size()>=2*mColNum&&mViewlist.get(2*mColNum-1).equals(v))
				{
					isright=true;
				}
				if(mViewlist.size()>0)
				{
					if(mViewlist.get(0).equals(v))
					{
						isleft=true;
					}
				}
				if(mViewlist.size()>mColNum)
				{
					if(mViewlist.get(mColNum).equals(v))
					{
						isleft=true;
					}
				}
				mOnItemFocusedListener.onItemFocused(position, v, hasFocus,
						isleft, isright);
			}
		}
	}

	public void setonItemFocusedListener(OnItemFocusListener l) {
		mOnItemFocusedListener = l;
	}

	public interface OnItemFocusListener {

		public void onItemFocused(int position, View v, boolean hasFocus,
								  boolean isleft, boolean isright);
	}
}
