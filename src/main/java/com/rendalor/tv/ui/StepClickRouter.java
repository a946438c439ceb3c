/*
 * Sends a click to one of seven static handlers chosen by the selector fixed at construction. It
 * passes the target, cast to that handler's type, together with the clicked view.
 */
package com.rendalor.tv.ui;

import android.view.View;

import com.rendalor.tv.ui.onboarding.step.BodyPositionFragment;
import com.rendalor.tv.ui.onboarding.step.GenderFragment;
import com.rendalor.tv.ui.onboarding.step.LevelFragment;
import com.rendalor.tv.ui.practice.detail.MeditationDetailActivity;
import com.rendalor.tv.ui.practice.goal.GoalPracticeFragment;
import com.rendalor.tv.ui.setting.SettingActivity;

// Forwards a click to the handler chosen by selector
public final class StepClickRouter implements View.OnClickListener {
    public final int selector;
    public final Object target;

    /**
     * Keeps both values for the listener's lifetime; nothing here validates them.
     */
    public StepClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Example: selector 2 casts the target to GenderFragment and calls
        // advanceStepOnWomenClick. The break after each call stops later branches from running
        // too.
        switch (selector) {
            case 0:
                HomeActivity.onVipClick((HomeActivity) target, view);
                break;
            case 1:
                BodyPositionFragment.onPositionItemClick((BodyPositionFragment) target, view);
                break;
            case 2:
                GenderFragment.advanceStepOnWomenClick((GenderFragment) target, view);
                break;
            case 3:
                LevelFragment.onLevelItemClick((LevelFragment) target, view);
                break;
            case 4:
                MeditationDetailActivity.onTipsClick((MeditationDetailActivity) target, view);
                break;
            case 5:
                GoalPracticeFragment.onRetryClick((GoalPracticeFragment) target, view);
                break;
            default:
                // Selector 6 and every unmatched value reach this branch.
                SettingActivity.onCdnDetectionClick((SettingActivity) target, view);
                break;
        }
    }
}
