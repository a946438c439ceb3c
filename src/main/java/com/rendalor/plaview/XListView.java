package com.rendalor.plaview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalor.tv.R;

/**
 * A list that loads page after page: when its last row comes into view, or its footer is clicked, it
 * asks LoadMore for the next page, until setPullLoadEnable(false). stopLoadMore ends a page;
 * setPullLoadError turns the footer into a retry.
 */
public class XListView extends ListView implements PLA_AdapterView<ListAdapter>,
		AbsListView.OnScrollListener {

	public interface LoadMore {
		void onLoadMore();
	}

	private LoadMore mLoadMore;
	private TextView mFooter;
	private boolean mPullLoadEnable;
	private boolean mLoading;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mFooter = new TextView(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		mFooter.setPadding(padding, padding, padding, padding);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mFooter.setFocusable(true);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		setOnScrollListener(this);
		setPullLoadEnable(false);
	}

	public void setLoadMore(LoadMore loadMore) {
		mLoadMore = loadMore;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mLoading = false;
		mFooter.setText(R.string.xlistview_footer_more);
		mFooter.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopLoadMore() {
		if (mLoading) {
			mLoading = false;
			mFooter.setText(R.string.xlistview_footer_more);
		}
	}

	/**
	 * The list has no pull-down gesture: the first page comes like any other, so this too ends the
	 * page being loaded.
	 */
	public void stopRefresh() {
		stopLoadMore();
	}

	public void setPullLoadError() {
		mLoading = false;
		mFooter.setText(R.string.xlistview_footer_error);
	}

	/**
	 * True while the first row is shown from its top, i.e. the list cannot scroll further up.
	 */
	public boolean isMoveToHeader() {
		return getFirstVisiblePosition() == 0
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	private void startLoadMore() {
		if (mPullLoadEnable && !mLoading && mLoadMore != null) {
			mLoading = true;
			mFooter.setText(R.string.xlistview_footer_loading);
			mLoadMore.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only rows, not the footer alone, make a page: an empty list waits for its first page.
		int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		if (rows > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
