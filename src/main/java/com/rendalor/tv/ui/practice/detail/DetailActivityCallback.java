package com.rendalor.tv.ui.practice.detail;

import android.view.View;

import com.rendalor.tv.basic.BaseActivity;
import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.ui.dialog.ExitAccountDialog;
import com.rendalor.tv.ui.practice.goal.GoalPracticeActivity;
import com.rendalor.tv.ui.setting.SettingActivity;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.tv.widget.GoalTargetView;

/**
 * Holds any BaseActivity, but each callback casts it to a specific type: SessionDetailActivity for
 * focus search, GoalPracticeActivity for tag clicks, SettingActivity for exitAccount. Register only
 * the callback that matches the activity.
 */
public final class DetailActivityCallback implements FocusableRecyclerView.OnNextFocusViewListener, GoalTargetView.OnGoalTargetClickListener, ExitAccountDialog.Callback {
    public final BaseActivity activity;

    public DetailActivityCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final View getNextFocusView(View view, int i) {
        return SessionDetailActivity.findNextFocusButton((SessionDetailActivity) activity, view, i);
    }

    @Override
    public final void onGoalTargetClick(View view, FilterForm.Tag tag, int i) {
        GoalPracticeActivity.onCurrentPositionTagClick((GoalPracticeActivity) activity, view, tag, i);
    }

    @Override
    public final void exitAccount() {
        SettingActivity.onExitConfirmed((SettingActivity) activity);
    }
}
