/*
 * Reuses ProgramFragment's list, but fills its cursor with only the programs the user collected:
 * PlanManage's collected ids are matched against programId in the local ProgramTable. If nothing
 * matches, an empty-state layout appears, and its button sets FrameworkActivity.index to 2 and
 * finishes the activity. syncSessionList is overridden to only hide the loading view, and onResume
 * calls updateView so the list is rebuilt each time the fragment returns.
 */
package com.pelvitix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.rendalor.tv.FrameworkActivity;
import com.rendalor.tv.R;
import com.prinevia.data.PlanManage;
import com.prinevia.fragment.ProgramFragment;

import java.util.List;

public class CollectProgramsFragment extends ProgramFragment {
	Activity mProgramActivity;

	public static CollectProgramsFragment newInstence() {
		CollectProgramsFragment collectProgramsFragment = new CollectProgramsFragment();
		return collectProgramsFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mProgramActivity = getActivity();
	}
	
	@Override
	protected void initCursor() {
		List<String> ids = PlanManage.getInstence(getActivity()).getCollectedIds();
		// Builds a quoted, comma-separated list for the SQL in clause; ids a and b give 'a','b',
		// once the trailing comma is cut below.
		String idsStr = "";
		for (String id : ids) {
			idsStr += "'" + id + "',";
		}
		if(idsStr.endsWith(",")){
			idsStr = idsStr.substring(0, idsStr.length()-1);
		}
		mCursor = PlanManage
				.getInstence(getActivity())
				.getSycSqlite(getActivity())
				.query("ProgramTable",
						new String[] { "_id",
								"programIcon", "programInstallVc",
								"programTitle",
								"programLevel",
								"programWeeks",
								"programWorkouts",
								"programId",
								"programVc",
								"icon_state",
								"programPermission" }, "programId"
								+ " in (" + idsStr + ")", null, null, null,
						"programDifficulty");
		// A count of zero means none of the collected ids matched a row, so the empty-state view
		// is shown.
		if (mCursor.getCount() <= 0) {
			_rootView.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
			 _rootView.findViewById(R.id.gotoPlan).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FrameworkActivity.index = 2;
					getActivity().finish();
				}
			});
		}
	}

	@Override
	protected void syncSessionList() {
		mLoadGroup.setVisibility(View.GONE);
	}
	
	@Override
	protected void requsetFocus() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		updateView();
	}
}
