/*
 * Shows the signed-in member's in-progress programs as a grid read from the local SQLite table
 * "ProgramTable". When the activity is created, initActivity stores the host activity, updateView
 * queries the cursor, builds a CursorAdapter over it and wires item clicks, and syncSessionList
 * hides the loading frame. The adapter, the click handler and the lifecycle methods all share one
 * cursor in mCursor. onResume re-runs the query and onDestroy closes the cursor.
 */
package com.pelvitix.fragment;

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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendalor.common.BasicActivity;
import com.rendalor.common.BasicTrackFragment;
import com.rendalor.tv.R;
import com.rendalor.view.RecyclingImageView;
import com.net.tool.PostTask;
import com.prinevia.mode.ProgrameTV;
import com.user.mode.Member;

public class MyProgramFragment extends BasicTrackFragment{	
	
	boolean mInitFlag=false;
	Boolean isRunning=true;
	
	protected ViewGroup mLoadGroup;	
	
	protected Cursor mCursor;
	
	protected BasicActivity mSessionFrameActivity;
	
	GridView mGridView;
	
    protected void syncSessionList() {
    	mLoadGroup.setVisibility(View.GONE);
    	
	}
    CursorAdapter mCursorAdapter;
    Drawable mNowFreeIcon; 
    
    private void updateView(){
		// load drawables
		if(mNowFreeIcon==null){
			// The icon is decoded only once and then reused for every row that bindView marks.
			mNowFreeIcon = new BitmapDrawable(getResources(),
					BitmapFactory.decodeResource(getResources(), R.drawable.now_free_icon));
		}
		// Any earlier cursor is closed before initCursor replaces it, so repeated calls do not
		// leave the old query open.
		if(mCursor!=null){
			mCursor.close();
		}
		initCursor();
		// The true flag turns on auto-requery, so the adapter refreshes itself when the cursor's
		// content changes.
		mCursorAdapter = new CursorAdapter(mSessionFrameActivity,mCursor,true) {
			
			@Override
			public View newView(Context context, Cursor cursor, ViewGroup parent) {
				View view = creatView();
				return view;
			}
			private View creatView(){
				// The root is null, so the attach flag has no effect and the inflated row is
				// returned unattached for the GridView to place.
				View view=mSessionFrameActivity.getLayoutInflater().inflate(R.layout.program_doing_item, null, true);
				return view;
			}
			@Override
			public void bindView(View view, Context context, Cursor cursor) {
				ViewHold h;
				// The looked-up child views are cached in the row's tag, so a recycled row skips
				// the findViewById calls.
				if (view.getTag() == null) {
					h = new ViewHold();
					h.mTitle = (TextView) view.findViewById(R.id.program_title);
					h.mWeeks = (TextView) view.findViewById(R.id.time);
					h.mWorkouts = (TextView) view.findViewById(R.id.count);
					h.mLevelIcon = (ImageView) view
							.findViewById(R.id.level_icon);
					h.mLevel = (TextView) view.findViewById(R.id.level);
					h.mNowFreeIcon = (ImageView) view
							.findViewById(R.id.now_free_icon);
					h.progressBar=(ProgressBar)view.findViewById(R.id.progress);
					h.progress=(TextView)view.findViewById(R.id.txtProgress);
					h.text=(TextView)view.findViewById(R.id.text);
					view.setTag(h);
				} else
					h = (ViewHold) view.getTag();
				

				
				// Column indexes follow the projection order in initCursor: 10 is
				// programPermission, 5 programWeeks, 4 programLevel, 6 programWorkouts, 3
				// programTitle and 11 opusCount.
				if (cursor.getString(10).equals("now_free")) {
					h.mNowFreeIcon.setImageDrawable(mNowFreeIcon);
				} else {
					h.mNowFreeIcon.setImageDrawable(null);
				}
				updateWeeks(h.mWeeks, cursor.getInt(5));
				updateLevel(h.mLevelIcon, h.mLevel, cursor.getInt(4));
				updateWorkouts(h.mWorkouts,cursor.getInt(6));
				updateTitle(h.mTitle, cursor.getString(3));
				// completed percentage of the plan's workouts
				int progress=(int)((((float)cursor.getInt(11)+1)/cursor.getInt(6))*100);
				h.progressBar.setProgress(progress);
				h.progress.setText(progress+"%");
				// The remaining count uses the same +1 offset: 12 − 2 − 1 = 9 exercises left,
				// which matches the 25% above.
				h.text.setText("剩余"+(cursor.getInt(6)-cursor.getInt(11)-1)+"个练习未完成");
				// Rows cycle through four frame and icon styles by position mod 4. For example,
				// position 5 gets the second style.
				switch(cursor.getPosition()%4){
				case 0:
					view.findViewById(R.id.program_item_layout).setBackgroundResource(R.drawable.selector_plan_item_stroke1);
					h.mNowFreeIcon.setBackgroundResource(R.drawable.plan_icon_1);
					break;
				case 1:
					view.findViewById(R.id.program_item_layout).setBackgroundResource(R.drawable.selector_plan_item_stroke2);
					h.mNowFreeIcon.setBackgroundResource(R.drawable.plan_icon_2);
					break;
				case 2:
					view.findViewById(R.id.program_item_layout).setBackgroundResource(R.drawable.selector_plan_item_stroke3);
					h.mNowFreeIcon.setBackgroundResource(R.drawable.plan_icon_3);
					break;
				case 3:
					view.findViewById(R.id.program_item_layout).setBackgroundResource(R.drawable.selector_plan_item_stroke4);
					h.mNowFreeIcon.setBackgroundResource(R.drawable.plan_icon_4);
					break;
				
				}
			}
			private void updateTitle(TextView view, String title) {
				view.setText(title);
			}
			private void updateWorkouts(TextView view, int workouts) {
				view.setText(workouts
						+ getString(R.string.workouts));
			}

			private void updateWeeks(TextView view, int weeks) {
				view.setText(weeks + getString(R.string.weeks));
			}
			public void updateLevel(ImageView levelIcon, TextView levelText,
					int level) {
				final int[] mLevelTxts = new int[] {
						R.string.account_info_casual,
						R.string.account_info_moderate,
						R.string.account_info_intense, };
				// level is used directly as an index, so only 0, 1 and 2 map to an entry in these
				// three-element arrays.
				levelText.setText(mLevelTxts[level]);
				final int[] mLevelIcons = new int[] { R.drawable.small,
						R.drawable.middle, R.drawable.large };
				levelIcon.setImageResource(mLevelIcons[level]);
			}
			
			class ViewHold {
				public RecyclingImageView mIcon;

				public TextView mTitle;
				public TextView mWorkouts;
				public TextView mWeeks;
				public TextView mLevel;
				public ImageView mLevelIcon;
				public ImageView mNowFreeIcon;
				public ProgressBar progressBar;
				public TextView progress;
				public TextView text;
			}

		};
		mGridView = (GridView) _rootView.findViewById(R.id.planGridView);
		mGridView.setAdapter(mCursorAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				// The adapter shares this cursor, so its position is saved and restored around the
				// lookup. Columns 7, 8 and 2 are programId, programVc and programInstallVc.
				int save=mCursor.getPosition();
				mCursor.moveToPosition(position);
				String id=mCursor.getString(7);

				String title=mCursor.getString(3);
				int serverVc=mCursor.getInt(8);
				int installVc=mCursor.getInt(2);
				System.out.println(id+"serverVc="+serverVc+"installVc"+installVc);
				// restore the cursor position
				mCursor.moveToPosition(save);
				Intent intent=new Intent();
				intent.setAction("com.dalyyoga.program");
				intent.addCategory("com.rendalor.tv");
				intent.setData(Uri.parse("program://program?id="+id));
				intent.putExtra("id", id);
				intent.putExtra("title",title);

				startActivity(intent);
			}
		});
		
	}
    
	protected void initCursor(){
		// Only rows whose planState equals the "doing" state and whose user_id is the current
		// member's id are selected.
		mCursor = ProgrameTV.getInstence(getActivity()).getSycSqlite(getActivity()).query(
				"ProgramTable",
				new String[] { "_id", "programIcon",
						"programInstallVc", "programTitle", "programLevel",
						"programWeeks", "programWorkouts", "programId",
						"programVc", "icon_state", "programPermission", "opusCount" },
				"planState=? and user_id =?", new String[] { String.valueOf(ProgrameTV.program_state_doing),Member.getInstenc(getActivity()).getMyId()},
				null, null, null);
	}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	ViewGroup rootView=(ViewGroup) inflater.inflate(R.layout.plan_doing_layout, null);
    	// The root view is kept because updateView looks up the grid inside it.
    	_rootView=rootView;
    	mLoadGroup=(ViewGroup) rootView.findViewById(R.id.loading_frame);
    	return rootView;
    	
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initActivity has to run before updateView, because the adapter inflates rows through
        // mSessionFrameActivity.
        initActivity();
        updateView();
        syncSessionList();
        
    }
    
    protected void initActivity(){
    	mSessionFrameActivity=(BasicActivity)this.getActivity();
    }
    
    
    @Override
    public void onStart() {
        super.onStart();
    }
    protected void requsetFocus() {
	}
	@Override
    public void onResume() {
        // The adapter exists only after updateView has run. Requerying here picks up progress that
        // changed while the screen was hidden.
        if(mCursorAdapter!=null){
        	mCursor.requery();
        	mCursorAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }
    
    @Override
    public void onDestroy() {
    	if(mCursor!=null){
    		mCursor.close();
    		// The field is cleared so the cursor is not closed a second time.
    		mCursor = null;
    	}
        System.gc();
        super.onDestroy();
    }
    
    PostTask mSyncSessionListTask;
    
    ViewGroup _rootView;
}
