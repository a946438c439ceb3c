/*
 * Binds LoadDialog's progress bar and message TextView from a root view with two lookups that each
 * throw if their view is missing, and unbind clears both along with the held target.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class LoadDialog_ViewBinding implements Unbinder {
    public LoadDialog target;

    @UiThread
    public LoadDialog_ViewBinding(LoadDialog target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoadDialog target = this.target;
        // Reading this.target into a local first lets the fields be cleared after the shared
        // reference is already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mTvMessage = null;
    }
}
