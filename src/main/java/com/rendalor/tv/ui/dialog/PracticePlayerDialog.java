/*
 * Asks whether to resume a course from a saved position or start over, showing the position
 * formatted by CommonUtil.generateTime in the prompt. Continue is selected at start. Left selects
 * restart and right selects continue, with the selected state acting as the focus marker. Enter or
 * center dismisses the dialog and reports the choice through Callback.practice: true for continue,
 * false for restart.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;
import com.rendalor.tv.util.CommonUtil;

/**
 * @description 该课程之前播放至xx:xx,你想要重新开始还是继续上次练习？
 * 重新开始      继续
 */
public class PracticePlayerDialog extends Dialog {
    TextView mTvDescribe;
    TextView mTvRestart;
    TextView mTvContinue;
    private Callback mCallback;

    public PracticePlayerDialog(@NonNull Context context, long currentPosition, Callback callback) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_practice_player);
        bindView(getWindow().getDecorView());
        mTvDescribe.setText(String.format("该课程之前播放至%s,你想要重新开始还是继续上次练习？", CommonUtil.generateTime(currentPosition)));
        mCallback = callback;
        setSelected(mTvContinue, true);
    }

    private void bindView(View root) {
        mTvDescribe = root.findViewById(R.id.tv_describe);
        mTvRestart = root.findViewById(R.id.tv_restart);
        mTvContinue = root.findViewById(R.id.tv_continue);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Moving only from the selected option keeps one choice selected at a time, so the
                // enter branch below normally finds one of the two.
                if (mTvContinue.isSelected()) {
                    setSelected(mTvContinue, false);
                    setSelected(mTvRestart, true);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mTvRestart.isSelected()) {
                    setSelected(mTvRestart, false);
                    setSelected(mTvContinue, true);
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Continue is tested first, so if both views were selected the dialog would
                // resume.
                if (mTvContinue.isSelected()) {
                    dismiss();
                    mCallback.practice(true);
                } else if (mTvRestart.isSelected()) {
                    dismiss();
                    mCallback.practice(false);
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    public interface Callback {
        void practice(boolean continuePlay);
    }
}
