/*
 * Binds the item_tab_kol layout, a ConstraintLayout root holding one required ImageView, iv_tab.
 * inflate creates the view unattached, adds it to the parent only on request, and hands it to
 * bind. bind returns a holder exposing ivTab, or throws a NullPointerException carrying the
 * resource name of iv_tab when that child is absent.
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

public final class ItemTabKolBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivTab;

    private ItemTabKolBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTab) {
        this.rootView = rootView;
        this.ivTab = ivTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTabKolBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabKolBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout root, which bind casts. Attaching
        // happens only afterwards, and only if requested.
        View root = inflater.inflate(R.layout.item_tab_kol, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabKolBinding bind(@NonNull View rootView) {
        int id;
        // If the lookup fails, the break jumps past the return to the error path, which uses the
        // ID stored just before the search.
        missingId:
        {
            id = R.id.iv_tab;
            ImageView ivTab = ViewBindings.findChildViewById(rootView, id);
            if (ivTab == null) {
                break missingId;
            }

            return new ItemTabKolBinding((ConstraintLayout) rootView, ivTab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
