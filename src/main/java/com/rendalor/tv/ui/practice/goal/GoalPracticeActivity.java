/*
 * Shows a practice screen for one goal passed in the launching intent: onCreate reads the goal and
 * asks a GoalPresenter for its details, and the presenter answers through acceptData. acceptData
 * binds up to two filters to the first two target rows and the practice resource's list filter to
 * the third. A tag click on any row rebuilds JSON maps of the selected tag ids and names and hands
 * them to a GoalPracticeFragment kept per index of the third row, with only one fragment shown at
 * a time. When focus moves into the fragment, the target rows give way to a compact summary; the
 * menu key or a focus-lost callback brings the rows back.
 */
package com.rendalor.tv.ui.practice.goal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.JSONObjectProxy;
import com.rendalor.tv.model.Tab;
import com.rendalor.tv.sensors.PageID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.InteractionListener;
import com.rendalor.tv.widget.GoalTargetView;
import com.rendalor.tv.widget.PlaceHolderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoalPracticeActivity extends BaseActivity implements GoalContract.View, InteractionListener {
    private GoalTargetView mGtv1;
    private GoalTargetView mGtv2;
    private GoalTargetView mGtv3;
    private TextView mTvTitle;
    private PlaceHolderView mPlaceHolderView;
    private ConstraintLayout mClHide;
    private TextView mTvDescribe1;
    private TextView mTvValue1;
    private TextView mTvDescribe2;
    private TextView mTvValue2;
    private TextView mTvDescribe3;
    private TextView mTvValue3;

    /**
     * Index of the third-row tag whose fragment is currently shown; clicks on rows one and two
     * reuse it.
     */
    private int mPosition;
    /**
     * Fragments keyed by tag index in mFilter; resourceList creates them lazily and acceptData
     * empties the map whenever new data arrives.
     */
    private final Map<Integer, GoalPracticeFragment> mFragmentMap = new HashMap<>();
    /**
     * The third row's filter, taken from the practice resource; while it is null resourceList does
     * nothing.
     */
    private FilterForm.Filter mFilter;
    private GoalForm.Goal mGoal;
    /**
     * Fragment currently in the container, or null until acceptData first switches to one; while
     * it is null, onKeyDown falls back to default handling.
     */
    private GoalPracticeFragment mCurrentFragment;
    /**
     * Latest presenter data; its filter list feeds rows one and two and the JSON filters.
     */
    private GoalContract.GoalPracticeData mGoalPracticeData;
    private GoalPresenter mGoalPresenter;

    private void bindView(View decorView) {
        mTvTitle = decorView.findViewById(R.id.tv_title);
        mGtv1 = decorView.findViewById(R.id.gtv_1);
        mGtv2 = decorView.findViewById(R.id.gtv_2);
        mGtv3 = decorView.findViewById(R.id.gtv_3);
        mClHide = decorView.findViewById(R.id.cl_hide);
        mTvDescribe1 = decorView.findViewById(R.id.tv_describe_1);
        mTvValue1 = decorView.findViewById(R.id.tv_value_1);
        mTvDescribe2 = decorView.findViewById(R.id.tv_describe_2);
        mTvValue2 = decorView.findViewById(R.id.tv_value_2);
        mTvDescribe3 = decorView.findViewById(R.id.tv_describe_3);
        mTvValue3 = decorView.findViewById(R.id.tv_value_3);
        mPlaceHolderView = decorView.findViewById(R.id.placeHolderView);
    }

    /**
     * Stores the goal under its class's simple name, the same key onCreate reads it back from.
     */
    public static Intent createIntent(Context context, GoalForm.Goal goal) {
        Intent intent = new Intent(context, GoalPracticeActivity.class);
        intent.putExtra(GoalForm.Goal.class.getSimpleName(), goal);
        return intent;
    }

    /**
     * Hides whatever fragment sits in the container, allowing state loss so the commit does not
     * throw after state has been saved.
     */
    private void hideFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Copies the selected tag of the first and second filters into the first two summary pairs and
     * the third row's selected tag into the third pair; filters past index 1 are skipped, and if a
     * filter has several selected tags the last one wins.
     */
    private void refreshTips() {
        for (int i = 0; i < mGoalPracticeData.getFilterList().size(); i++) {
            FilterForm.Filter filter = mGoalPracticeData.getFilterList().get(i);
            for (FilterForm.Tag tag : filter.getList()) {
                if (tag.selected) {
                    if (i == 0) {
                        mTvDescribe1.setText(filter.name);
                        mTvValue1.setText(tag.name);
                    } else if (i == 1) {
                        mTvDescribe2.setText(filter.name);
                        mTvValue2.setText(tag.name);
                    }
                }
            }
        }

        for (FilterForm.Tag tag : mFilter.getList()) {
            if (tag.selected) {
                mTvDescribe3.setText(mFilter.name);
                mTvValue3.setText(tag.name);
            }
        }
    }

    /**
     * Rebuilds the request for the fragment at position from the current selections and shows it;
     * a new fragment gets the filters JSON and an empty category list, while an existing one
     * receives both the filters and the names JSON.
     */
    private void resourceList(int position) {
        if (mFilter == null) {
            return;
        }
        refreshTips();
        GoalForm.LinkContent linkContent = mGoal.getLinkContent();
        String labelId = linkContent.labelId;
        JSONObjectProxy jsonFilters = new JSONObjectProxy();
        JSONObjectProxy jsonNames = new JSONObjectProxy();
        // The goal's own category-to-tag pair goes in first and is present whatever the rows have
        // selected.
        jsonFilters.putOpt(linkContent.categoryId, linkContent.tagId);
        jsonNames.putOpt(linkContent.categoryName, linkContent.tagName);
        // Each filter with selected tags adds one entry keyed by its id, with the tag ids joined
        // by commas: selected ids 3 and 7 build "3,7,", and the trailing comma is then cut to give
        // "3,7". A filter with nothing selected adds no entry.
        for (FilterForm.Filter filter : mGoalPracticeData.getFilterList()) {
            StringBuilder filterSB = new StringBuilder();
            StringBuilder nameSB = new StringBuilder();
            for (FilterForm.Tag tag : filter.getList()) {
                if (tag.selected) {
                    filterSB.append(tag.id).append(",");
                    nameSB.append(tag.name).append(",");
                }
            }
            if (filterSB.length() > 0) {
                filterSB.delete(filterSB.length() - 1, filterSB.length());
                jsonFilters.putOpt(filter.id, filterSB.toString());

                // nameSB received one name for each id, so it is non-empty here too and its
                // trailing comma can be cut the same way.
                nameSB.delete(nameSB.length() - 1, nameSB.length());
                jsonNames.putOpt(filter.name, nameSB.toString());

            }
        }

        String filter = jsonFilters.toString();
        String name = jsonNames.toString();
        // Fragments are reused per position, so returning to a tag refreshes its existing list
        // instead of creating another.
        GoalPracticeFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            // The new fragment is tied to the tag at position in the third row's list, so position
            // must be a valid index there.
            fragment = GoalPracticeFragment.newInstance(mFilter.getList().get(position), labelId, filter, mTvTitle.getText().toString(), new ArrayList<>());
            mFragmentMap.put(position, fragment);
        } else {
            fragment.resourceList(filter, name);
        }

        switchFragment(position);
    }

    /**
     * Requires mFragmentMap to already hold a fragment for position, which resourceList and
     * acceptData put in before calling.
     */
    private void switchFragment(int position) {
        GoalPracticeFragment fragment = mFragmentMap.get(position);
        // Every other attached fragment is hidden, each in its own transaction, so only the target
        // remains visible.
        for (int index : mFragmentMap.keySet()) {
            Fragment f = mFragmentMap.get(index);
            if (f != fragment) {
                if (f.isAdded()) {
                    getSupportFragmentManager().beginTransaction().hide(f).commitAllowingStateLoss();
                }
            }
        }
        // Adds the target on first use and otherwise shows it; when it is already current nothing
        // is committed, but mPosition is still updated.
        if (mCurrentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.add(R.id.fragment_container, fragment, fragment.getTag()).commitAllowingStateLoss();
            } else {
                transaction.show(fragment).commitAllowingStateLoss();
            }
            mCurrentFragment = fragment;
        }
        mPosition = position;
    }

    @Override
    public void acceptData(GoalContract.GoalPracticeData goalPracticeData, String labelId, String tagString, String tagAnalyticsString) {
        // Every tag is reset so that only tags whose isAll() is true start out selected.
        mGoalPracticeData = goalPracticeData;
        for (FilterForm.Filter filter : goalPracticeData.getFilterList()) {
            for (FilterForm.Tag tag : filter.getList()) {
                tag.selected = tag.isAll();
            }
        }
        // With two or more filters, the first two go to rows one and two and any further filters
        // get no row; with one filter only row one is set.
        if (goalPracticeData.getFilterList().size() >= 2) {
            mGtv1.setFilter(goalPracticeData.getFilterList().get(0));
            mGtv2.setFilter(goalPracticeData.getFilterList().get(1));
        } else if (goalPracticeData.getFilterList().size() == 1) {
            mGtv1.setFilter(goalPracticeData.getFilterList().get(0));
        }
        // Without a practice resource or its list filter, the method stops here and existing
        // fragments are kept.
        if (goalPracticeData.practiceResource == null) {
            return;
        }
        mFilter = goalPracticeData.practiceResource.getListInfo();
        if (mFilter == null) {
            return;
        }
        mGtv3.setFilter(mFilter);
        refreshTips();
        // Fragments from earlier data are removed in one transaction and forgotten, so positions
        // are rebuilt against the new list.
        if (!mFragmentMap.isEmpty()) {
            FragmentTransaction removeTransaction = getSupportFragmentManager().beginTransaction();
            for (GoalPracticeFragment old : mFragmentMap.values()) {
                if (old.isAdded()) {
                    removeTransaction.remove(old);
                }
            }
            removeTransaction.commitAllowingStateLoss();
            mFragmentMap.clear();
            hideFragment();
        }
        List<Category> categoryList = goalPracticeData.practiceResource.getCategoryList();
        SensorsAnalytics.filter(PageID.ALL_PRACTICE, tagAnalyticsString, categoryList.size(), mTvTitle.getText().toString());
        // The first fragment uses the first tag of the third row and the presenter's tag string,
        // and it receives the full category list, whose size is logged just before.
        GoalPracticeFragment fragment = GoalPracticeFragment.newInstance(mFilter.getList().get(0), labelId, tagString, mTvTitle.getText().toString(), categoryList);
        fragment.setRemote(goalPracticeData.remote);
        fragment.setPracticeResource(goalPracticeData.practiceResource);
        mFragmentMap.put(0, fragment);
        switchFragment(0);
        // Only data flagged remote makes the fragment request focus after a delay.
        if (goalPracticeData.remote) {
            fragment.postDelayedRequestFocus();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_practice);
        bindView(getWindow().getDecorView());
        // The goal is required; without it the activity finishes before any listeners or the
        // presenter are set up.
        mGoal = (GoalForm.Goal) getIntent().getSerializableExtra(GoalForm.Goal.class.getSimpleName());
        if (mGoal == null) {
            finish();
            return;
        }

        // Retry calls goalDetail with false, while the first load in onCreate passes true.
        mPlaceHolderView.setOnRetryClickListener(this::reloadGoalDetail);
        mGtv1.setOnGoalTargetClickListener(this::reloadCurrentResources);
        mGtv2.setOnGoalTargetClickListener(this::reapplyCurrentFilter);
        mGtv3.setOnGoalTargetClickListener(this::selectIndexedResource);
        mTvTitle.setText(mGoal.name);
        // The container stays hidden until acceptData has content to show.
        hideFragment();
        mGoalPresenter = new GoalPresenter(this);
        mGoalPresenter.goalDetail(mGoal, true);
    }

    @Override
    public void onFragmentFocusChange(Fragment fragment, Tab tab, boolean hasFocus) {
        // When the fragment gains focus, the three target rows collapse and the summary appears;
        // losing focus reverses this.
        if (hasFocus) {
            mGtv1.setVisibility(View.GONE);
            mGtv2.setVisibility(View.GONE);
            mGtv3.setVisibility(View.GONE);
            mClHide.setVisibility(View.VISIBLE);
        } else {
            mGtv1.setVisibility(View.VISIBLE);
            mGtv2.setVisibility(View.VISIBLE);
            mGtv3.setVisibility(View.VISIBLE);
            mClHide.setVisibility(View.GONE);
        }
    }

    @Override
    public View getNextFocusViewUp(Fragment fragment) {
        // Moving up out of the fragment lands on the third row's focused view.
        return mGtv3.getFocusedView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (null == mCurrentFragment) {
            return super.onKeyDown(keyCode, event);
        }
        // Down on the third row jumps straight into the fragment and consumes the key; down inside
        // the fragment first switches to the summary if it is not yet shown, then lets default
        // handling move focus.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (mGtv3.hasFocus()) {
                mCurrentFragment.requestFocus();
                return true;
            } else if (mCurrentFragment.hasFocus()) {
                if (mClHide.getVisibility() != View.VISIBLE) {
                    onFragmentFocusChange(null, null, true);
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMenuPressed() {
        super.onMenuPressed();
        // The menu key restores the target rows only while the summary is shown.
        if (mClHide.getVisibility() != View.VISIBLE) {
            return;
        }
        onFragmentFocusChange(null, null, false);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            // A visible third row means content is already on screen, so no loading overlay is
            // drawn over it; hiding the placeholder always proceeds.
            if (mGtv3.getVisibility() == View.VISIBLE) {
                return;
            }
            mPlaceHolderView.showLoading();
        } else {
            mPlaceHolderView.hide();
        }
    }

    @Override
    public void showError(String error) {
        // An error is shown only when no fragment exists yet, so a failed reload keeps the current
        // lists on screen.
        if (mFragmentMap.size() > 0) {
            return;
        }
        mPlaceHolderView.showError(error);
    }

    /**
     * Static entry points that forward their arguments to the matching private handlers.
     */
    public static void onRetryClick(GoalPracticeActivity activity, View view) {
        activity.reloadGoalDetail(view);
    }

    public static void onCurrentPositionTagClick(GoalPracticeActivity activity, View view, FilterForm.Tag tag, int position) {
        activity.reloadCurrentResources(view, tag, position);
    }

    public static void onGoalTargetClicked(GoalPracticeActivity activity, View view, FilterForm.Tag tag, int position) {
        activity.reapplyCurrentFilter(view, tag, position);
    }

    public static void onIndexedTagClick(GoalPracticeActivity activity, View view, FilterForm.Tag tag, int index) {
        activity.selectIndexedResource(view, tag, index);
    }

    private void reloadGoalDetail(View view) {
        mGoalPresenter.goalDetail(mGoal, false);
    }

    /**
     * Rows one and two ignore the clicked tag and index and reload the fragment at mPosition;
     * resourceList reads the selection back from each tag's selected flag.
     */
    private void reloadCurrentResources(View view, FilterForm.Tag tag, int position) {
        resourceList(mPosition);
    }

    private void reapplyCurrentFilter(View view, FilterForm.Tag tag, int position) {
        resourceList(mPosition);
    }

    /**
     * The third row's click index picks which fragment to build or show.
     */
    private void selectIndexedResource(View view, FilterForm.Tag tag, int index) {
        resourceList(index);
    }
}
