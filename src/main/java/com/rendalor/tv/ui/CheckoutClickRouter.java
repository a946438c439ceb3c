/*
 * Dispatches clicks: an instance holds a target and a selector, and onClick picks one of eight
 * static handlers by the selector and hands it the target along with the clicked view. Selector 0
 * calls LaunchPrivacyPolicyActivity.invokeUserAgreement, which opens LoginAgreementActivity with
 * false.
 */
package com.rendalor.tv.ui;

import android.view.View;

import com.rendalor.tv.ui.dialog.RetainDialog;
import com.rendalor.tv.ui.practice.detail.ProgramDetailActivity;
import com.rendalor.tv.ui.practice.kol.KolFragment;
import com.rendalor.tv.ui.purchase.JoinMemberActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.ui.user.MineFragment;
import com.rendalor.tv.widget.SessionButtonView;

// Forwards a click to the handler chosen by selector
public final class CheckoutClickRouter implements View.OnClickListener {
    public final int selector;
    public final Object target;

    /**
     * The target comes first in the arguments. If a selector's branch casts to a type different
     * from the target's, onClick throws ClassCastException.
     */
    public CheckoutClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                LaunchPrivacyPolicyActivity.invokeUserAgreement((LaunchPrivacyPolicyActivity) target, view);
                break;
            case 1:
                RetainDialog.onPositiveClick((RetainDialog) target, view);
                break;
            case 2:
                ProgramDetailActivity.onLoginClick((ProgramDetailActivity) target, view);
                break;
            case 3:
                KolFragment.handleRetryClick((KolFragment) target, view);
                break;
            case 4:
                JoinMemberActivity.onAgreementClick((JoinMemberActivity) target, view);
                break;
            case 5:
                LoginActivity.togglePrivacyCheckbox((LoginActivity) target, view);
                break;
            case 6:
                MineFragment.onBannerClick((MineFragment) target, view);
                break;
            default:
                // Reached for 7 and for any selector outside 0 to 6.
                SessionButtonView.handleLoginClick((SessionButtonView) target, view);
                break;
        }
    }
}
