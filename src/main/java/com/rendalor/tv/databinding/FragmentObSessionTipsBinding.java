/*
 * Binds a small tips layout that has a focusable root and a single arrow image. The binding is
 * built either by inflate or by calling bind on an existing root.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.widget.FocusableConstraintLayout;

public final class FragmentObSessionTipsBinding implements ViewBinding {

    public final ImageView ivArrow;

    private final FocusableConstraintLayout rootView;

    @Override
    @NonNull
    public FocusableConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With only one child, resId never changes. A failure therefore always reports R.id.iv_arrow,
     * and a root that is not a FocusableConstraintLayout throws ClassCastException.
     */
    public static FragmentObSessionTipsBinding bind(View rootView) {
        int resId = R.id.iv_arrow;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_arrow);
        if (imageView != null) {
            return new FragmentObSessionTipsBinding((FocusableConstraintLayout) rootView, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resId)));
    }

    public static FragmentObSessionTipsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent only when attachToParent is true.
     * In that case parent must not be null.
     */
    public static FragmentObSessionTipsBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ob_session_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private FragmentObSessionTipsBinding(FocusableConstraintLayout rootView, ImageView ivArrow) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
    }
}
