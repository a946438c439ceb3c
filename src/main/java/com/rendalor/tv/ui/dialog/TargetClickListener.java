/*
 * Sends a click to a static handler picked by the type given at construction. Types 0 and 1 each
 * have their own handler, and any other value goes to the MineFragment VIP-state handler. The
 * target must be of the class that handler takes, or the cast throws ClassCastException when the
 * view is clicked.
 */
package com.rendalor.tv.ui.dialog;

import android.view.View;

import com.rendalor.tv.ui.practice.detail.KolProgramDetailActivity;
import com.rendalor.tv.ui.user.MineFragment;

/**
 * 按类型把点击事件分发给目标对象的监听类
 */
public final class TargetClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public TargetClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ExitDialog.onContinueClick((ExitDialog) target, v);
                break;
            case 1:
                KolProgramDetailActivity.onLoginClick((KolProgramDetailActivity) target, v);
                break;
            default:
                MineFragment.onVipStateClick((MineFragment) target, v);
                break;
        }
    }
}
