/*
 * Installs an input filter on an EditText that rejects a typed space or newline.
 */
package com.belvitix.fund.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

public class EditTextUtil {
    public static void setEditTextInputSpace(EditText editText) {

        // setFilters replaces the whole filter array, so any filter set earlier, such as a length
        // limit, is removed.
        editText.setFilters(new InputFilter[]{
                new InputFilter() {

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        // Only a source that is exactly one space or one newline is dropped, by
                        // returning "". Returning null keeps the input, so pasted text like "a b"
                        // passes intact.
                        if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                            return "";
                        }

                        return null;
                    }
                }
        });
    }


    public static void setEditTextInputTypePwd(EditText editText) {

    }
}
