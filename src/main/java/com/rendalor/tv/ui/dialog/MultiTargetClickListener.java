/*
 * Routes a click to one of several static handlers, chosen by the integer type given at
 * construction, and passes along the target object and the clicked view. Types 0 to 5 each map to
 * a fixed handler; any other value falls through to the SessionButtonView leave handler.
 */
package com.rendalor.tv.ui.dialog;

import android.view.View;

import com.rendalor.tv.ui.onboarding.step.GenerateSchemeFragment;
import com.rendalor.tv.ui.practice.all.AllPracticeFragment;
import com.rendalor.tv.ui.purchase.JoinMemberActivity;
import com.rendalor.tv.ui.user.MineFragment;
import com.rendalor.tv.widget.SessionButtonView;

/**
 * 按类型把点击事件分发给目标对象的监听类
 */
public final class MultiTargetClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public MultiTargetClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // The target is cast to the class that the type expects, so a mismatched pair throws
        // ClassCastException on click rather than at construction. For example, type 3 needs an
        // AllPracticeFragment.
        switch (type) {
            case 0:
                ExitDialog.onExitClick((ExitDialog) target, v);
                break;
            case 1:
                RetainDialog.onNegativeClick((RetainDialog) target, v);
                break;
            case 2:
                GenerateSchemeFragment.onViewClick((GenerateSchemeFragment) target, v);
                break;
            case 3:
                AllPracticeFragment.onRetryClick((AllPracticeFragment) target, v);
                break;
            case 4:
                JoinMemberActivity.onRetryClick((JoinMemberActivity) target, v);
                break;
            case 5:
                MineFragment.onNoticeClick((MineFragment) target, v);
                break;
            default:
                SessionButtonView.handleLeaveClick((SessionButtonView) target, v);
                break;
        }
    }
}
