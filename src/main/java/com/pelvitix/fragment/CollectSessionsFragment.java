/*
 * Lists only the sessions the user collected. initCursor quotes SessionManage's collected ids into
 * an in clause on session_pakage and orders the rows by session_tapy ascending. With no rows it
 * shows the empty-state layout, whose button sets FrameworkActivity.index to 1 and finishes the
 * activity. onResume calls updateView to rebuild the list.
 */
package com.pelvitix.fragment;

import android.view.View;

import com.rendalor.tv.FrameworkActivity;
import com.rendalor.tv.R;
import com.session.data.SessionManage;
import com.session.fragment.SessionFragment;

import java.util.List;

public class CollectSessionsFragment extends SessionFragment {
	public static CollectSessionsFragment newInstence() {
		CollectSessionsFragment collectSessionsFragment = new CollectSessionsFragment();
		return collectSessionsFragment;
	}

	@Override
	protected void initCursor() {
		List<String> ids = SessionManage.getInstence(getActivity())
				.getCollectedIds();
		String idsStr = "";
		for (String id : ids) {
			idsStr += "'" + id + "',";
		}
		// Drops the trailing comma the loop leaves, so ids x and y become 'x','y'.
		if(idsStr.endsWith(",")){
			idsStr = idsStr.substring(0, idsStr.length()-1);
		}
		mCursor = SessionManage
				.getInstence(mActivity)
				.getDatabaseInstence()
				.query("SessionTable",
						new String[] { "_id", "session_pakage",
								"session_title", "session_icon",
								"session_period", "session_ic",
								"session_vc", "session_permission",
								"session_url" },
						"session_pakage" + " in (" + idsStr + ")", null,
						null, null, "session_tapy" + " asc");
		if (mCursor.getCount() <= 0) {
			_rootView.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
			 _rootView.findViewById(R.id.gotoPlan).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FrameworkActivity.index = 1;
					getActivity().finish();
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateView();
	}
}
