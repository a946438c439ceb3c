/*
 * Gives typed access to the views of the item_session_detail layout. The inflate methods build the
 * layout, optionally add it to a parent, and pass the result to bind. bind looks up each required
 * child by ID and stores them in an immutable holder. The root must be a
 * FocusableConstraintLayout. If a required child is absent, bind throws a NullPointerException
 * naming the first missing ID, so a caller gets either a fully populated binding or none.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.ui.widget.AttributeConstraintLayout;

public final class ItemSessionDetailBinding implements ViewBinding {
    @NonNull
    private final FocusableConstraintLayout rootView;

    @NonNull
    public final AttributeConstraintLayout clItem;

    @NonNull
    public final TextView tvMinute;

    @NonNull
    public final TextView tvTitle;

    private ItemSessionDetailBinding(@NonNull FocusableConstraintLayout rootView,
                                     @NonNull AttributeConstraintLayout clItem, @NonNull TextView tvMinute,
                                     @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.clItem = clItem;
        this.tvMinute = tvMinute;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FocusableConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSessionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so the parent can supply layout params
        // while the returned view stays the layout's own root, which bind needs to cast. Attaching
        // is done separately below.
        View root = inflater.inflate(R.layout.item_session_detail, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSessionDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its ID into id before searching. Breaking out of this block therefore
        // leaves id holding the first missing child, which the code after the block turns into a
        // resource name for the error.
        missingId:
        {
            id = R.id.cl_item;
            AttributeConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
            if (clItem == null) {
                break missingId;
            }

            id = R.id.tv_minute;
            TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvMinute == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // This cast throws ClassCastException if the layout's root is not a
            // FocusableConstraintLayout.
            return new ItemSessionDetailBinding((FocusableConstraintLayout) rootView, clItem, tvMinute, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
