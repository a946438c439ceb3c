/*
 * Connects AlertDialog's four TextView fields (the title, description, and left and right labels)
 * to the views with matching ids under a root view, and unbind sets each field and the target back
 * to null.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class AlertDialog_ViewBinding implements Unbinder {
    public AlertDialog target;

    @UiThread
    public AlertDialog_ViewBinding(AlertDialog target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent under source or is not a TextView, so the layout
        // must contain all four.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvDescribe = null;
        target.mTvLeft = null;
        target.mTvRight = null;
    }
}
