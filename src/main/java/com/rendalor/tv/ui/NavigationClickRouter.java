/*
 * Routes clicks to ten static handlers: selectors 0 to 8 each name one, and the switch's default
 * takes the rest. The instance stores only the selector and the target, both final, so its choice
 * never changes after construction.
 */
package com.rendalor.tv.ui;

import android.view.View;

import com.rendalor.tv.ui.dialog.FreePlayDialog;
import com.rendalor.tv.ui.practice.detail.MeditationDetailActivity;
import com.rendalor.tv.ui.practice.detail.ProgramDetailActivity;
import com.rendalor.tv.ui.practice.detail.SessionDetailActivity;
import com.rendalor.tv.ui.practice.goal.GoalPracticeActivity;
import com.rendalor.tv.ui.setting.AboutUsActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.ui.user.QrCodeFragment;
import com.rendalor.tv.widget.SessionButtonView;

// Forwards a click to the handler chosen by selector
public final class NavigationClickRouter implements View.OnClickListener {
    public final int selector;
    public final Object target;

    /**
     * Nothing here ties the target to the selector; a mismatch only shows up as ClassCastException
     * when the view is clicked.
     */
    public NavigationClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                // Selector 0 calls invokeDisagree, which logs the click and shows the warning
                // dialog without finishing the privacy screen.
                LaunchPrivacyPolicyActivity.invokeDisagree((LaunchPrivacyPolicyActivity) target, view);
                break;
            case 1:
                FreePlayDialog.onPositiveClick((FreePlayDialog) target, view);
                break;
            case 2:
                MeditationDetailActivity.onLoginClick((MeditationDetailActivity) target, view);
                break;
            case 3:
                ProgramDetailActivity.onPlayClick((ProgramDetailActivity) target, view);
                break;
            case 4:
                SessionDetailActivity.showRichContent((SessionDetailActivity) target, view);
                break;
            case 5:
                GoalPracticeActivity.onRetryClick((GoalPracticeActivity) target, view);
                break;
            case 6:
                AboutUsActivity.openPrivacyAgreement((AboutUsActivity) target, view);
                break;
            case 7:
                LoginActivity.openPrivacyAgreement((LoginActivity) target, view);
                break;
            case 8:
                QrCodeFragment.onRefreshClick((QrCodeFragment) target, view);
                break;
            default:
                // Handles 9 and any other selector outside 0 to 8.
                SessionButtonView.handleBuyVipClick((SessionButtonView) target, view);
                break;
        }
    }
}
