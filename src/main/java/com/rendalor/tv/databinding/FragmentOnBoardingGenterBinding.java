/*
 * Binds the on-boarding layout: a ConstraintLayout root, two StrokeConstraintLayout children, a
 * tips image and a tips text view. Callers get the binding from inflate, which hands the new root
 * to bind, or from bind on an existing root. bind checks the four children in order and passes
 * them to the private constructor only when all are present, so every field is non-null and fixed
 * once set.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.StrokeConstraintLayout;
import com.rendalor.ui.widget.AttributeTextView;

public final class FragmentOnBoardingGenterBinding implements ViewBinding {

    /**
     * Typed as StrokeConstraintLayout, not ImageView, so callers treat it as a layout.
     */
    public final StrokeConstraintLayout ivMan;

    public final ImageView ivTips;

    public final StrokeConstraintLayout ivWomen;

    public final AttributeTextView tvTips;

    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the two stroke layouts, the tips image and the tips text in that order, and stops
     * at the first one missing. resId tracks the current lookup. For example, if the second stroke
     * layout is absent, resId is R.id.iv_women and the text lookup is skipped.
     */
    public static FragmentOnBoardingGenterBinding bind(View rootView) {
        int resId = R.id.iv_man;
        StrokeConstraintLayout strokeConstraintLayout = (StrokeConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.iv_man);
        if (strokeConstraintLayout != null) {
            resId = R.id.iv_tips;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_tips);
            if (imageView != null) {
                resId = R.id.iv_women;
                StrokeConstraintLayout strokeConstraintLayout2 = (StrokeConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.iv_women);
                if (strokeConstraintLayout2 != null) {
                    resId = R.id.tv_tips;
                    AttributeTextView textView = (AttributeTextView) ViewBindings.findChildViewById(rootView, R.id.tv_tips);
                    if (textView != null) {
                        // The root is cast to ConstraintLayout here, and a child of an unexpected
                        // class will already have thrown ClassCastException at its own lookup.
                        return new FragmentOnBoardingGenterBinding((ConstraintLayout) rootView, strokeConstraintLayout, imageView, strokeConstraintLayout2, textView);
                    }
                }
            }
        }
        // resId names the first child that was not found, and getResourceName expands it into its
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resId)));
    }

    public static FragmentOnBoardingGenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws NullPointerException at addView.
     */
    public static FragmentOnBoardingGenterBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_on_boarding_genter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private FragmentOnBoardingGenterBinding(ConstraintLayout rootView, StrokeConstraintLayout ivMan, ImageView ivTips, StrokeConstraintLayout ivWomen, AttributeTextView tvTips) {
        this.rootView = rootView;
        this.ivMan = ivMan;
        this.ivTips = ivTips;
        this.ivWomen = ivWomen;
        this.tvTips = tvTips;
    }
}
