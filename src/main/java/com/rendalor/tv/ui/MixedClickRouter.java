/*
 * Holds a target and a selector. On each click it casts the target to the type the selector's
 * branch expects and calls that type's static handler with the clicked view. There are eight
 * branches: selectors 0 to 6 plus a default.
 */
package com.rendalor.tv.ui;

import android.view.View;

import com.rendalor.tv.ui.onboarding.step.BodyPositionFragment;
import com.rendalor.tv.ui.onboarding.step.BodyTypeFragment;
import com.rendalor.tv.ui.practice.all.ProgramSchemeHolder;
import com.rendalor.tv.ui.practice.detail.MeditationDetailActivity;
import com.rendalor.tv.ui.practice.media.VideoControllerView;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.widget.SessionButtonView;

// Forwards a click to the handler chosen by selector
public final class MixedClickRouter implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public MixedClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                // Selector 0 reaches invokeAgree, which logs the click, saves the consent flag,
                // initialises the app and finishes the privacy screen with RESULT_OK.
                LaunchPrivacyPolicyActivity.invokeAgree((LaunchPrivacyPolicyActivity) target, view);
                break;

            case 1:
                BodyPositionFragment.onPositionConfirmClick((BodyPositionFragment) target, view);
                break;

            case 2:
                BodyTypeFragment.advanceStep((BodyTypeFragment) target, view);
                break;

            case 3:
                ProgramSchemeHolder.onCreateProgramSchemeClick((ProgramSchemeHolder) target, view);
                break;

            case 4:
                MeditationDetailActivity.onPlayClick((MeditationDetailActivity) target, view);
                break;

            case 5:
                VideoControllerView.onPlayButtonClicked((VideoControllerView) target, view);
                break;

            case 6:
                LoginActivity.onWechatClick((LoginActivity) target, view);
                break;

            default:
                // Covers 7 and any other value. A stray selector therefore sends the click to a
                // SessionButtonView, and fails with ClassCastException if the target is something
                // else.
                SessionButtonView.handleFirstIntensityClick((SessionButtonView) target, view);
                break;
        }
    }
}
