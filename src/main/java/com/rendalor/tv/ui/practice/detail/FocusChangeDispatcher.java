/*
 * Shares focus-change handling through two preset instances and picks the static handler by kind:
 * 0 for session detail list items, any other value for the go-to-top holder.
 */
package com.rendalor.tv.ui.practice.detail;

import android.view.View;

import com.rendalor.tv.ui.practice.holder.PracticeGotoTopHolder;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public static final FocusChangeDispatcher SESSION_FOCUS_LISTENER = new FocusChangeDispatcher(0);
    public static final FocusChangeDispatcher GOTO_TOP_FOCUS_LISTENER = new FocusChangeDispatcher(1);
    public final int kind;

    public FocusChangeDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean value) {
        switch (kind) {
            case 0:
                SessionDetailAdapter.ViewHolder.onItemFocusChange(view, value);
                return;
            // Any kind other than 0 lands here, so the value 1 in GOTO_TOP_FOCUS_LISTENER is never
            // checked explicitly.
            default:
                PracticeGotoTopHolder.onGotoTopFocusChange(view, value);
        }
    }
}
