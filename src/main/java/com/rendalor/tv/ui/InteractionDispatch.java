/*
 * Supplies the fallback behind InteractionListener's default methods. Each static method takes the
 * listener as its first argument, ignores all its arguments, and either does nothing or returns
 * null.
 */
package com.rendalor.tv.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.model.Tab;

// Default implementations for InteractionListener
public final class InteractionDispatch {
    public static void notifyFragmentFocusChange(InteractionListener instance, Fragment fragment, Tab tab, boolean hasFocus) {
        // Default implementation - no action
    }

    public static View nextFocusViewUp(InteractionListener instance, Fragment fragment) {
        return null;
    }

    public static void showGiftActive(InteractionListener instance, GiftActive giftActive) {
        // Default implementation - no action
    }
}
