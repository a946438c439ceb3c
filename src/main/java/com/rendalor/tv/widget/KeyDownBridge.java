/*
 * Provides static key-down helpers: dispatchKeyDown returns true without reading its arguments,
 * and notifyKeyDown has an empty body.
 */
package com.rendalor.tv.widget;

import android.view.KeyEvent;
import android.view.View;

public final class KeyDownBridge {

    public static boolean dispatchKeyDown(OnKeyDownListener listener, View focused, int keyCode, KeyEvent event) {
        return true;
    }

    public static void notifyKeyDown(OnKeyDownListener listener, Object receiver) {
    }
}
