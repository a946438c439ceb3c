/*
 * Ties the multiple-column card layout to a binding object. The object holds a focusable root and
 * seven children: a bottom panel with two text views, a guide panel, a fragment container, a
 * focusable recycler view and a side view. Callers either inflate the layout or pass an existing
 * root to bind. bind resolves each child in turn, and only a complete set reaches the private
 * constructor, which stores the references in final fields.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.FocusableRecyclerView;
import com.rendalor.ui.widget.AttributeConstraintLayout;
import com.rendalor.ui.widget.AttributeView;

public final class FragmentMultipleColumnCardBinding implements ViewBinding {

    public final ConstraintLayout clBottom;

    public final AttributeConstraintLayout clGuide;

    public final FrameLayout fragmentContainer;

    public final FocusableRecyclerView rvCard;

    public final TextView tvBottomDesc;

    public final TextView tvBottomTitle;

    public final AttributeView viewLeft;

    /**
     * The root is typed as FocusableConstraintLayout, and getRoot returns that type, so callers
     * can use its focus behaviour without casting.
     */
    private final FocusableConstraintLayout rootView;

    @Override
    @NonNull
    public FocusableConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup is nested inside the null check of the one before it, so the order of the ids
     * decides which missing view gets reported. resId always moves one step ahead of the lookup.
     * For example, with the recycler view absent, resId is R.id.rv_card and none of the three text
     * or side lookups run.
     */
    public static FragmentMultipleColumnCardBinding bind(View rootView) {
        int resId = R.id.cl_bottom;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_bottom);
        if (constraintLayout != null) {
            resId = R.id.cl_guide;
            AttributeConstraintLayout attributeConstraintLayout = (AttributeConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_guide);
            if (attributeConstraintLayout != null) {
                resId = R.id.fragment_container;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.fragment_container);
                if (frameLayout != null) {
                    resId = R.id.rv_card;
                    FocusableRecyclerView focusableRecyclerView = (FocusableRecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_card);
                    if (focusableRecyclerView != null) {
                        resId = R.id.tv_bottom_desc;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_bottom_desc);
                        if (textView != null) {
                            resId = R.id.tv_bottom_title;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_bottom_title);
                            if (textView2 != null) {
                                resId = R.id.view_left;
                                AttributeView attributeView = (AttributeView) ViewBindings.findChildViewById(rootView, R.id.view_left);
                                if (attributeView != null) {
                                    // The root is cast to FocusableConstraintLayout here, so
                                    // inflating a layout whose root is another class fails with
                                    // ClassCastException even when all seven children exist.
                                    return new FragmentMultipleColumnCardBinding((FocusableConstraintLayout) rootView, constraintLayout, attributeConstraintLayout, frameLayout, focusableRecyclerView, textView, textView2, attributeView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. resId then holds that view's id, and
        // getResourceName expands it into the full name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resId)));
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the root gets no layout
     * params from a parent.
     */
    public static FragmentMultipleColumnCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is never attached by the inflater itself. It is added to parent only when
     * attachToParent is true, and in that case a null parent throws NullPointerException.
     */
    public static FragmentMultipleColumnCardBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_multiple_column_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private FragmentMultipleColumnCardBinding(FocusableConstraintLayout rootView, ConstraintLayout clBottom, AttributeConstraintLayout clGuide, FrameLayout fragmentContainer, FocusableRecyclerView rvCard, TextView tvBottomDesc, TextView tvBottomTitle, AttributeView viewLeft) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.clGuide = clGuide;
        this.fragmentContainer = fragmentContainer;
        this.rvCard = rvCard;
        this.tvBottomDesc = tvBottomDesc;
        this.tvBottomTitle = tvBottomTitle;
        this.viewLeft = viewLeft;
    }
}
