/*
 * Notice that a course cannot be played, with one preselected confirm button; enter or center
 * closes it.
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
 * @description 课程不可用
 */
public class PracticeUnavailableDialog extends Dialog {
    TextView mTvDescribe;
    TextView mTvConfirm;

    /**
     * message is a string resource id. A value of 0 keeps the text from the layout, and any other
     * value replaces it.
     */
    public PracticeUnavailableDialog(@NonNull Context context, int message) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_practice_unavailable);
        bindView(getWindow().getDecorView());
        mTvConfirm.setSelected(true);
        if (message != 0) {
            mTvDescribe.setText(message);
        }
    }

    private void bindView(View root) {
        mTvDescribe = root.findViewById(R.id.tv_describe);
        mTvConfirm = root.findViewById(R.id.tv_confirm);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // No selection check is made here because confirm is the only choice, and the key
                // is still passed on to the base class afterwards.
                dismiss();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
