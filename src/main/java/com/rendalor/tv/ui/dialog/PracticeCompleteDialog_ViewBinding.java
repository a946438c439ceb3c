/*
 * Binds thirteen views found by id under a root view into PracticeCompleteDialog's fields: nine
 * TextViews, two LinearLayouts, one ImageView and one untyped View. The constructor resolves them
 * one after another, and a missing id or wrong view type ends it with an exception, so fields
 * bound before the failure stay set. unbind sets the same thirteen fields and the stored target to
 * null and may be called only once.
 */
package com.rendalor.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class PracticeCompleteDialog_ViewBinding implements Unbinder {
    public PracticeCompleteDialog target;

    @UiThread
    public PracticeCompleteDialog_ViewBinding(PracticeCompleteDialog target, View source) {
        this.target = target;

        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvMinute = Utils.findRequiredViewAsType(source, R.id.tv_minute, "field 'mTvMinute'", TextView.class);
        target.mTvKLalPrefix = Utils.findRequiredViewAsType(source, R.id.tv_k_lal_prefix, "field 'mTvKLalPrefix'", TextView.class);
        target.mTvKLal = Utils.findRequiredViewAsType(source, R.id.tv_k_lal, "field 'mTvKLal'", TextView.class);
        // mLine uses findRequiredView without a type, so any View subclass with the id line is
        // accepted.
        target.mLine = Utils.findRequiredView(source, R.id.line, "field 'mLine'");
        target.mLlMultiple = Utils.findRequiredViewAsType(source, R.id.ll_multiple, "field 'mLlMultiple'", LinearLayout.class);
        target.mTvSingle = Utils.findRequiredViewAsType(source, R.id.tv_single, "field 'mTvSingle'", TextView.class);
        target.mIvCompleted = Utils.findRequiredViewAsType(source, R.id.iv_completed, "field 'mIvCompleted'", ImageView.class);
        target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
        target.mTvGrowth = Utils.findRequiredViewAsType(source, R.id.tv_growth, "field 'mTvGrowth'", TextView.class);
        target.mTvRemove = Utils.findRequiredViewAsType(source, R.id.tv_remove, "field 'mTvRemove'", TextView.class);
        target.mTvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
        target.mLlPointGrowth = Utils.findRequiredViewAsType(source, R.id.ll_point_growth, "field 'mLlPointGrowth'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PracticeCompleteDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so after unbind the dialog holds none
        // of the thirteen views; a field added to one list belongs in the other too.
        target.mTvDescribe = null;
        target.mTvMinute = null;
        target.mTvKLalPrefix = null;
        target.mTvKLal = null;
        target.mLine = null;
        target.mLlMultiple = null;
        target.mTvSingle = null;
        target.mIvCompleted = null;
        target.mTvPoint = null;
        target.mTvGrowth = null;
        target.mTvRemove = null;
        target.mTvContinue = null;
        target.mLlPointGrowth = null;
    }
}
