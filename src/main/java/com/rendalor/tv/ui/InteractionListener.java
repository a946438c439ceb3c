package com.rendalor.tv.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.rendalor.tv.model.GiftActive;
import com.rendalor.tv.model.Tab;

/**
 * Callbacks a fragment uses to reach its host; InteractionDispatch holds no-op defaults for each.
 */
public interface InteractionListener {
    View getNextFocusViewUp(Fragment fragment);
    void onFragmentFocusChange(Fragment fragment, Tab tab, boolean hasFocus);
    void showGiftActiveDialog(GiftActive giftActive);
}
