/*
 * Two-choice exit confirmation driven by the D-pad, with the selected state on the two text views
 * acting as the focus marker and cancel selected at start. Left moves the selection to confirm and
 * right moves it back. Enter or center dismisses the dialog, then calls exitPractice or dismiss on
 * the callback, depending on which option is selected.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;

/**
 * @description 退出练习确认弹窗：退出 / 取消
 */
public class PracticeExitDialog extends Dialog {
    TextView mTvDescribe;
    TextView mTvConfirmExit;
    TextView mTvCancel;
    private Callback mCallback;

    public PracticeExitDialog(@NonNull Context context, String title, String sureExit, Callback callback) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_practice_exit);
        bindView(getWindow().getDecorView());
        mTvDescribe.setText(title);
        mTvConfirmExit.setText(sureExit);
        mCallback = callback;
        setSelected(mTvCancel, true);
    }

    private void bindView(View root) {
        mTvDescribe = root.findViewById(R.id.tv_describe);
        mTvConfirmExit = root.findViewById(R.id.tv_confirm_exit);
        mTvCancel = root.findViewById(R.id.tv_cancel);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Moving only away from the selected option keeps one choice selected at a time;
                // pressing left again while confirm is selected does nothing.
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
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // In both branches the dialog is dismissed before the callback runs, so the
                // callback sees the dialog already closing.
                if (mTvConfirmExit.isSelected()) {
                    dismiss();
                    mCallback.exitPractice();
                } else if (mTvCancel.isSelected()) {
                    dismiss();
                    mCallback.dismiss();
                }
                break;
            default:
                break;
        }
        // Every key, handled or not, is still passed to the base Dialog, so keys such as back keep
        // their default behavior.
        return super.onKeyDown(keyCode, event);
    }

    public void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public interface Callback {
        void exitPractice();
        void dismiss();
    }
}
