/*
 * Static helpers that each take an InteractionListener; one of them returns a View.
 */
package com.rendalor.tv.ui.purchase;

import android.view.View;

public final class PurchaseViewHelper {
    public static View createPurchaseView(InteractionListener listener) {
        return null;
    }

    public static void dismissPurchase(InteractionListener listener) {
    }
}
