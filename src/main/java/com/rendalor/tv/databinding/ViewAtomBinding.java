/*
 * Binds the view_atom layout, a ConstraintLayout root with twelve required children: four images
 * and a progress bar, two AttributeView overlays, and seven text views, one of them an
 * AttributeTextView. inflate creates the root unattached, attaches it to the parent on request,
 * and passes it to bind. bind resolves the children one by one in a fixed order. It stops at the
 * first that cannot be found and throws a NullPointerException carrying that ID's resource name. A
 * returned binding therefore always has all twelve references set.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeTextView;
import com.rendalor.ui.widget.AttributeView;

public final class ViewAtomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView ivSmall;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final AttributeView strokeView;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final AttributeTextView tvEffectDesc;

    @NonNull
    public final TextView tvMinute;

    @NonNull
    public final TextView tvMore;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvProgress;

    @NonNull
    public final AttributeView viewMore;

    /**
     * The constructor is private, so the only way to get an instance is through bind, which passes
     * it no null views.
     */
    private ViewAtomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                            @NonNull ImageView ivSmall, @NonNull ImageView ivVip, @NonNull ProgressBar progressBar,
                            @NonNull AttributeView strokeView, @NonNull TextView tvCount,
                            @NonNull AttributeTextView tvEffectDesc, @NonNull TextView tvMinute,
                            @NonNull TextView tvMore, @NonNull TextView tvName, @NonNull TextView tvProgress,
                            @NonNull AttributeView viewMore) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.ivSmall = ivSmall;
        this.ivVip = ivVip;
        this.progressBar = progressBar;
        this.strokeView = strokeView;
        this.tvCount = tvCount;
        this.tvEffectDesc = tvEffectDesc;
        this.tvMinute = tvMinute;
        this.tvMore = tvMore;
        this.tvName = tvName;
        this.tvProgress = tvProgress;
        this.viewMore = viewMore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAtomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAtomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached so bind receives the ConstraintLayout root rather than
        // the parent.
        View root = inflater.inflate(R.layout.view_atom, parent, false);
        if (attachToParent) {
            // This throws if attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAtomBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the same order as the fields: imageView first and view_more last. The
        // first failure breaks out with id still holding that view's ID, and every later lookup is
        // skipped.
        missingId:
        {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iv_small;
            ImageView ivSmall = ViewBindings.findChildViewById(rootView, id);
            if (ivSmall == null) {
                break missingId;
            }

            id = R.id.iv_vip;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            // The generic findChildViewById infers the target type from the variable, so a child
            // with this ID but an incompatible class fails with ClassCastException rather than the
            // missing-view message.
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // R.id.stroke_view is also resolved by LayoutBannerBinding. Each lookup searches only
            // the given root's subtree, so the two bindings find their own views.
            id = R.id.stroke_view;
            AttributeView strokeView = ViewBindings.findChildViewById(rootView, id);
            if (strokeView == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            // tv_effect_desc must be an AttributeTextView, not just any TextView, for the
            // assignment to succeed.
            id = R.id.tv_effect_desc;
            AttributeTextView tvEffectDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvEffectDesc == null) {
                break missingId;
            }

            id = R.id.tv_minute;
            TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
            if (tvMinute == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_progress;
            TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
            if (tvProgress == null) {
                break missingId;
            }

            // view_more is the last required child. Reaching the return below means all twelve
            // lookups returned non-null views.
            id = R.id.view_more;
            AttributeView viewMore = ViewBindings.findChildViewById(rootView, id);
            if (viewMore == null) {
                break missingId;
            }

            // The cast of the root throws ClassCastException if view_atom's root is not a
            // ConstraintLayout.
            return new ViewAtomBinding((ConstraintLayout) rootView, imageView, ivSmall, ivVip, progressBar, strokeView,
                    tvCount, tvEffectDesc, tvMinute, tvMore, tvName, tvProgress, viewMore);
        }
        // The numeric ID is converted to its resource name so the exception message reads as a
        // layout ID rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
