/*
 * Attaches the formatter to a plain EditText and checks the grouped text after setting a full
 * number, deleting from the end and setting a short number, along with the caret position.
 */
package com.rendalor.tv.widget;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The phone field of the login screen groups the number 3-4-4 as it is typed or edited. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberFormattingTextWatcherTest {

    @Test
    public void groupsTheNumberAsItChanges() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.addTextChangedListener(new PhoneNumberFormattingTextWatcher(edit));

        edit.setText("13800138000");
        assertEquals("138 0013 8000", edit.getText().toString());

        // Removing the last five characters, " 8000", from the 13-character "138 0013 8000" leaves
        // "138 0013".
        edit.getText().delete(edit.length() - 5, edit.length());
        assertEquals("138 0013", edit.getText().toString());

        edit.setText("1380");
        assertEquals("138 0", edit.getText().toString());
        // The caret sits at the end of the regrouped text, after the inserted space.
        assertEquals(5, edit.getSelectionEnd());
    }
}
