/*
 * Maps a stored selector to one of nine static click handlers and calls it with the stored target
 * and the clicked view. Each handler receives the target cast to its own type, so whoever builds
 * the listener must pair each selector with a matching target. The class keeps no other state and
 * does no work of its own.
 */
package com.rendalor.tv.ui;

import android.view.View;

import com.rendalor.tv.ui.dialog.CommonDialog;
import com.rendalor.tv.ui.dialog.PaySuccessDialog;
import com.rendalor.tv.ui.onboarding.step.GenderFragment;
import com.rendalor.tv.ui.onboarding.step.LevelFragment;
import com.rendalor.tv.ui.practice.category.CategoryPracticeActivity;
import com.rendalor.tv.ui.practice.detail.MeditationDetailActivity;
import com.rendalor.tv.ui.practice.media.ErrorMonitorView;
import com.rendalor.tv.ui.setting.SettingActivity;

// Forwards a click to the handler chosen by selector
public final class DialogClickRouter implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public DialogClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // For example, selector 7 calls ErrorMonitorView.onRetryClick, so the target must be an
        // ErrorMonitorView; any other type throws ClassCastException at the cast.
        switch (selector) {
            case 0:
                HomeActivity.onUserClick((HomeActivity) target, view);
                break;
            case 1:
                CommonDialog.onNegativeClick((CommonDialog) target, view);
                break;
            case 2:
                PaySuccessDialog.onOkClick((PaySuccessDialog) target, view);
                break;
            case 3:
                GenderFragment.performWomenClick((GenderFragment) target, view);
                break;
            case 4:
                LevelFragment.onLevelOptionClick((LevelFragment) target, view);
                break;
            case 5:
                CategoryPracticeActivity.onRetryClick((CategoryPracticeActivity) target, view);
                break;
            case 6:
                MeditationDetailActivity.onLeaveClick((MeditationDetailActivity) target, view);
                break;
            case 7:
                ErrorMonitorView.onRetryClick((ErrorMonitorView) target, view);
                break;
            default:
                // Any selector other than 0 to 7 ends here, for example 8 or 100.
                SettingActivity.onExitAccountClick((SettingActivity) target, view);
                break;
        }
    }
}
