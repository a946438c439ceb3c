/*
 * Provides static entry points for focus-gain and focus-lost notifications; each method body is
 * empty, so a call returns without touching the listener or the views.
 */
package com.rendalor.tv.widget;

import android.view.View;

public final class FocusGainBridge {
    public static void notifyFocusGainAt(FocusableRecyclerView.OnFocusGainListener listener, View next, int index) {
    }

    public static void notifyFocusGain(FocusableRecyclerView.OnFocusGainListener listener, View prev, View next) {
    }

    public static void notifyFocusLost(FocusableRecyclerView.OnFocusGainListener listener, View prev, View next) {
    }
}
