/*
 * Declares three optional callbacks. Each default body forwards this and its arguments to
 * InteractionDispatch, so an implementer overrides only the ones it needs.
 */
package com.rendalor.tv.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.model.Tab;

public interface InteractionListener {
    /**
     * Without an override this returns null.
     */
    default View getNextFocusViewUp(Fragment fragment) {
        return InteractionDispatch.nextFocusViewUp(this, fragment);
    }

    default void onFragmentFocusChange(Fragment fragment, Tab tab, boolean hasFocus) {
        InteractionDispatch.notifyFragmentFocusChange(this, fragment, tab, hasFocus);
    }

    default void showGiftActiveDialog(GiftActive giftActive) {
        InteractionDispatch.showGiftActive(this, giftActive);
    }
}
