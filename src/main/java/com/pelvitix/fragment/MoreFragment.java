/*
 * Runs the "mine" screen. It shows the collected, doing and completed counts and the score, opens
 * the favorites, path and plan screens, and starts a random visible session. onViewCreated wires
 * the clicks, fills the counts and opens a cursor over visible sessions for the random button;
 * onDestroy closes that cursor. onResume first redraws the counts from the local managers. Then,
 * for a signed-in member, it posts userInfo.php and, on status 1, stores the returned profile in
 * Member and redraws again.
 */
package com.pelvitix.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rendalor.tv.R;
import com.net.tool.BgkTaskMange;
import com.net.tool.NetworkPostTask;
import com.prinevia.data.PlanManage;
import com.prinevia.mode.ProgrameTV;
import com.session.data.SessionManage;
import com.tools.FomartTool;
import com.user.mode.Member;

import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

public class MoreFragment extends Fragment {
	Member member;
	private TextView collectSessionCount, collectPlanCount, userScroe,
			completePlanCount, doingPlanCount;
	/**
	 * A cursor over visible sessions (_id, package, title, type) stays open for the random button;
	 * sumCount holds its row count.
	 */
	private Cursor mCursor;
	private int sumCount;
	private View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Keeps the inflated root in mView, which onViewCreated uses for every view lookup.
		return mView = inflater
				.inflate(R.layout.fragment_mine, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mView.findViewById(R.id.my_favorites).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The screen launch is passed to executionCheckMemberIntent as a Runnable
						// instead of being started directly; the path and plan buttons use the
						// same pattern.
						Member.getInstenc(getActivity())
								.executionCheckMemberIntent(getActivity(),
										new Runnable() {
											@Override
											public void run() {
												startActivity(new Intent(
														getActivity(),
														CollectActivity.class));
											}
										}, null);
					}
				});
		mView.findViewById(R.id.my_path).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Member.getInstenc(getActivity())
								.executionCheckMemberIntent(getActivity(),
										new Runnable() {
											@Override
											public void run() {
												startActivity(new Intent(
														getActivity(),
														TrackActivity.class));
											}
										}, null);
					}
				});
		mView.findViewById(R.id.my_plan).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Member.getInstenc(getActivity())
								.executionCheckMemberIntent(getActivity(),
										new Runnable() {
											@Override
											public void run() {
												startActivity(new Intent(
														getActivity(),
														PlanActivity.class));
											}
										}, null);
					}
				});
		mView.findViewById(R.id.random).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 随机获取一个点播课程
						Random random = new Random();
						// Random.nextInt throws on a bound of zero, so with no visible sessions
						// the click does nothing.
						if (sumCount <= 0) {
							return;
						}
						// nextInt returns 0 to sumCount-1; for example, sumCount 5 gives a row
						// from 0 to 4, which is always inside the cursor.
						int position = random.nextInt(sumCount);
						if (mCursor.moveToPosition(position)) {
							// The column indexes follow the query's projection: 1 is
							// session_pakage, 2 is session_title and 3 is session_tapy.
							String pkg = mCursor.getString(1);
							String tapy = mCursor.getString(3);
							String title = "", titleEn = "";
							// Maps the session type to a pair of category titles; any type other
							// than the two named values gets the "Advanced Skills" pair.
							if ("Weight Loss".equals(tapy)) {
								title = "瘦身塑形";
							} else if ("Body Part".equals(tapy)) {
								title = "部位打造";
							} else {
								title = "进阶技能";
							}
							if ("Weight Loss".equals(tapy)) {
								titleEn = "Body Slim";
							} else if ("Body Part".equals(tapy)) {
								titleEn = "Site Building";
							} else {
								titleEn = "Advanced Skills";
							}
							Intent intent = new Intent();
							intent.setAction("com.dalyyoga.session");
							intent.addCategory("com.rendalor.tv");
							intent.setData(Uri.parse("session://session?id="
									+ pkg));
							intent.putExtra("title", title);
							intent.putExtra("titleEn", titleEn);
							intent.putExtra("sessionTitle", mCursor.getString(2));
							// Started from the hosting activity with request code 11, so the
							// result goes to that activity's onActivityResult, not to this
							// fragment.
							getActivity().startActivityForResult(intent, 11);
						}
					}
				});
		collectSessionCount = (TextView) mView.findViewById(R.id.collect_session_count);
		collectPlanCount = (TextView) mView.findViewById(R.id.collect_plan_count);
		userScroe = (TextView) mView.findViewById(R.id.user_scroe);
		completePlanCount = (TextView) mView.findViewById(R.id.completePlanCount);
		doingPlanCount = (TextView) mView.findViewById(R.id.doingPlanCount);
		collectSessionCount.setText(""
				+ SessionManage.getInstence(getActivity()).getCollectedCount());
		collectPlanCount.setText(""
				+ PlanManage.getInstence(getActivity()).getCollectedCount());
		// Shows the raw score here; updateUserInfo later formats it with FomartTool.format4.
		userScroe.setText("+"
				+ Member.getInstenc(getActivity()).getScore());

		String where = "session_visble" + "=?";
		// Closes any cursor left from an earlier creation of the view before the query replaces
		// it.
		if (mCursor != null) {
			mCursor.close();
		}
		mCursor = SessionManage.getInstence(getActivity())
				.getDatabaseInstence()
				.query("SessionTable",
						new String[] { "_id", "session_pakage",
								"session_title", "session_tapy" },
						where, new String[] { "1" }, null, null,
						"session_tapy" + " asc");
		sumCount = mCursor.getCount();
		doingPlanCount
				.setText(""
						+ ProgrameTV.getInstence(getActivity())
								.getDoingCount());
		completePlanCount
				.setText(""
						+ ProgrameTV.getInstence(getActivity())
								.getComplateCount());
	}

	@Override
	public void onResume() {
		super.onResume();
		updateUserInfo();
		// The local values are drawn first; loadUserInfo may redraw them after the server reply.
		loadUserInfo();
	}

	/**
	 * 更新用户信息
	 */
	private void updateUserInfo() {
		collectSessionCount.setText(""
				+ SessionManage.getInstence(getActivity()).getCollectedCount());
		collectPlanCount.setText(""
				+ PlanManage.getInstence(getActivity()).getCollectedCount());
		userScroe.setText("+"
				+ FomartTool.format4(""
						+ Member.getInstenc(getActivity()).getScore()));
		doingPlanCount
				.setText(""
						+ ProgrameTV.getInstence(getActivity())
								.getDoingCount());
		completePlanCount
				.setText(""
						+ ProgrameTV.getInstence(getActivity())
								.getComplateCount());
	}

	/**
	 * 获取用户信息
	 */
	private void loadUserInfo() {
		member = Member.getInstenc(getActivity());
		// Only a member with a non-null id is queried; otherwise the screen keeps the local
		// values.
		if (member.getMyId() != null) {

			HashMap<String, String> args = new HashMap<String, String>();
			args.put("userId", member.getMyId());
			args.put("lang", "CN");
			args.put("entityUserId", member.getMyId());
			NetworkPostTask userInfoTask = new NetworkPostTask(getActivity(),
					"userInfo.php", args) {

				@Override
				public void gbkPostUI() {
					// A missing key or bad JSON jumps to the catch; setters that already ran keep
					// their new values, and updateUserInfo is skipped.
					if (mResult != null) {
						try {
							JSONObject result = new JSONObject(mResult);
							int status = result.getInt("status");
							// Only status 1 is treated as success; any other status leaves Member
							// unchanged.
							if (status == 1) {
								JSONObject json = result
										.getJSONObject("result");
								member.setAvatar(json.getString("thumbnail"));
								member.setScore(json.getInt("totalScore"));
								member.setLevel(json.getString("level"));
								member.setThumbnail(json
										.getString("thumbnail"));
								member.setAccountType(json
										.getInt("accountType"));
								member.setBirthday(json.getString("birthday"));
								member.setExercise(json
										.getInt("totalWorkouts"));
								// Redraws from Member so the new totalScore appears, formatted,
								// along with the counts.
								updateUserInfo();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			BgkTaskMange.getInstance().executePostTask(userInfoTask);
		}
	}

	@Override
	public void onDestroy() {
		// Releases the cursor opened in onViewCreated when the fragment itself is destroyed, not
		// when only its view is.
		mCursor.close();

		super.onDestroy();
	}
}
