package com.obrilor.sdk.internal.ui.widget;

/**
 * Focus events of the tab strip; direction is a View.FOCUS_* value.
 */
public final class FocusListeners {

    private FocusListeners() {
    }

    public interface OnFocusGainListener {
        void onFocusGain(int direction);
    }

    public interface OnFocusLostListener {
        void onFocusLost(int direction);
    }

    public interface OnTriggerBoundaryListener {
        /**
         * Focus tried to leave the strip past its end; true consumes the key.
         */
        boolean onTriggerBoundary(int direction);
    }
}
