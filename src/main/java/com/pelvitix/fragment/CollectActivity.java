/*
 * Shows the favorites screen: a two-tab pager with the collected sessions and the collected
 * programs, plus the member's avatar, name and both collected counts. updateView has
 * updateRanKData build the adapter before attaching it to the pager and the tab strip. The counts
 * come from SessionManage and PlanManage. onResume reads the counts again, so changes made inside
 * the tabs show up when the user comes back.
 */
package com.pelvitix.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.rendalor.common.BasicActivity;
import com.rendalor.tv.R;
import com.rendalor.view.PagerSlidingTabStrip;
import com.rendalor.view.RecyclingImageView;
import com.image.RoundImageLoader;
import com.prinevia.data.PlanManage;
import com.session.data.SessionManage;
import com.user.mode.Member;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BasicActivity{
	private PagerSlidingTabStrip mPagerSlidingTabStrip;
	private ViewPager mViewPager;
	/**
	 * updateRanKData creates this once and reuses it if it runs again; only its fragment list is
	 * replaced.
	 */
	PagerAdapter mRankAdapter;

	private String mUId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_rank_activity);
		updateView();
		initTitle();
		final RecyclingImageView userHead = (RecyclingImageView) findViewById(R.id.userHead);
		final TextView userName = (TextView) findViewById(R.id.userName);
		Member mMemberManager = Member.getInstenc(this);
		// A non-null id counts as signed in; otherwise only the default icon is set and the name
		// view keeps its layout text.
		if (mMemberManager.getMyId() != null) {
			RoundImageLoader mRoundImageLoader = new RoundImageLoader(this);
			mRoundImageLoader.downLoad(mMemberManager.getAvatar(), userHead,
					R.drawable.user_defult_icon);
			userName.setText(mMemberManager.getFirstName());
		} else {
			userHead.setImageResource(R.drawable.user_defult_icon);
		}
		TextView sessionCollect = (TextView)findViewById(R.id.sessionCollect);
		TextView planCollect = (TextView)findViewById(R.id.planCollect);
		// Concatenating with an empty string turns the count into a String, so setText shows it as
		// text.
		sessionCollect.setText(""+SessionManage.getInstence(this)
				.getCollectedCount());
		planCollect.setText(""+PlanManage.getInstence(this)
				.getCollectedCount());
	}

	private void initTitle(){
		TextView titleName = (TextView) findViewById(R.id.title);
		titleName.setText(getString(R.string.collect_enter_title));
		TextView title_en = (TextView) findViewById(R.id.title_en);
		title_en.setText("My Favorites");
	}
	private void updateView() {
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		mViewPager = (ViewPager) findViewById(R.id.pager);
		// Must run before setAdapter, because mRankAdapter stays null until updateRanKData creates
		// it.
		updateRanKData();
		mViewPager.setAdapter(mRankAdapter);
		// Keeps one page on each side alive, so with two tabs both fragments stay created while
		// either is shown.
		mViewPager.setOffscreenPageLimit(1);
		mPagerSlidingTabStrip.setViewPager(mViewPager);
	}

	private void updateRanKData() {
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		// The order must match TITLES: index 0 is the sessions tab and index 1 is the programs
		// tab.
		fragments.add(CollectSessionsFragment.newInstence());
		fragments.add(CollectProgramsFragment.newInstence());
		if (mRankAdapter == null) {
			mRankAdapter = new PagerAdapter(getSupportFragmentManager());
		}
		mRankAdapter.setFragments(fragments);
	}

	public class PagerAdapter extends FragmentPagerAdapter {
		/**
		 * Read with getString when the adapter is constructed, so the tab titles come from the
		 * activity's resources at that moment.
		 */
		private final String[] TITLES = {
				getString(R.string.session_list_sessions),
				getString(R.string.program_enter_title) };
		private FragmentManager fm;
		ArrayList<Fragment> fragments;

		public PagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		public List<Fragment> getListRankFragments() {
			return fragments;
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			// Removes the old fragments and runs that removal at once with
			// executePendingTransactions, so the manager holds no stale pages when
			// notifyDataSetChanged asks for the new ones.
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the pager drop and re-request every page on
			// notifyDataSetChanged, so the fragments passed to setFragments replace the old ones.
			return POSITION_NONE;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			// The page count comes from TITLES (2), so the fragment list must hold at least two
			// entries for getItem to succeed.
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		TextView sessionCollect = (TextView)findViewById(R.id.sessionCollect);
		TextView planCollect = (TextView)findViewById(R.id.planCollect);
		sessionCollect.setText(""+SessionManage.getInstence(this)
				.getCollectedCount());
		planCollect.setText(""+PlanManage.getInstence(this)
				.getCollectedCount());
	}
}
