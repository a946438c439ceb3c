/*
 * Binds the fragment's mRecyclerView field to the view with id recyclerView under the inflated
 * layout, and clears it on unbind.
 */
package com.rendalor.tv.ui.practice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rendalor.tv.R;

public class AllPracticeFragment_ViewBinding implements Unbinder {
    private AllPracticeFragment target;

    @UiThread
    public AllPracticeFragment_ViewBinding(AllPracticeFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public final void unbind() {
        AllPracticeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target makes a repeated unbind throw instead of clearing the field twice.
            this.target = null;
            target.mRecyclerView = null;
        }
    }
}
