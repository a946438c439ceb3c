/*
 * Seven-way click dispatch: selectors 0 to 5 pick fixed handlers and everything else goes to the
 * session button's play handler. Each handler gets the target cast to its own type plus the
 * clicked view.
 */
package com.rendalor.tv.ui;

import android.view.View;

import com.rendalor.tv.ui.practice.detail.KolProgramDetailActivity;
import com.rendalor.tv.ui.practice.detail.ProgramDetailActivity;
import com.rendalor.tv.ui.setting.AboutUsActivity;
import com.rendalor.tv.ui.user.LoginActivity;
import com.rendalor.tv.ui.user.PhoneLoginFragment;
import com.rendalor.tv.widget.SessionButtonView;

// Forwards a click to the handler chosen by selector
public final class MiscClickRouter implements View.OnClickListener {
    public final int selector;
    public final Object target;

    /**
     * The target has to match the type cast in the selector's branch, such as a PhoneLoginFragment
     * for 5, or the click throws ClassCastException.
     */
    public MiscClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                // Selector 0 opens LoginAgreementActivity.createIntent with true, the same flag
                // the user agreement path passes as false.
                LaunchPrivacyPolicyActivity.invokePrivacyAgreement((LaunchPrivacyPolicyActivity) target, view);
                break;
            case 1:
                KolProgramDetailActivity.onVideoExpandClick((KolProgramDetailActivity) target, view);
                break;
            case 2:
                ProgramDetailActivity.onBuyVipClick((ProgramDetailActivity) target, view);
                break;
            case 3:
                AboutUsActivity.openUserAgreement((AboutUsActivity) target, view);
                break;
            case 4:
                LoginActivity.openUserAgreement((LoginActivity) target, view);
                break;
            case 5:
                PhoneLoginFragment.onLoginButtonClick((PhoneLoginFragment) target, view);
                break;
            default:
                SessionButtonView.handlePlayClick((SessionButtonView) target, view);
                break;
        }
    }
}
