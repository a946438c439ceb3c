/*
 * Binds the banner holder's mBanner field to the view with id banner under the given root view,
 * and clears that field again on unbind.
 */
package com.rendalor.tv.ui.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;
import com.obvazo.banner.BannerView;

public class AllPracticeFragment$InnerAdapter$BannerHolder_ViewBinding implements Unbinder {
    private AllPracticeFragment.InnerAdapter.BannerHolder target;

    @UiThread
    public AllPracticeFragment$InnerAdapter$BannerHolder_ViewBinding(AllPracticeFragment.InnerAdapter.BannerHolder target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BannerView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        AllPracticeFragment.InnerAdapter.BannerHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call throw instead of writing to a
            // holder that is no longer bound.
            this.target = null;
            target.mBanner = null;
        }
    }
}
