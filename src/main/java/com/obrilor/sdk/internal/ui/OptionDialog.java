/*
 * Builds a dialog with two stacked buttons, each hidden until an option is set on it, so only the
 * configured options show. A configured button closes the dialog and then calls the caller's
 * listener, if one was given.
 */
package com.obrilor.sdk.internal.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Offers two choices as buttons; choosing one closes the dialog and runs its listener.
 */
public class OptionDialog extends Dialog {
    private final Button primary;
    private final Button secondary;

    public OptionDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        primary = new Button(context);
        secondary = new Button(context);
        // Hidden until setPrimaryOption or setSecondaryOption gives them text, so an unset option
        // takes no space.
        primary.setVisibility(View.GONE);
        secondary.setVisibility(View.GONE);
        layout.addView(primary);
        layout.addView(secondary);
        setContentView(layout);
    }

    public void setPrimaryOption(int textResId, View.OnClickListener listener) {
        setOption(primary, textResId, listener);
    }

    public void setSecondaryOption(int textResId, View.OnClickListener listener) {
        setOption(secondary, textResId, listener);
    }

    private void setOption(Button button, int textResId, final View.OnClickListener listener) {
        button.setText(textResId);
        button.setVisibility(View.VISIBLE);
        // The dialog closes even when the listener is null; setting the same option again replaces
        // both its text and its listener.
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
