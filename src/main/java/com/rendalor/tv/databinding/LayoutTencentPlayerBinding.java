/*
 * Wraps the layout_tencent_player layout, whose root view is itself the TencentPlayerView. No
 * children are looked up. inflate creates the root, optionally attaches it, and bind only casts
 * it, so the binding exposes nothing beyond getRoot.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rendalor.cn.player.tencent.TencentPlayerView;
import com.rendalor.tv.R;

public final class LayoutTencentPlayerBinding implements ViewBinding {
    @NonNull
    private final TencentPlayerView rootView;

    private LayoutTencentPlayerBinding(@NonNull TencentPlayerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TencentPlayerView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTencentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTencentPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is the player root that bind
        // casts.
        View root = inflater.inflate(R.layout.layout_tencent_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTencentPlayerBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit check is the only null guard. A null
        // rootView throws a NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root is not a TencentPlayerView.
        return new LayoutTencentPlayerBinding((TencentPlayerView) rootView);
    }
}
