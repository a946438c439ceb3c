/*
 * Binds a row-card layout holding four VipCardView children under a focusable root. inflate builds
 * the layout and passes the root to bind. bind resolves the four cards in number order and builds
 * the binding only when every card is present.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;
import com.rendalor.tv.widget.VipCardView;

public final class FragmentMultipleRowCardBinding implements ViewBinding {

    public final VipCardView vc1;

    public final VipCardView vc2;

    public final VipCardView vc3;

    public final VipCardView vc4;

    private final FocusableConstraintLayout rootView;

    @Override
    @NonNull
    public FocusableConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Resolves the cards from first to fourth, moving resId ahead each time. For example, if only
     * the third card is absent, the first two lookups succeed, resId is R.id.vc_3, and the fourth
     * lookup never runs.
     */
    public static FragmentMultipleRowCardBinding bind(View rootView) {
        int resId = R.id.vc_1;
        VipCardView vipCardView = (VipCardView) ViewBindings.findChildViewById(rootView, R.id.vc_1);
        if (vipCardView != null) {
            resId = R.id.vc_2;
            VipCardView vipCardView2 = (VipCardView) ViewBindings.findChildViewById(rootView, R.id.vc_2);
            if (vipCardView2 != null) {
                resId = R.id.vc_3;
                VipCardView vipCardView3 = (VipCardView) ViewBindings.findChildViewById(rootView, R.id.vc_3);
                if (vipCardView3 != null) {
                    resId = R.id.vc_4;
                    VipCardView vipCardView4 = (VipCardView) ViewBindings.findChildViewById(rootView, R.id.vc_4);
                    if (vipCardView4 != null) {
                        // The root is cast to FocusableConstraintLayout only after all four cards
                        // are found, so a root of another type throws ClassCastException here.
                        return new FragmentMultipleRowCardBinding((FocusableConstraintLayout) rootView, vipCardView, vipCardView2, vipCardView3, vipCardView4);
                    }
                }
            }
        }
        // resId holds the id of the first card that was not found, and getResourceName expands it
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resId)));
    }

    public static FragmentMultipleRowCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only when attachToParent is false, because an attaching call
     * reaches parent.addView.
     */
    public static FragmentMultipleRowCardBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_multiple_row_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private FragmentMultipleRowCardBinding(FocusableConstraintLayout rootView, VipCardView vc1, VipCardView vc2, VipCardView vc3, VipCardView vc4) {
        this.rootView = rootView;
        this.vc1 = vc1;
        this.vc2 = vc2;
        this.vc3 = vc3;
        this.vc4 = vc4;
    }
}
