package com.rendalor.tv.util;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.rendalor.tv.widget.ShadowView;

/**
 * Focus effects and fragment lookup of the older screens, handed on to UiUtils.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Grows the focused view (and shows its shadow, if any).
     */
    public static void focusIn(View view, ShadowView shadowView) {
        UiUtils.enlarge(view, shadowView);
    }

    public static void focusOut(View view, ShadowView shadowView) {
        UiUtils.narrow(view, shadowView);
    }

    /**
     * The fragment kept in the saved state under the class's name, or null.
     */
    public static <T> T findFragment(Bundle savedInstanceState, FragmentManager fragmentManager, Class<T> type) {
        return UiUtils.getFragment(savedInstanceState, fragmentManager, type);
    }
}
