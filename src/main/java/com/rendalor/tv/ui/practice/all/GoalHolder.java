/*
 * Binds a GoalForm row as a horizontal nested list of goals, where each GoalViewHolder shows a
 * goal's name and round icon. Focusing an icon scales it. Clicking it logs an analytics event and
 * starts GoalPracticeActivity for that goal. The static focusSearch handles vertical focus for the
 * row and, when moving down, first scrolls the outer list to its ObsessionDetail entry.
 */
package com.rendalor.tv.ui.practice.all;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rendalor.tv.R;
import com.rendalor.tv.basic.BasicAdapter;
import com.rendalor.tv.model.GoalForm;
import com.rendalor.tv.model.ObsessionDetail;
import com.rendalor.tv.sensors.ClickID;
import com.rendalor.tv.sensors.SensorsAnalytics;
import com.rendalor.tv.ui.practice.goal.GoalPracticeActivity;
import com.rendalor.tv.util.UiUtils;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.SmoothLinearLayoutManager;
import com.rendalor.tv.widget.StrokeImageView;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

public class GoalHolder extends BasicAdapter.BasicViewHolder<Object> {

    private FocusableRecyclerView mRvGoal;
    private GoalAdapter mGoalAdapter;

    public GoalHolder(@NonNull View itemView, FocusableRecyclerView allPracticeList) {
        super(itemView);
        // bindView must run before the list setup below, because mRvGoal stays null until it is
        // looked up.
        bindView(itemView);

        mRvGoal.setFocusedItemOffset((int) getResources().getDimension(R.dimen.dp_189));
        mRvGoal.setLayoutManager(new SmoothLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvGoal.setNestedScrollingEnabled(false);
        mGoalAdapter = new GoalAdapter();
        mRvGoal.setAdapter(mGoalAdapter);
        // The nested list's next-focus listener is a RouteDispatcher built from the outer practice
        // list with kind 0.
        mRvGoal.setOnNextFocusViewListener(new RouteDispatcher(allPracticeList, 0));
    }

    @Override
    public void bindPosition(Object object, int position) {
        GoalForm goalForm = (GoalForm) object;

        // Only the goal list of the GoalForm is used, and it is passed to the shared GoalAdapter
        // on every bind.
        mGoalAdapter.refresh(goalForm.getGoalList());
    }

    public static View focusSearch(FocusableRecyclerView recyclerView, View focusView, int direction) {
        return findNextFocusWithScroll(recyclerView, focusView, direction);
    }

    private static View findNextFocusWithScroll(FocusableRecyclerView recyclerView, View focusView, int direction) {
        if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
            if (direction == View.FOCUS_DOWN) {
                // 向下时先滚动到 ObsessionDetail 所在位置
                AllPracticeAdapter allPracticeAdapter = (AllPracticeAdapter) recyclerView.getAdapter();
                int size = allPracticeAdapter.getTList().size();
                // The loop walks the whole outer list and calls scrollToPosition for each
                // ObsessionDetail, so with several matches the last index is the final scroll
                // request. With no match nothing scrolls. The cast requires the outer adapter to
                // be an AllPracticeAdapter.
                for (int i = 0; i < size; i++) {
                    Object data = allPracticeAdapter.getTList().get(i);
                    if (data instanceof ObsessionDetail) {
                        recyclerView.scrollToPosition(i);
                    }
                }
            }
            // The search result is returned whether or not a scroll was issued. Left and right
            // return null.
            return recyclerView.superFocusSearch(focusView, direction);
        }
        return null;
    }

    private void bindView(View view) {
        mRvGoal = view.findViewById(R.id.rv_goal);
    }

    public static class GoalAdapter extends BasicAdapter<GoalForm.Goal> {

        public GoalAdapter() {
            // As in the gift list, ids equal positions.
            setHasStableIds(true);
        }

        @NonNull
        @Override
        public BasicViewHolder<GoalForm.Goal> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_practice_inner_goal, parent, false);
            return new GoalViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public static class GoalViewHolder extends BasicAdapter.BasicViewHolder<GoalForm.Goal> implements View.OnFocusChangeListener {
        private TextView mTvTitle;
        private StrokeImageView mIvIcon;

        public GoalViewHolder(@NonNull View itemView) {
            super(itemView);
            bindView(itemView);
            // The corner radius is set once per holder, not on each bind. Focus is watched on the
            // icon view, so the icon is what scales.
            mIvIcon.setCornersRadius(getResources().getDimension(R.dimen.dp_130));
            mIvIcon.setOnFocusChangeListener(this);
        }

        private void bindView(View view) {
            mTvTitle = view.findViewById(R.id.tv_title);
            mIvIcon = view.findViewById(R.id.iv_icon);
        }

        @Override
        public void bindPosition(GoalForm.Goal goal, int position) {
            mTvTitle.setText(goal.name);
            ImageRequest request = ImageLoader.with(getContext());
            request.load(goal.iconUrl);
            request.options.circle = true;
            request.into(mIvIcon.getImageView());

            // Each bind sets a fresh ClickDispatcher with kind 0 that holds this holder and the
            // bound goal. These are the same values, plus the view, that onIconClick takes.
            mIvIcon.setOnClickListener(new ClickDispatcher(this, goal, 0));
        }

        public static void onIconClick(GoalViewHolder goalViewHolder, GoalForm.Goal goal, View view) {
            goalViewHolder.openGoalPractice(goal, view);
        }

        private void openGoalPractice(GoalForm.Goal goal, View view) {
            // The analytics event is sent before the activity starts. It carries the goal name,
            // with fixed zeros for the other arguments.
            SensorsAnalytics.clickGeneral(ClickID.ALL_PRACTICE_GOAL_ITEM, 0, goal.name, 0);

            Intent intent = GoalPracticeActivity.createIntent(getContext(), goal);
            startActivity(intent);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                UiUtils.enlarge(v);
            } else {
                UiUtils.narrow(v);
            }
        }
    }
}
