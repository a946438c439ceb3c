/*
 * Binds ExitAccountDialog's confirm-exit and cancel TextViews from a root view in the constructor,
 * and unbind later nulls both fields and its own target reference.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class ExitAccountDialog_ViewBinding implements Unbinder {
    public ExitAccountDialog target;

    @UiThread
    public ExitAccountDialog_ViewBinding(ExitAccountDialog target, View source) {
        this.target = target;

        target.mTvConfirmExit = Utils.findRequiredViewAsType(source, R.id.tv_confirm_exit, "field 'mTvConfirmExit'", TextView.class);
        target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExitAccountDialog target = this.target;
        // Because this.target is cleared before the fields, any later unbind call fails here
        // instead of quietly repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvConfirmExit = null;
        target.mTvCancel = null;
    }
}
