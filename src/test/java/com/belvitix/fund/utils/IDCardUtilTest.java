/*
 * Checks IDCardUtil on 18-character ID numbers. Gender is read from the second-to-last digit, and
 * age from the eight birth-date digits after the six-digit prefix. Validity is checked by the
 * library's IDCardUtil from the check character and the date. Birth dates are built from today's
 * calendar, so the age test holds on any day it runs.
 */
package com.belvitix.fund.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Locale;

/** What the identity pages read from an ID number (jobs 16, 17): gender, age, validity. */
@RunWith(RobolectricTestRunner.class)
public class IDCardUtilTest {

    @Test
    public void genderComesFromTheSecondToLastDigit() {
        // An odd digit (3) gives the first string; the even 2 in the next number gives the other.
        assertEquals("男", IDCardUtil.parseGender("110101199001011237"));
        assertEquals("女", IDCardUtil.parseGender("11010519491231002X"));
        // A number too short to hold that digit gives -1.
        assertEquals(-1, IDCardUtil.parseGenderInteger("1"));
    }

    @Test
    public void ageCountsOnlyBirthdaysAlreadyPassed() {
        Calendar today = Calendar.getInstance();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        int years = 30;
        // Born exactly 30 years before today, so this year's birthday has come and the age is 30.
        String bornToday = String.format(Locale.ROOT, "110101%04d%02d%02d1237", today.get(Calendar.YEAR) - years,
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        // Born on tomorrow's date 30 years back, so the birthday is still ahead and the age is 29.
        // Using tomorrow's own year keeps this right on the last day of a year.
        String bornTomorrow = String.format(Locale.ROOT, "110101%04d%02d%02d1237", tomorrow.get(Calendar.YEAR) - years,
                tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH));
        assertEquals(years, IDCardUtil.parseAge(bornToday));
        assertEquals(years - 1, IDCardUtil.parseAge(bornTomorrow));
        assertEquals("spaces are ignored", years, IDCardUtil.parseAge(bornToday.substring(0, 6) + " " + bornToday.substring(6)));
        // Ten characters do not hold a full birth date, so the result is -1.
        assertEquals(-1, IDCardUtil.parseAge("1101011990"));
    }

    @Test
    public void onlyNumbersWithTheirCheckCharacterAreValid() {
        // A lowercase x check character is accepted like an uppercase one.
        assertTrue(com.belvitix.lib.utils.IDCardUtil.personIdValidation("11010519491231002x"));
        assertTrue(com.belvitix.lib.utils.IDCardUtil.personIdValidation("110101199001011237"));
        assertFalse("wrong check digit", com.belvitix.lib.utils.IDCardUtil.personIdValidation("110101199001011234"));
        // A February 30 birth date is refused.
        assertFalse("no such date", com.belvitix.lib.utils.IDCardUtil.personIdValidation("110101199002301236"));
        assertFalse(com.belvitix.lib.utils.IDCardUtil.personIdValidation("1101011990"));
    }
}
