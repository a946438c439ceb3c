/*
 * Binds the view_error_monitor layout by inflating it directly into a required parent, which then
 * becomes the binding's root. bind searches that parent for a retry TextView and an error-message
 * TextView. It throws a NullPointerException naming the first one absent. There is no inflate
 * overload without a parent, and no choice about attaching.
 */
package com.rendalor.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rendalor.tv.R;

/**
 * The root is typed as a plain View because it is whatever parent the caller supplied, not a fixed
 * layout class.
 */
public final class ViewErrorMonitorBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView btnClickRetry;

    @NonNull
    public final TextView tvErrorMessage;

    private ViewErrorMonitorBinding(@NonNull View rootView, @NonNull TextView btnClickRetry,
                                    @NonNull TextView tvErrorMessage) {
        this.rootView = rootView;
        this.btnClickRetry = btnClickRetry;
        this.tvErrorMessage = tvErrorMessage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewErrorMonitorBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // An explicit check turns a null parent into a NullPointerException with the message
        // parent, before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root and no attach flag, LayoutInflater adds the inflated views to
        // parent. The contents become children of the caller's container rather than a separate
        // root.
        inflater.inflate(R.layout.view_error_monitor, parent);
        // bind is given the parent, not the inflated view, so getRoot later returns the caller's
        // container.
        return bind(parent);
    }

    @NonNull
    public static ViewErrorMonitorBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // btn_click_retry is checked before tv_error_message, so it is the ID reported when
            // both are missing.
            id = R.id.btn_click_retry;
            TextView btnClickRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnClickRetry == null) {
                break missingId;
            }

            id = R.id.tv_error_message;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            // rootView is stored without a cast, so any View type is accepted as the root.
            return new ViewErrorMonitorBinding(rootView, btnClickRetry, tvErrorMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
