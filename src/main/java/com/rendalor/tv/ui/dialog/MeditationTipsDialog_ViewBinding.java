/*
 * Attaches MeditationTipsDialog's two WebViews and its middle TextView, found by id under a root
 * view, to the dialog's fields; unbind then nulls the three fields and the stored target, and a
 * second unbind throws.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class MeditationTipsDialog_ViewBinding implements Unbinder {
    public MeditationTipsDialog target;

    @UiThread
    public MeditationTipsDialog_ViewBinding(MeditationTipsDialog target, View source) {
        this.target = target;

        // Both WebViews must exist under source with these exact ids, because the required lookup
        // throws rather than leaving a field null.
        target.mWvMeditationSource = Utils.findRequiredViewAsType(source, R.id.wv_meditation_source, "field 'mWvMeditationSource'", WebView.class);
        target.mWvMeditationTeach = Utils.findRequiredViewAsType(source, R.id.wv_meditation_teach, "field 'mWvMeditationTeach'", WebView.class);
        target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.tv_middle, "field 'mTvMiddle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeditationTipsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWvMeditationSource = null;
        target.mWvMeditationTeach = null;
        target.mTvMiddle = null;
    }
}
