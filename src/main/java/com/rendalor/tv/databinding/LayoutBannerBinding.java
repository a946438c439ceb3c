/*
 * Binds the layout_banner layout: a FrameLayout root containing a BannerViewPager, an Indicator
 * and an AttributeView. inflate creates the root without attaching it, optionally adds it to a
 * parent, then calls bind. bind resolves the three children in a fixed order: bannerViewPager,
 * then circleIndicator, then stroke_view. The first child that cannot be found stops the search,
 * and its resource name is reported in a NullPointerException, so the binding never holds a null
 * view.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;
import com.rendalor.ui.widget.AttributeView;
import com.obvazo.banner.view.BannerViewPager;
import com.obvazo.banner.view.Indicator;

public final class LayoutBannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final BannerViewPager bannerViewPager;

    @NonNull
    public final Indicator circleIndicator;

    @NonNull
    public final AttributeView strokeView;

    private LayoutBannerBinding(@NonNull FrameLayout rootView, @NonNull BannerViewPager bannerViewPager,
                                @NonNull Indicator circleIndicator, @NonNull AttributeView strokeView) {
        this.rootView = rootView;
        this.bannerViewPager = bannerViewPager;
        this.circleIndicator = circleIndicator;
        this.strokeView = strokeView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the FrameLayout itself, not the parent, which the cast in
        // bind relies on.
        View root = inflater.inflate(R.layout.layout_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutBannerBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order decides which ID is reported. If both bannerViewPager and stroke_view
        // are absent, only bannerViewPager appears in the message.
        missingId:
        {
            id = R.id.bannerViewPager;
            BannerViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
            if (bannerViewPager == null) {
                break missingId;
            }

            id = R.id.circleIndicator;
            Indicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
            if (circleIndicator == null) {
                break missingId;
            }

            id = R.id.stroke_view;
            AttributeView strokeView = ViewBindings.findChildViewById(rootView, id);
            if (strokeView == null) {
                break missingId;
            }

            // This cast throws ClassCastException unless the inflated root is a FrameLayout.
            return new LayoutBannerBinding((FrameLayout) rootView, bannerViewPager, circleIndicator, strokeView);
        }
        // The ID is turned into its full resource name so the message identifies the view by name
        // rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
