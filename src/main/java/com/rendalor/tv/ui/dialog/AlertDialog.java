/*
 * Shows a two-button alert for remote-control use. The constructor inflates the layout and makes
 * the dialog non-cancelable, and chained setters fill the title, description and buttons.
 * onKeyDown moves a selected state between the left and right buttons and, on center or Enter,
 * fires the listener of whichever one is selected. Selection is tracked with the views' selected
 * flag rather than focus, so callers must mark one button as default through setLeft or setRight,
 * or Enter does nothing.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendalor.tv.R;

public class AlertDialog extends Dialog {

    TextView mTvTitle;
    TextView mTvDescribe;
    TextView mTvLeft;
    TextView mTvRight;

    private OnClickListener mLeftListener;
    private OnClickListener mRightListener;

    public AlertDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_alert);

        // Views are looked up on the window's decor view, which only holds the layout after
        // setContentView, so this call must stay after it.
        bindView(getWindow().getDecorView());
        // Back and outside touches do not close the dialog; a button press or a listener has to
        // dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void bindView(@NonNull View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvDescribe = view.findViewById(R.id.tv_describe);
        mTvLeft = view.findViewById(R.id.tv_left);
        mTvRight = view.findViewById(R.id.tv_right);
    }

    /**
     * dialog 事件处理
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // With a listener set, the dialog stays open: the listener gets this dialog and
                // must dismiss it itself. Without a listener, the selected button just dismisses.
                if (mTvLeft.isSelected()) {
                    if (mLeftListener == null) {
                        this.dismiss();
                    } else mLeftListener.onClick(this);
                } else if (mTvRight.isSelected()) {
                    if (mRightListener == null) {
                        this.dismiss();
                    } else mRightListener.onClick(this);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (mTvRight.isSelected() && mTvLeft.isShown()) {
                    setSelected(mTvRight, false);
                    setSelected(mTvLeft, true);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (mTvLeft.isSelected() && mTvLeft.isShown()) {
                    setSelected(mTvLeft, false);
                    setSelected(mTvRight, true);
                }
                break;
        }
        // Default handling still runs for every key, including the ones handled above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * tv 选中状态跟着按键选中改变
     */
    public void setSelected(TextView textView, boolean flag) {
        textView.setSelected(flag);
    }

    public AlertDialog setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    public AlertDialog setDescribe(String describe) {
        mTvDescribe.setText(describe);
        return this;
    }

    public AlertDialog setLeft(String left, boolean leftDefault, @Nullable OnClickListener leftListener) {
        // Null or empty text hides the left button and gives the right one a bottom-style
        // background. The text, selection and listener are still stored.
        if (TextUtils.isEmpty(left)) {
            mTvLeft.setVisibility(View.GONE);
            mTvRight.setBackgroundResource(R.drawable.dialog_button_bottom_selector);
        }
        mTvLeft.setText(left);
        setSelected(mTvLeft, leftDefault);
        this.mLeftListener = leftListener;
        return this;
    }

    public AlertDialog setRight(String right, boolean rightDefault, @Nullable OnClickListener rightListener) {
        mTvRight.setText(right);
        setSelected(mTvRight, rightDefault);
        this.mRightListener = rightListener;
        return this;
    }

    /**
     * Resets both backgrounds, so calling it after setLeft replaces the background that an empty
     * left label had set on the right button.
     */
    public AlertDialog setThemeColor(ColorStateList colorStateList, @DrawableRes int leftBackground, @DrawableRes int rightBackground) {
        mTvLeft.setTextColor(colorStateList);
        mTvRight.setTextColor(colorStateList);
        mTvLeft.setBackgroundResource(leftBackground);
        mTvRight.setBackgroundResource(rightBackground);
        return this;
    }

    /**
     * Receives the dialog itself so the handler can dismiss it.
     */
    public interface OnClickListener {
        void onClick(Dialog dialog);
    }
}
