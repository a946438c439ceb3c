package com.rendalor.tv.widget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Hears the key presses that a view hands on; by default (KeyDownBridge) a key counts as consumed
 * and the notice does nothing.
 */
public interface OnKeyDownListener {

    default boolean dispatchKeyDown(View focused, int keyCode, KeyEvent event) {
        return KeyDownBridge.dispatchKeyDown(this, focused, keyCode, event);
    }

    default void notifyKeyDown(Object receiver) {
        KeyDownBridge.notifyKeyDown(this, receiver);
    }
}
