/*
 * Wraps the media player layout so callers reach its root and seven child views through final
 * fields instead of repeated lookups. inflate builds the layout and passes its root to bind, and
 * bind can also take a root that is already inflated. bind checks every child before it calls the
 * private constructor, so a binding that is returned never holds a null view.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.tv.ui.practice.media.ErrorMonitorView;
import com.rendalor.tv.ui.practice.media.VideoControllerView;
import com.rendalor.ui.widget.AttributeTextView;

public final class FragmentMediaPlayerBinding implements ViewBinding {

    public final VideoControllerView controllerView;

    public final ImageView coverView;

    public final ImageView ivLicence;

    public final ProgressBar pbLoading;

    public final ViewStub tencentPlayerStub;

    public final AttributeTextView tvTryPlay;

    public final ErrorMonitorView viewError;

    /**
     * Kept private and returned by getRoot, which is typed as ConstraintLayout rather than View,
     * so callers need no cast.
     */
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks the children up one by one and stops at the first that is absent. resId is set just
     * before each lookup, so after a failure it names the missing view. For example, if the cover
     * image is absent, the chain ends there and resId still holds R.id.coverView. Each result is
     * cast to its field type, so a child of the wrong class throws ClassCastException.
     */
    public static FragmentMediaPlayerBinding bind(View rootView) {
        int resId = R.id.controller_view;
        VideoControllerView videoControllerView = (VideoControllerView) ViewBindings.findChildViewById(rootView, R.id.controller_view);
        if (videoControllerView != null) {
            resId = R.id.coverView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.coverView);
            if (imageView != null) {
                resId = R.id.iv_licence;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_licence);
                if (imageView2 != null) {
                    resId = R.id.pb_loading;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pb_loading);
                    if (progressBar != null) {
                        resId = R.id.tencent_player_stub;
                        ViewStub viewStub = (ViewStub) ViewBindings.findChildViewById(rootView, R.id.tencent_player_stub);
                        if (viewStub != null) {
                            resId = R.id.tv_try_play;
                            AttributeTextView textView = (AttributeTextView) ViewBindings.findChildViewById(rootView, R.id.tv_try_play);
                            if (textView != null) {
                                resId = R.id.view_error;
                                ErrorMonitorView errorMonitorView = (ErrorMonitorView) ViewBindings.findChildViewById(rootView, R.id.view_error);
                                if (errorMonitorView != null) {
                                    // The root is cast only here, so a root that is not a
                                    // ConstraintLayout fails even after every child was found.
                                    return new FragmentMediaPlayerBinding((ConstraintLayout) rootView, videoControllerView, imageView, imageView2, progressBar, viewStub, textView, errorMonitorView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns resId into its full "package:type/entry" name, so the message ends
        // in something like ":id/coverView".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(resId)));
    }

    public static FragmentMediaPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false and then adds the root by hand only when asked. Passing
     * parent still lets the inflater build layout params for the root. When attachToParent is
     * true, parent must be non-null, or addView throws NullPointerException.
     */
    public static FragmentMediaPlayerBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_media_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    private FragmentMediaPlayerBinding(ConstraintLayout rootView, VideoControllerView controllerView, ImageView imageView, ImageView imageView2, ProgressBar progressBar, ViewStub viewStub, AttributeTextView textView, ErrorMonitorView errorMonitorView) {
        this.rootView = rootView;
        this.controllerView = controllerView;
        this.coverView = imageView;
        this.ivLicence = imageView2;
        this.pbLoading = progressBar;
        this.tencentPlayerStub = viewStub;
        this.tvTryPlay = textView;
        this.viewError = errorMonitorView;
    }
}
