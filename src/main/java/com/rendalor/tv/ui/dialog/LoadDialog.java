/*
 * Loading dialog with a progress bar and an optional message line; the second constructor only
 * adds cancel behavior on top of the first.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rendalor.tv.R;

/**
 * @description 加载的dialog
 */
public class LoadDialog extends Dialog {
    private TextView mTvMessage;
    private ProgressBar mProgressBar;

    public LoadDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_load);
        bindView();
    }

    /**
     * Delegates to the one-argument constructor first, so the layout and views are bound before
     * the cancel settings are applied.
     */
    public LoadDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        this(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    /**
     * A null title hides the message line; any non-null title, even an empty one, shows it.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTvMessage.setVisibility(title == null ? View.GONE : View.VISIBLE);
        mTvMessage.setText(title);
    }

    private void bindView() {
        mProgressBar = findViewById(R.id.progressBar);
        mTvMessage = findViewById(R.id.tv_message);
    }
}
