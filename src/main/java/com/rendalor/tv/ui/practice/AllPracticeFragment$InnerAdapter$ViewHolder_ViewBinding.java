/*
 * Binds the category holder's image, member badge and name fields to their views under the given
 * root view, and clears them on unbind. Each lookup names the field in its description so a
 * missing or wrongly typed view reports which field failed.
 */
package com.rendalor.tv.ui.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class AllPracticeFragment$InnerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AllPracticeFragment.InnerAdapter.ViewHolder target;

    @UiThread
    public AllPracticeFragment$InnerAdapter$ViewHolder_ViewBinding(AllPracticeFragment.InnerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
        target.mIvMemberCategory = Utils.findRequiredViewAsType(source, R.id.iv_member_category, "field 'mIvMemberCategory'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        AllPracticeFragment.InnerAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target before the fields means a second unbind finds nothing and throws, so
            // each binding can be released only once.
            this.target = null;
            target.mImageView = null;
            target.mIvMemberCategory = null;
            target.mTvName = null;
        }
    }
}
