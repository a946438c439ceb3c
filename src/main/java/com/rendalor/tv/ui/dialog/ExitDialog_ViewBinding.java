/*
 * Fills ExitDialog's exit and continue TextViews and its image LinearLayout from views found by id
 * under a root view; unbind reverses this by setting all three fields and the stored target to
 * null.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class ExitDialog_ViewBinding implements Unbinder {
    public ExitDialog target;

    @UiThread
    public ExitDialog_ViewBinding(ExitDialog target, View source) {
        this.target = target;

        target.mTvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'mTvExit'", TextView.class);
        target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
        // mLlImage is looked up as a LinearLayout, so the ll_image view in the layout has to be
        // one, or the constructor throws.
        target.mLlImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'mLlImage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExitDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvExit = null;
        target.mTvContinue = null;
        target.mLlImage = null;
    }
}
