/*
 * Binds PracticePlayerDialog's description, restart and continue TextViews from views found by id
 * under a root view; unbind drops the three references and the target so neither object keeps
 * them. Each lookup throws if its view is missing or is not a TextView.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class PracticePlayerDialog_ViewBinding implements Unbinder {
    public PracticePlayerDialog target;

    @UiThread
    public PracticePlayerDialog_ViewBinding(PracticePlayerDialog target, View source) {
        this.target = target;

        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvRestart = Utils.findRequiredViewAsType(source, R.id.tv_restart, "field 'mTvRestart'", TextView.class);
        target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticePlayerDialog target = this.target;
        // unbind works once per instance; a second call sees a null target and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDescribe = null;
        target.mTvRestart = null;
        target.mTvContinue = null;
    }
}
