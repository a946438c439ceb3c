/*
 * Abstract base for list fragments that loads its data only on the first activity creation for
 * each mKey. Later instances with the same key reuse the existing cursor. The load record is a
 * static map shared by all subclasses, and clearBuffer empties it to force fresh loads. Helpers
 * hand avatar and post images to loaders with placeholder drawables.
 */
package com.net.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.RoundImageLoader;
import com.image.YogaImageLoader;

import java.util.HashMap;

public abstract class BaseListFragments extends BasicFragment
{
	/**
	 * Maps each mKey to the time of its last load. It is created lazily and shared across every
	 * fragment instance.
	 */
	private static HashMap<String, Long> mLoadBuffer;
	Bitmap mDefaultIcon;
	protected ViewGroup mFooterView;
	boolean isDropDown = false;

	@Override
	public void onResume()
	{
		mAbsListView.invalidate();
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		if (mLoadBuffer == null)
		{
			mLoadBuffer = new HashMap<String, Long>();
			Log.d("mLoadBuffer", this.getClass().getSimpleName());
		}

		// mCursor must already be set here. A key seen before with a non-empty cursor skips the
		// reload.
		if (mLoadBuffer.get(mKey) != null && mCursor.getCount() > 0)
		{
			mCursorAdapter.getCount();
		} else
		{
			// Restarts paging from the first item before loading.
			mStart = 0;
			startLoad();
			mLoadBuffer.put(mKey, System.currentTimeMillis());
			// Visibility reflects the cursor as it stands right after startLoad returns.
			if (mCursor.getCount() > 0)
				mAbsListView.setVisibility(View.VISIBLE);
			else
				mAbsListView.setVisibility(View.GONE);
		}
	}

	public void updateUserIcon(RecyclingImageView userIcon, String userIconUrl)
	{
		Log.d("width", "userIcon.getLayoutParams().width="
				+ userIcon.getParent());
		Log.d("updateUserIcon", "updateUserIcon 设置他人头像 " + userIconUrl);
		RoundImageLoader mRoundImageLoader = new RoundImageLoader(mActivity);
		mRoundImageLoader.downLoad(userIconUrl, userIcon,
				com.rendalor.tv.R.drawable.user_edite_defult_icon);
	}

	public void updatePostImage(RecyclingImageView postImage, String imageurl)
	{
		YogaImageLoader normalLoader = new YogaImageLoader(mActivity);
		// The target size comes from the view's layout params, so they must be set before this
		// call.
		normalLoader.downLoad(imageurl, postImage, postImage.getLayoutParams().width, postImage.getLayoutParams().height,com.rendalor.tv.R.drawable.tmp);
	}
	
	public String getReplyCount(int count)
	{
		// Negative counts clamp to zero: -3 gives "0", while 5 gives "5".
		int reguCount = count < 0 ? 0 : count;
		return String.valueOf(reguCount);
	}

	public static void clearBuffer()
	{
		if (mLoadBuffer != null)
			mLoadBuffer.clear();
	}
}
