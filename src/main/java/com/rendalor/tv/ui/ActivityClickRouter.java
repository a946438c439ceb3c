/*
 * Lets a single View.OnClickListener class serve many views. Each instance pairs a target object
 * with an int selector, and onClick uses the selector to pick one of nine static handlers, passing
 * it the target and the clicked view. Selector 0 reaches
 * LaunchPrivacyPolicyActivity.invokeExitApp, which logs the click and shuts the app down.
 */
package com.rendalor.tv.ui;

import android.view.View;

import com.rendalor.tv.ui.dialog.GiftActiveDialog;
import com.rendalor.tv.ui.onboarding.step.BodyPositionFragment;
import com.rendalor.tv.ui.onboarding.step.BodyTypeFragment;
import com.rendalor.tv.ui.practice.detail.MeditationDetailActivity;
import com.rendalor.tv.ui.practice.detail.ProgramDetailActivity;
import com.rendalor.tv.ui.setting.SettingActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.widget.SessionButtonView;

// Forwards a click to the handler chosen by selector
public final class ActivityClickRouter implements View.OnClickListener {
    public final int selector;
    public final Object target;

    /**
     * The target must be an instance of the type that the selector's branch casts to, or onClick
     * throws ClassCastException. For example, selector 2 needs a BodyPositionFragment.
     */
    public ActivityClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                LaunchPrivacyPolicyActivity.invokeExitApp((LaunchPrivacyPolicyActivity) target, view);
                break;
            case 1:
                GiftActiveDialog.onPositiveClick((GiftActiveDialog) target, view);
                break;
            case 2:
                BodyPositionFragment.onPositionOptionClick((BodyPositionFragment) target, view);
                break;
            case 3:
                BodyTypeFragment.onBodyTypeClick((BodyTypeFragment) target, view);
                break;
            case 4:
                MeditationDetailActivity.onBuyVipClick((MeditationDetailActivity) target, view);
                break;
            case 5:
                ProgramDetailActivity.onRichContentClick((ProgramDetailActivity) target, view);
                break;
            case 6:
                SettingActivity.onMusicClick((SettingActivity) target, view);
                break;
            case 7:
                LoginActivity.onAppQrCodeClick((LoginActivity) target, view);
                break;
            default:
                // Catches 8 and every value outside 0 to 7, negatives included, so target must
                // then be a SessionButtonView.
                SessionButtonView.handleIntensityClick((SessionButtonView) target, view);
                break;
        }
    }
}
