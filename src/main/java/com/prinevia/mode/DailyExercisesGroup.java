/*
 * RecyclerView adapter that shows one row per DailyExercises on the program detail screen, built
 * from the first session of each day. Each row gets that session's title, a state icon chosen by
 * comparing the row position with mPositon, and an icon image loaded from the server's session
 * root URL.
 */
package com.prinevia.mode;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.image.YogaImageLoader;
import com.net.tool.ServerRootURLConfigure;
import com.net.view.BownloadUpdate;
import com.prinevia.fragment.ProgramDetailsActivity;

import java.util.List;

public class DailyExercisesGroup extends RecyclerView.Adapter<ProgramTaskViewHolder> {
	private List<DailyExercises> mDailyExerciseses;
	BownloadUpdate.DownLoadItem mDownLoadItem;
	private ProgramDetailsActivity mActivity;
	/**
	 * Rows at or below this position get program_cpt and later rows get program_well_icon; e.g.
	 * with 2, rows 0 to 2 show program_cpt and rows 3 onward show program_well_icon.
	 */
	private int mPositon;
	private Bitmap mDayBack = null;

	public DailyExercisesGroup(List<DailyExercises> programsIntervals,
			int postion, ProgramDetailsActivity activity) {

		mActivity = activity;
		mDailyExerciseses = programsIntervals;
		mPositon = postion;
	}

	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Plain data holder for one day, holding its id, start value, text and the list of sessions
	 * for that day; DailyExercises adds a title and an icon.
	 */
	public static class DailyAdjust {
		public String mId;
		public int mStart;
		public String mDataText;
		public List<ExercisesSession> mExercisesSessions;
	}

	public static class DailyExercises extends DailyAdjust {
		public String mTitle;
		public String mIcon;
	}

	/**
	 * Plain data holder for one session; onBindViewHolder reads only mSessionTitle and mPkg from
	 * it.
	 */
	public static class ExercisesSession {
		public String mId;
		public int mState;
		public boolean isRuning = false;
		public String mIcon;
		public String mParentId;
		public String mPlayFile;
		public String mTvUrl;
		public String mThumbnail;
		public String mEventType;
		public String mPkg;
		public String mSessionTitle;
		public String mPlayTile;
		public String mLike;
		public String mPermission;
		public String mDefaultNotify;
		public String mCurrentNotify;
		public String mStartTime;
		public String mEndTime;
		public int mbeforeNotify = 0;
		public int mPrice;

	}

	@Override
	public int getItemCount() {
		return mDailyExerciseses.size();
	}

	@Override
	public ProgramTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(parent.getContext(),R.layout.program_task_item, null);
		return new ProgramTaskViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ProgramTaskViewHolder holder, int groupPosition) {
		Log.d("ProgramDetailsActivity", "groupPosition=" + groupPosition
				+ "mPositon=" + mPositon);
		DailyExercises item = mDailyExerciseses.get(groupPosition);
		// Only the first session is shown, so each day's list must hold at least one session, or
		// get(0) throws.
		ExercisesSession session = item.mExercisesSessions.get(0);
		TextView plug_title = holder.plug_title;
		holder.state_icon
				.setImageResource(groupPosition > mPositon ? R.drawable.program_well_icon
						: R.drawable.program_cpt);
		plug_title.setText(session.mSessionTitle);
		// The icon URL is the session root URL, then "yoga_icon/tv_", then the session's mPkg,
		// then ".png". It is loaded into the row's image at a size of 500 by 500.
		String path = ServerRootURLConfigure
				.getServerRootURLConfigure(mActivity).getSessionRootURL()
				+ "yoga_icon/tv_" + session.mPkg + ".png";
		RecyclingImageView programIconButton = holder.programIconButton;

		new YogaImageLoader(mActivity).downLoad(path, programIconButton,
				500, 500, R.drawable.defult_icon);
	
	}
}
