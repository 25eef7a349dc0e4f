/*
 * Types into an EditText that carries CashierInputFilter one character at a time, so the filter
 * judges each insertion separately, and checks the text that survives.
 */
package com.belvitix.fund.util;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The money-input rule of the save-money and use-money plan screens (jobs 23, 24), on an amount
 * field set up as they set theirs: digits and one point, two decimals, no leading zero, a ceiling.
 */
@RunWith(RobolectricTestRunner.class)
public class CashierInputFilterTest {
    /**
     * Rebuilt before each test, so filters and text never carry over.
     */
    private EditText amount;

    @Before
    public void field() {
        amount = new EditText(RuntimeEnvironment.getApplication());
        amount.setFilters(new InputFilter[]{new CashierInputFilter()});
    }

    private String type(String keys) {
        for (char key : keys.toCharArray()) {
            // Inserting at the cursor, rather than setting the whole text, makes every key a
            // separate filter call.
            amount.getText().insert(amount.getSelectionEnd(), String.valueOf(key));
        }
        return amount.getText().toString();
    }

    @Test
    public void keepsAtMostTwoDecimalsAndOnePoint() {
        // The third decimal digit is dropped; in the next case the second point is dropped.
        assertEquals("12.34", type("12.345"));
        amount.setText("");
        assertEquals("5.1", type("5.1."));
    }

    @Test
    public void refusesWhatIsNoAmount() {
        assertEquals("a leading point is refused", "5", type(".5"));
        amount.setText("");
        // After a leading 0 only a point may follow, so the 1 is refused.
        assertEquals("0", type("01"));
        amount.setText("");
        assertEquals("0.5", type("0.5"));
        amount.setText("");
        // Letters and the minus sign are refused, and the digits around them are kept.
        assertEquals("12", type("1a2-"));
    }

    @Test
    public void refusesAmountsAboveTheCeilingButLetsDeletionThrough() {
        // The tenth 9 is refused, leaving nine digits. Deleting one afterwards still goes through,
        // because shrinking the amount is not blocked.
        assertEquals("999999999", type("9999999999"));
        amount.getText().delete(0, 1);
        assertEquals("99999999", amount.getText().toString());
    }
}
