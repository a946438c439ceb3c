/*
 * Shows one user's profile, parsed from a JSON string, in an inflated layout. newInstance keeps
 * the string both in mArgs and under the "args" argument, onCreate reloads it from the arguments,
 * onCreateView inflates the layout and keeps its root and scroll view, and onActivityCreated
 * relies on that root to fill gender, birthday, intensity, goal, workout count and the
 * authentication row. isMoveToHeader reports whether the scroll view is at its top.
 */
package com.user.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rendalor.common.BasicTrackFragment;
import com.rendalor.tv.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFragment extends BasicTrackFragment implements Hover {
	String	mArgs;
	ViewGroup	mGroup;
	ScrollView	mScrollView;
	/**
	 * The private constructor sets mArgs right away, and the Bundle carries the same string so
	 * that onCreate can restore it after the framework re-creates the fragment.
	 */
	public static UserInfoFragment newInstance(String args){
		UserInfoFragment newInfoFragment = new UserInfoFragment(args);
		Bundle bundle = new Bundle();
		bundle.putString("args", args);	
		newInfoFragment.setArguments(bundle);
		return newInfoFragment;
	}
	
	/**
	 * This public empty constructor is the one the framework uses when it re-creates a fragment,
	 * so mArgs then comes only from the arguments.
	 */
	public UserInfoFragment(){
	}

	private UserInfoFragment(String args){
		mArgs = args;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments, which a restore keeps, replace the constructor value under the same
		// "args" key. This happens before super.onCreate.
		if (getArguments() != null) {
			this.mArgs = getArguments().getString("args");
		}
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// mGroup is set in onCreateView, which the framework runs before onActivityCreated, so
		// these lookups find the inflated views.
		LinearLayout approveLayout = (LinearLayout) mGroup
				.findViewById(R.id.approve_re);
		TextView genderText = (TextView) mGroup.findViewById(R.id.gender_tv);
		TextView birthdayText = (TextView) mGroup.findViewById(R.id.birthday);
		TextView rankText = (TextView) mGroup.findViewById(R.id.rank);
		TextView goalText = (TextView) mGroup.findViewById(R.id.targe);
		TextView courseCount = (TextView) mGroup
				.findViewById(R.id.courseCount);

		JSONObject info;
		try {
			// Text that is not a JSON object throws JSONException, which is caught below, so every
			// view keeps its inflated content.
			info = new JSONObject(mArgs);

			// Only "1" and "0" change visibility; any other value leaves the row as the layout
			// defines it.
			if (info.getString("authentication").equals("1")) {
				approveLayout.setVisibility(View.VISIBLE);
			} else if (info.getString("authentication").equals("0")) {
				approveLayout.setVisibility(View.GONE);
			}
			// An empty goals array leaves the goal text as inflated.
			JSONArray goals = info.getJSONArray("goals");
			int sex = info.getInt("sex");
			birthdayText.setText(info.getString("birthday"));
			String intensity = info.getString("intensity");
			courseCount.setText(info.getString("totalWorkouts"));

			// Only the first goal is shown, and an unrecognised goal name leaves the text
			// unchanged.
			String goal = goals.optString(0, null);
			if (goal != null) {
				if (goal.equals("QuickFitness")) {
					goalText.setText(getString(R.string.account_info_quick_fitness));
				} else if (goal.equals("WeightLoss")) {
					goalText.setText(getString(R.string.account_info_weight_loss));
				} else if (goal.equals("HealthTherapy")) {
					goalText.setText(getString(R.string.account_info_health_therapy));
				} else if (goal.equals("YogaSkills")) {
					goalText.setText(getString(R.string.account_info_yoga_skills));
				}
			}
			if (intensity.equals("Casual")) {
				rankText.setText(getString(R.string.account_info_beginner));
			} else if (intensity.equals("Moderate")) {
				rankText.setText(getString(R.string.account_info_intermediate));
			} else if (intensity.equals("Intense")) {
				rankText.setText(getString(R.string.account_info_advanced));
			}

			// Only -1, 0 and 1 are mapped; for example, sex 2 leaves the gender text as inflated.
			switch (sex) {
			case -1:
				genderText.setText(getString(R.string.simon));
				break;
			case 0:
				genderText.setText(getString(R.string.male));
				break;
			case 1:
				genderText.setText(getString(R.string.female));
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mGroup = (ViewGroup) inflater.inflate(
				R.layout.user_space_introduction, null);
		mScrollView = (ScrollView) mGroup.findViewById(R.id.scroll_layout);
		return mGroup;
	}

	@Override
	public boolean isMoveToHeader() {
		Log.d("isMoveToHeader", "mScrollView.getScrollY()="+mScrollView.getScrollY());
		// Returns true only at exactly scrollY 0; any downward scroll gives false until the view
		// is back at the top. mScrollView is null until onCreateView has run.
		if (mScrollView.getScrollY() == 0) {
			return true;
		} else {
			return false;
		}

	}
}
