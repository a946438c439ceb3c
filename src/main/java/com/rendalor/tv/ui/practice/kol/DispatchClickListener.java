/*
 * Sends a click to one of two static handlers, chosen by the integer kind. The target and payload
 * are cast to the types that handler expects. All three fields are fixed in the constructor, so a
 * given instance always dispatches the same way.
 */
package com.rendalor.tv.ui.practice.kol;

import android.view.View;

import com.rendalor.tv.model.Category;
import com.rendalor.tv.model.Product;
import com.rendalor.tv.ui.purchase.SingleCardFragment;

// Shared click listener: kind 0 opens a KOL category, any other kind goes to the single card screen.
public final class DispatchClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    public DispatchClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                KolCategoryHolder.CategoryViewHolder.handleCategoryClick(
                        (KolCategoryHolder.CategoryViewHolder) target, (Category) payload, v);
                return;
            // Any kind other than 0 needs a SingleCardFragment target and a Product payload. For
            // example, kind 0 with a SingleCardFragment target throws ClassCastException when
            // clicked.
            default:
                SingleCardFragment.onVipCardClick((SingleCardFragment) target, (Product) payload, v);
                return;
        }
    }
}
