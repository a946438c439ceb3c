/*
 * Asks whether to leave the app and offers two ways to answer. D-pad keys move a selected flag
 * between the continue and exit texts, and click and focus listeners are set on the same views. On
 * either path, continue only dismisses, while exit dismisses and then calls
 * KeyHomeReceiver.killProcess with the dialog's context. The focus listeners keep the selected
 * flag in step with focus, so onKeyDown reads the same choice the user sees highlighted.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rendalor.tv.Config;
import com.rendalor.tv.R;
import com.rendalor.tv.ui.KeyHomeReceiver;

public class ExitDialog extends Dialog {

    TextView mTvExit;
    TextView mTvContinue;
    LinearLayout mLlImage;

    public ExitDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_exit);
        bindView(getWindow().getDecorView());
        // Continue is the default answer.
        mTvContinue.setSelected(true);
        mTvExit.setSelected(false);
        // The image row is hidden when any of the three channel checks in Config is true, and
        // shown otherwise.
        mLlImage.setVisibility(Config.isBftvChannel() || Config.isLeShiChannel() || Config.isHisenseChannel() ? View.GONE : View.VISIBLE);
        mTvContinue.setOnClickListener(new TargetClickListener(this, 0));
        mTvExit.setOnClickListener(new MultiTargetClickListener(this, 0));
        // Only gaining focus changes selection. Losing focus leaves the flags as they are, since
        // the other view's listener sets them.
        mTvContinue.setOnFocusChangeListener((v, hasFocus) -> {
            if (mTvContinue != null && mTvExit != null)
                if (hasFocus) {
                    mTvContinue.setSelected(true);
                    mTvExit.setSelected(false);
                }
        });
        mTvExit.setOnFocusChangeListener((v, hasFocus) -> {
            if (mTvContinue != null && mTvExit != null)
                if (hasFocus) {
                    mTvExit.setSelected(true);
                    mTvContinue.setSelected(false);
                }
        });
    }

    private void bindView(@NonNull View view) {
        mTvExit = view.findViewById(R.id.tv_exit);
        mTvContinue = view.findViewById(R.id.tv_continue);
        mLlImage = view.findViewById(R.id.ll_image);
    }

    /**
     * dialog 事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (mTvExit.isSelected()) {
                    this.dismiss();
                    // Dismiss runs first, so the dialog is closed before killProcess is called.
                    KeyHomeReceiver.killProcess(getContext());
                } else if (mTvContinue.isSelected()) {
                    this.dismiss();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mTvContinue.isSelected()) {
                    mTvContinue.setSelected(false);
                    mTvExit.setSelected(true);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mTvExit.isSelected()) {
                    mTvExit.setSelected(false);
                    mTvContinue.setSelected(true);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the flags before dismissing so they match the clicked view; reached through the static
     * onContinueClick.
     */
    private void handleContinueClick(View view){
        mTvExit.setSelected(false);
        mTvContinue.setSelected(true);
        dismiss();
    }

    private void handleExitClick(View view){
        mTvContinue.setSelected(false);
        mTvExit.setSelected(true);
        dismiss();
        KeyHomeReceiver.killProcess(getContext());
    }

    public static void onContinueClick(ExitDialog target, View view) {
        target.handleContinueClick(view);
    }

    public static void onExitClick(ExitDialog target, View view) {
        target.handleExitClick(view);
    }
}
