/*
 * Turns one View.OnClickListener class into a router for many screens. Each instance pairs a
 * target object with an integer switchId, and onClick uses that id to pick one static click method
 * and casts the target to the type that method expects. The pairing is fixed at construction, so
 * the caller must pass a target whose class matches the chosen id.
 */
package com.rendalor.tv.ui;

import android.view.View;

import com.rendalor.tv.ui.dialog.ObSessionTipsDialog;
import com.rendalor.tv.ui.onboarding.step.BodyPositionFragment;
import com.rendalor.tv.ui.onboarding.step.BodyTypeFragment;
import com.rendalor.tv.ui.onboarding.step.LevelFragment;
import com.rendalor.tv.ui.practice.all.UserGuideHolder;
import com.rendalor.tv.ui.practice.detail.MeditationDetailActivity;
import com.rendalor.tv.ui.practice.detail.ProgramDetailActivity;
import com.rendalor.tv.ui.setting.SettingActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.widget.SessionButtonView;

public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Selects the handler. Values 0 to 9 each map to one class, and every other value, negative or
     * large, falls to the SessionButtonView case.
     */
    public final int switchId;
    /**
     * Owner passed back to the chosen static method. It is held as Object, so a mismatch with
     * switchId only shows as a ClassCastException on the first click.
     */
    public final Object target;

    public ViewClickDispatcher(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // For example, new ViewClickDispatcher(levelFragment, 4) casts its target to LevelFragment
        // and calls LevelFragment.onLevelClick with the clicked view.
        switch (this.switchId) {
            case 0:
                LaunchPrivacyPolicyActivity.invokeWarningAgree((LaunchPrivacyPolicyActivity) this.target, view);
                break;
            case 1:
                ObSessionTipsDialog.onArrowClick((ObSessionTipsDialog) this.target, view);
                break;
            case 2:
                BodyPositionFragment.onBodyPositionClick((BodyPositionFragment) this.target, view);
                break;
            case 3:
                BodyTypeFragment.performThinClick((BodyTypeFragment) this.target, view);
                break;
            case 4:
                LevelFragment.onLevelClick((LevelFragment) this.target, view);
                break;
            case 5:
                UserGuideHolder.onGuideClick((UserGuideHolder) this.target, view);
                break;
            case 6:
                MeditationDetailActivity.onPracticeClick((MeditationDetailActivity) this.target, view);
                break;
            case 7:
                ProgramDetailActivity.onLeaveClick((ProgramDetailActivity) this.target, view);
                break;
            case 8:
                SettingActivity.onAboutUsClick((SettingActivity) this.target, view);
                break;
            case 9:
                LoginActivity.onPhoneNumberClick((LoginActivity) this.target, view);
                break;
            default:
                SessionButtonView.handleSecondIntensityClick((SessionButtonView) this.target, view);
                break;

        }
    }
}
