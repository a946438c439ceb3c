/*
 * Routes a click to one of six static handlers: selectors 0 to 4 each pick a handler, and that
 * choice fixes the type the target is cast to. The constructor records the pair once, and onClick
 * reads it on every click.
 */
package com.rendalor.tv.ui;

import android.view.View;

import com.rendalor.tv.ui.dialog.CommonDialog;
import com.rendalor.tv.ui.practice.dynamictab.DynamicTabFragment;
import com.rendalor.tv.ui.practice.media.MediaPlayerFragment;
import com.rendalor.tv.ui.setting.SettingActivity;
import com.rendalor.tv.ui.user.MineFragment;

// Forwards a click to the handler chosen by selector
public final class ClickRouterHomeDialogTab implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public ClickRouterHomeDialogTab(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Example: selector 4 casts the target to SettingActivity and calls onPermissionClick. A
        // wrong target type throws ClassCastException before the handler runs.
        switch (selector) {
            case 0:
                HomeActivity.onSettingsClick((HomeActivity) target, view);
                break;
            case 1:
                CommonDialog.onPositiveClick((CommonDialog) target, view);
                break;
            case 2:
                DynamicTabFragment.onRetryClick((DynamicTabFragment) target, view);
                break;
            case 3:
                MediaPlayerFragment.onFreePlayUpgradeClick((MediaPlayerFragment) target, view);
                break;
            case 4:
                SettingActivity.onPermissionClick((SettingActivity) target, view);
                break;
            default:
                // Takes 5 and any other unmatched value.
                MineFragment.onAvatarClick((MineFragment) target, view);
                break;
        }
    }
}
