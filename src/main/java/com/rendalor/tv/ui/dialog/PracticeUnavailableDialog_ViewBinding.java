/*
 * Binds PracticeUnavailableDialog's description and confirm TextViews from a root view in the
 * constructor, and in unbind nulls both together with the target.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class PracticeUnavailableDialog_ViewBinding implements Unbinder {
    public PracticeUnavailableDialog target;

    @UiThread
    public PracticeUnavailableDialog_ViewBinding(PracticeUnavailableDialog target, View source) {
        this.target = target;

        // The lookups throw if tv_describe or tv_confirm is missing under source or is not a
        // TextView.
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticeUnavailableDialog target = this.target;
        // A null target means unbind already ran, so the call is rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDescribe = null;
        target.mTvConfirm = null;
    }
}
