/*
 * A NestedScrollView that never scrolls itself in response to key presses.
 */
package com.rendalor.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class DisableKeyNestedScrollView extends NestedScrollView {
    public DisableKeyNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public DisableKeyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableKeyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning false reports every key event as unconsumed, so the scroll view takes no action on
     * D-pad or page keys and other handlers in the view tree get the chance to act on them.
     */
    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        return false;
    }
}
