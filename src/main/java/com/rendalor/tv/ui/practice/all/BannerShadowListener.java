/*
 * One stored target serves two unrelated callbacks. Shadow actions go to
 * BannerHolder.applyStageShadow, and goal-target clicks go to
 * GoalPracticeActivity.onGoalTargetClicked. The target is cast on each call, so only the callback
 * that matches the target's real type can be used without a ClassCastException.
 */
package com.rendalor.tv.ui.practice.all;

import android.view.View;

import com.rendalor.tv.model.FilterForm;
import com.rendalor.tv.ui.practice.goal.GoalPracticeActivity;
import com.rendalor.tv.util.ShadowUtil;
import com.rendalor.tv.widget.GoalTargetView;
import com.rendalor.tv.widget.ShadowView;

public final class BannerShadowListener implements ShadowUtil.Action, GoalTargetView.OnGoalTargetClickListener {
    public final Object target;

    public BannerShadowListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final void call(ShadowView[] shadowViewArr) {
        BannerHolder.applyStageShadow((BannerHolder) this.target, shadowViewArr);
    }

    @Override
    public final void onGoalTargetClick(View view, FilterForm.Tag tag, int i) {
        GoalPracticeActivity.onGoalTargetClicked((GoalPracticeActivity) this.target, view, tag, i);
    }
}
