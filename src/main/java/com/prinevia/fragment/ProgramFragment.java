/*
 * Shows the published programs from the local ProgramTable in a grid and keeps that table up to
 * date in the background. onActivityCreated sets it up in order: it captures the host activity,
 * then updateView opens a cursor and binds it to the grid through an inline CursorAdapter. Next,
 * updateState decides whether the loading frame shows, and syncSessionList starts a PostTask that
 * compares the server and local Vode values and downloads again when the server's value is higher.
 * The adapter, both click handlers and the sync task all share the one cursor mCursor, and each
 * requeries it and notifies the adapter when data changes; onDestroy closes it.
 */
package com.prinevia.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalor.common.BasicActivity;
import com.rendalor.common.BasicTrackFragment;
import com.rendalor.tv.FrameworkActivity;
import com.rendalor.tv.R;
import com.net.tool.BgkTaskMange;
import com.net.tool.PostTask;
import com.prinevia.data.PlanManage;

import java.io.IOException;

public class ProgramFragment extends BasicTrackFragment {

	protected GridView mGridView;
	protected Cursor mCursor;
	protected ViewGroup _rootView;
	protected BasicActivity mSessionFrameActivity;
	protected CursorAdapter mCursorAdapter;
	protected ViewGroup mLoadGroup;
	PostTask mSyncSessionListTask;
	PlanManage mProgramManage;
	/**
	 * Static, so every instance in the process shares it. A sync check sets it when it starts, and
	 * only a check that throws clears it, so the retry button can start a new check only after a
	 * failure.
	 */
	private static boolean mLock = false;

	protected void syncSessionList() {
		mSyncSessionListTask = new PostTask() {
			// Written by gbkDo and read by gbkPostUI: 1 means new data was downloaded, 0 means
			// nothing newer was found or the check was skipped, and -1 means the check threw.
			int state = 0;

			@Override
			public void asyncCommend() {
				try {
					mProgramManage.stopDownloadSist();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void gbkDo() {
				// Java interns string literals, so this lock is shared across instances, and any
				// code that locks on the same literal is excluded from this block too.
				synchronized ("PlanManage") {
					if (!mLock) {
						mLock = true;
						int sc;
						try {
							sc = mProgramManage.getServerVode();

							// Downloads only when the server value is strictly greater, e.g.
							// server 7 against local 6 downloads, while 6 against 6 does not. The
							// local value is written last, so if the download or the database sync
							// throws, the old value stays and the next check tries again.
							if (sc > mProgramManage.getLocalVode()) {
								mProgramManage.downloadSist();
								mProgramManage.sycnPistDatabase();
								mProgramManage.setLocalVode(sc);
								state = 1;
							} else {
								state = 0;
							}
						} catch (Exception e1) {
							e1.printStackTrace();
							mLock = false;
							state = -1;
							return;
						}
					}
				}
			}

			@Override
			public void gbkPrevUI() {
				updateState();
				requsetFocus();
			}

			@Override
			public void gbkPostUI() {
				try {
					// When the grid already has rows, refreshing the cursor is enough, and the
					// loading frame is left as it is.
					if (mCursorAdapter != null
							&& mCursorAdapter.getCount() > 0) {
						mCursor.requery();
						mCursorAdapter.notifyDataSetChanged();
						return;
					}

					if (state == 1) {
						mLoadGroup.setVisibility(View.GONE);
						mCursor.requery();
						mCursorAdapter.notifyDataSetChanged();
						requsetFocus();
					} else if (state == -1) {

						// On failure, the loading frame's first child is hidden, and its second
						// child is shown, given focus and made to start a new sync when clicked.
						mLoadGroup.setVisibility(View.VISIBLE);
						mLoadGroup.getChildAt(0).setVisibility(View.GONE);
						mLoadGroup.getChildAt(0).setFocusable(false);

						mLoadGroup.getChildAt(1).setVisibility(View.VISIBLE);
						mLoadGroup.getChildAt(1).requestFocus();
						mLoadGroup.getChildAt(1).setFocusable(true);
						mLoadGroup.getChildAt(1).setOnClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										syncSessionList();
									}
								});
					} else {
						mLoadGroup.setVisibility(View.GONE);
					}
				} catch (Exception e) {
				}
				requsetFocus();
			}
		};
		BgkTaskMange.getInstance().executePostTask(mSyncSessionListTask);
	}

	/**
	 * Shows the loading frame with its first child whenever no local Vode is stored (value 0 or
	 * below) or the cursor has no rows. It reads mProgramManage and mCursorAdapter, so it must run
	 * after updateView.
	 */
	private void updateState() {
		if (mProgramManage.getLocalVode() > 0 && mCursorAdapter.getCount() > 0) {
			mLoadGroup.setVisibility(View.GONE);
		} else {
			mLoadGroup.setVisibility(View.VISIBLE);
			mLoadGroup.getChildAt(0).setVisibility(View.VISIBLE);
			mLoadGroup.getChildAt(1).setVisibility(View.GONE);
		}
	}

	/**
	 * The host activity must be a FrameworkActivity; any other BasicActivity makes this cast throw
	 * ClassCastException.
	 */
	protected void requsetFocus() {
		((FrameworkActivity) mSessionFrameActivity)
				.planButtonRequestFocus();
	}

	boolean mInitFlag = false;

	Drawable mNowFreeIcon;
	Boolean isRunning = true;

	/**
	 * Closes any earlier cursor before opening a new one and builds a fresh adapter over it, so it
	 * can be called again without leaving cursors open. The bitmap for mNowFreeIcon is decoded
	 * only once per fragment.
	 */
	protected void updateView() {
		if (mNowFreeIcon == null) {
			mNowFreeIcon = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(),
							R.drawable.now_free_icon));
		}
		mProgramManage = PlanManage.getInstence(mSessionFrameActivity);
		if (mCursor != null) {
			mCursor.close();
		}
		initCursor();
		// The third argument turns on the adapter's auto-requery of the cursor.
		mCursorAdapter = new CursorAdapter(mSessionFrameActivity, mCursor, true) {

			@Override
			public void bindView(View view, Context context, Cursor cursor) {
				ViewHold viewHold = null;
				if (view.getTag() == null) {
					viewHold = new ViewHold();
					viewHold.mTitle = (TextView) view
							.findViewById(R.id.program_title);
					viewHold.mWeeks = (TextView) view.findViewById(R.id.time);
					viewHold.mWorkouts = (TextView) view
							.findViewById(R.id.count);
					viewHold.mLevelIcon = (ImageView) view
							.findViewById(R.id.level_icon);
					viewHold.mLevel = (TextView) view.findViewById(R.id.level);
					viewHold.mNowFreeIcon = (ImageView) view
							.findViewById(R.id.now_free_icon);
					viewHold.mGbk = view.findViewById(R.id.program_item_back);
					view.setTag(viewHold);
				} else {
					viewHold = (ViewHold) view.getTag();
				}
				// The position is stored on the holder because the click listener below reads it
				// later, after the shared cursor may have moved.
				viewHold.position = cursor.getPosition();
				// Column indices follow the projection in initCursor: 3 is the title, 4 the level,
				// 5 the weeks, 6 the workouts and 7 the programId. Changing that column list means
				// changing these numbers.
				updateWeeks(viewHold.mWeeks, cursor.getInt(5));
				updateLevel(viewHold.mLevelIcon, viewHold.mLevel,
						cursor.getInt(4));
				updateWorkouts(viewHold.mWorkouts, cursor.getInt(6));
				updateTitle(viewHold.mTitle, cursor.getString(3));
				// Colours and icons repeat every four rows, e.g. position 5 gives 5 % 4 = 1, which
				// selects the 0xff00bcd4 background and plan_icon_2.
				switch (cursor.getPosition() % 4) {
				case 0:
					viewHold.mGbk.setBackgroundColor(0xffe91e63);
					viewHold.mNowFreeIcon
							.setBackgroundResource(R.drawable.plan_icon_1);
					break;
				case 1:
					viewHold.mGbk.setBackgroundColor(0xff00bcd4);
					viewHold.mNowFreeIcon
							.setBackgroundResource(R.drawable.plan_icon_2);
					break;
				case 2:
					viewHold.mGbk.setBackgroundColor(0xffab46f8);
					viewHold.mNowFreeIcon
							.setBackgroundResource(R.drawable.plan_icon_3);

					break;
				case 3:
					viewHold.mGbk.setBackgroundColor(0xff03a9f4);
					viewHold.mNowFreeIcon
							.setBackgroundResource(R.drawable.plan_icon_4);
					break;
				}

				// Opens ProgramDetailsActivity with the row's programId, then finishes the host
				// activity.
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ViewHold hold = (ViewHold) v.getTag();
						int itemPosition = hold.position;
						mCursor.moveToPosition(itemPosition);
						String id = mCursor.getString(7);
						Intent intent = new Intent(mContext,
								ProgramDetailsActivity.class);
						intent.putExtra("id", id);
						startActivity(intent);
						getActivity().finish();
					}
				});
			}

			class ViewHold {
				public TextView mTitle;
				public TextView mWeeks;
				public TextView mWorkouts;
				public ImageView mLevelIcon;
				public TextView mLevel;
				public ImageView mNowFreeIcon;
				public View mGbk;
				public int position;
			}

			private void updateTitle(TextView title, String titleText) {
				title.setText(titleText);
			}

			private void updateWorkouts(TextView workouts, int count) {
				workouts.setText(count + getString(R.string.workouts));

			}

			private void updateWeeks(TextView weeks, int count) {
				weeks.setText(count + getString(R.string.weeks));

			}

			// levelIn indexes both arrays, so it must be 0, 1 or 2. For example, 1 selects the
			// moderate text and the middle icon; any other value throws
			// ArrayIndexOutOfBoundsException.
			public void updateLevel(ImageView levelIcon, TextView level,
					int levelIn) {
				int[] strId = { R.string.account_info_casual,
						R.string.account_info_moderate,
						R.string.account_info_intense };
				level.setText(strId[levelIn]);
				int[] iconId = { R.drawable.small, R.drawable.middle,
						R.drawable.large };
				levelIcon.setImageResource(iconId[levelIn]);
			}

			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {
				return creatView();
			}

			private View creatView() {
				return mSessionFrameActivity.getLayoutInflater().inflate(
						R.layout.program_item, null, true);
			}

		};

		mGridView = (GridView) _rootView.findViewById(R.id.planGridView);
		mGridView.setAdapter(mCursorAdapter);
		mGridView.setSelector(R.drawable.plan_gridview_selector);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				// Saves and restores the cursor position so this lookup does not disturb the
				// adapter, which binds its views from the same cursor.
				int sPos = mCursor.getPosition();
				mCursor.moveToPosition(pos);
				String id_ = mCursor.getString(7);
				int serverVc = mCursor.getInt(8);
				int installVc = mCursor.getInt(2);
				System.out.println(id_ + "serverVc=" + serverVc + "installVc"
						+ installVc);
				String title = mCursor.getString(3);
				mCursor.moveToPosition(sPos);
				Intent intent = new Intent();
				intent.setAction("com.dalyyoga.program");
				intent.addCategory("com.rendalor.tv");
				intent.setData(Uri.parse("program://program?id=" + id_));
				intent.putExtra("id", id_);
				intent.putExtra("title", title);
				startActivity(intent);
			}
		});
	}

	/**
	 * Reads only rows whose programState is "publish", ordered by programDifficulty. The column
	 * order here fixes the indices used in bindView and in both click handlers.
	 */
	protected void initCursor() {
		mCursor = mProgramManage
				.getSycSqlite(mSessionFrameActivity)
				.query("ProgramTable",
						new String[] {
								"_id",
								"programIcon",
								"programInstallVc",
								"programTitle",
								"programLevel",
								"programWeeks",
								"programWorkouts",
								"programId",
								"programVc",
								"icon_state",
								"programPermission" },
						"programState=?",
						new String[] { "publish" }, null, null,
						"programDifficulty");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// loading_frame must have at least two children, a loading view first and a retry view
		// second, because updateState and the sync task address them by index.
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.plan_layout, null);
		_rootView = v;
		mLoadGroup = (ViewGroup) v.findViewById(R.id.loading_frame);
		return v;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initActivity supplies the activity that updateView needs, and updateView
		// creates mProgramManage and the adapter that updateState and the sync task use.
		initActivity();
		updateView();
		updateState();
		syncSessionList();
	}

	protected void initActivity() {
		mSessionFrameActivity = (BasicActivity) getActivity();
	}

	@Override
	public void onResume() {
		// The adapter is null until onActivityCreated has run, so nothing is refreshed before
		// then. After that, returning to the screen requeries the cursor so the grid picks up
		// changes.
		if (mCursorAdapter != null) {
			mCursor.requery();
			mCursorAdapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Closes the shared cursor and clears the field, so any later check for null sees that no
		// cursor is open.
		if (mCursor != null) {
			mCursor.close();
			mCursor = null;
		}
		System.gc();
		super.onDestroy();
	}

}
