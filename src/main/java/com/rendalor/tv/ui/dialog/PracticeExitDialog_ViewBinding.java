/*
 * Binds PracticeExitDialog's description, confirm-exit and cancel TextViews from a root view and,
 * on unbind, nulls them and the target.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class PracticeExitDialog_ViewBinding implements Unbinder {
    public PracticeExitDialog target;

    @UiThread
    public PracticeExitDialog_ViewBinding(PracticeExitDialog target, View source) {
        this.target = target;

        // Each of the three ids must resolve to a TextView under source; otherwise the lookup
        // throws and the remaining fields are left unassigned.
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvConfirmExit = Utils.findRequiredViewAsType(source, R.id.tv_confirm_exit, "field 'mTvConfirmExit'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticeExitDialog target = this.target;
        // A repeated unbind throws here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDescribe = null;
        target.mTvConfirmExit = null;
        target.mTvCancel = null;
    }
}
