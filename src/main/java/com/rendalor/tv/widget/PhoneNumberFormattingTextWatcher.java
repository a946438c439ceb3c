package com.rendalor.tv.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups a mobile number as it is typed, 3-4-4 with spaces ("138 0013 8000"); readers strip the
 * spaces again. The cursor is put at the end after each change.
 */
public class PhoneNumberFormattingTextWatcher implements TextWatcher {
    private final EditText mEditText;
    private boolean mFormatting;

    public PhoneNumberFormattingTextWatcher(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) return;
        String digits = s.toString().replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) formatted.append(' ');
            formatted.append(digits.charAt(i));
        }
        if (formatted.toString().equals(s.toString())) return;
        mFormatting = true;
        s.replace(0, s.length(), formatted);
        mFormatting = false;
        mEditText.setSelection(s.length());
    }
}
