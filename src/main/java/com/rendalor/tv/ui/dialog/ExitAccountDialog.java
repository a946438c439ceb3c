/*
 * Asks the user to confirm leaving their account, driven entirely by remote keys. Left and Right
 * swap a selected flag between the confirm and cancel texts, and center or Enter acts on whichever
 * is selected. Confirm dismisses and then runs the Callback; cancel only dismisses.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;

public class ExitAccountDialog extends Dialog {

    TextView mTvConfirmExit;
    TextView mTvCancel;
    private Callback mCallback;

    public ExitAccountDialog(@NonNull Context context, Callback callback) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_exit_account);
        bindView(getWindow().getDecorView());
        mCallback = callback;
        // Cancel starts selected, so pressing Enter straight away keeps the account.
        setSelected(mTvCancel, true);
    }

    private void bindView(@NonNull View view) {
        mTvConfirmExit = view.findViewById(R.id.tv_confirm_exit);
        mTvCancel = view.findViewById(R.id.tv_cancel);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // mCallback must be non-null, because confirm dismisses and then calls exitAccount. If
                // neither button is selected, Enter does nothing here.
                if (mTvConfirmExit.isSelected()) {
                    dismiss();
                    mCallback.exitAccount();
                } else if (mTvCancel.isSelected()) {
                    dismiss();
                }
                break;
            // Left only moves from cancel to confirm, and Right only moves back; extra presses in
            // the same direction change nothing.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mTvCancel.isSelected()) {
                    setSelected(mTvCancel, false);
                    setSelected(mTvConfirmExit, true);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mTvConfirmExit.isSelected()) {
                    setSelected(mTvConfirmExit, false);
                    setSelected(mTvCancel, true);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * tv 选中状态跟着按键选中状态改变
     */
    public void setSelected(View textView, boolean flag) {
        textView.setSelected(flag);
    }

    /**
     * Single hook, run after the dialog closes on confirm.
     */
    public interface Callback {
        void exitAccount();
    }
}
