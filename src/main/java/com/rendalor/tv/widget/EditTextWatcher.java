package com.rendalor.tv.widget;

import android.widget.EditText;

/**
 * Groups a phone number as it is typed (PhoneNumberFormattingTextWatcher).
 */
public class EditTextWatcher extends PhoneNumberFormattingTextWatcher {

    public EditTextWatcher(EditText editText) {
        super(editText);
    }
}
