/*
 * Shows a fixed-layout dialog that closes when the D-pad down key is pressed; every key, that one
 * included, still goes on to the default Dialog handling.
 */
package com.rendalor.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.rendalor.tv.R;

public class ClientTimeDialog extends Dialog {

    public ClientTimeDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_client_time);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                this.dismiss();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
