/*
 * Binds the item_tab_selector layout, whose root ConstraintLayout also serves as the tab
 * container. The root is therefore stored twice, as rootView and as clTab. bind requires two
 * children, iv_tab and tv_tab. It throws a NullPointerException naming the first one missing,
 * checking iv_tab before tv_tab. Unlike the other bindings here, the constructor is public, so a
 * caller can also assemble an instance from views it already holds.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

public final class ItemTabSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * When built through bind, this is the same object that getRoot returns, not a separate child
     * view.
     */
    @NonNull
    public final ConstraintLayout clTab;

    @NonNull
    public final ImageView ivTab;

    @NonNull
    public final TextView tvTab;

    /**
     * A public constructor lets callers supply arbitrary views. Only bind guarantees that rootView
     * and clTab are the same layout.
     */
    public ItemTabSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTab,
                                   @NonNull ImageView ivTab, @NonNull TextView tvTab) {
        this.rootView = rootView;
        this.clTab = clTab;
        this.ivTab = ivTab;
        this.tvTab = tvTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_tab_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabSelectorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The root layout itself serves as clTab
            ConstraintLayout clTab = (ConstraintLayout) rootView;

            // clTab is obtained by a cast before any lookup. A root that is not a ConstraintLayout
            // therefore fails with ClassCastException before the ID checks run.
            id = R.id.iv_tab;
            ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
            if (ivTab == null) {
                break missingId;
            }

            id = R.id.tv_tab;
            TextView tvTab = ViewBindings.findChildViewById(rootView, id);
            if (tvTab == null) {
                break missingId;
            }

            // The root is passed for both the rootView and clTab parameters.
            return new ItemTabSelectorBinding(clTab, clTab, ivTab, tvTab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
