/*
 * Pins the library's formatting and parsing helpers to exact outputs, in three groups: amounts and
 * rates, numbers and input checks, and dates and hashes. Every check calls a static helper. The
 * TemporaryFolder rule gives the hash test a fresh file and directory, which JUnit deletes after
 * each test.
 */
package com.belvitix.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.lib.utils.encry.MD5Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The base library rules the fund screens rest on: amounts and rates, numbers read from server text, masks and checks, dates, hashes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class StringUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void amountsAndRates() {
        // Two decimals with grouping commas: 1234567.891 gives 1,234,567.89.
        assertEquals("1,234,567.89", DecimalUtil.format(1234567.891));
        // Text input may already carry commas; the text "null" and the empty string both come out
        // as 0.00.
        assertEquals("1,234.50", DecimalUtil.format("1,234.5"));
        assertEquals("0.00", DecimalUtil.format("null"));
        assertEquals("0.00", DecimalUtil.format(""));
        // Net values are padded to four decimals: 1.523 gives 1.5230.
        assertEquals("1.5230", DecimalUtil.formatNetValue("1.523"));
        // 123000000 is shown as 1.23 followed by the unit marker.
        assertEquals("1.23亿", DecimalUtil.formatYiMoney(123000000));
        // 3.459 gives 3.45 rather than 3.46, so the rate is cut off, not rounded.
        assertEquals("3.45", DecimalUtil.formatRateNum(3.459));
        // Checked with zero tolerance, so the helper must return exactly 1.5 for 0.015.
        assertEquals(1.5, DecimalUtil.multiply100(0.015), 0);
        assertTrue(DecimalUtil.equal(1.10, 1.1) && DecimalUtil.greater(10.01, 10));
        // The true flag adds a plus sign to positive values; negative text keeps its minus sign.
        assertEquals("+1.50%", StringUtil.formatPercent(1.5, true));
        assertEquals("-0.85%", StringUtil.formatPercent("-0.85", true));
        // Text that is not a number gives 0.00, and with the flag false no percent sign is added.
        assertEquals("0.00", StringUtil.formatPercent("abc", false));
    }

    @Test
    public void numbersAndChecks() {
        // "3.9" gives 3 because the fraction is dropped, and null gives 0.
        assertEquals(3, StringUtil.toInt("3.9"));
        assertEquals(0, StringUtil.toInt(null));
        assertEquals(1234.5, StringUtil.toDouble("1,234.5"), 0);
        // Non-digits are stripped before the value is read, so "R4" against "R3" compares 4 with
        // 3.
        assertEquals(3, StringUtil.cleanNumber("R3"));
        assertTrue(StringUtil.compareNumber("R4", "R3") > 0);
        // Only digits pass; a letter anywhere fails the check.
        assertTrue(StringUtil.isPhoneCode("123456"));
        assertFalse(StringUtil.isPhoneCode("12a4"));
        // A password must mix letters and digits and contain no blank.
        assertTrue(StringUtil.checkPwdCorrect("demo1234"));
        assertFalse("one kind only", StringUtil.checkPwdCorrect("12345678"));
        assertFalse("blank", StringUtil.checkPwdCorrect("demo 1234"));
        // The first three and last four digits stay visible and the middle four are masked.
        assertEquals("138****0001", StringUtil.getEncryPhone("13800000001"));
        // A lowercase x is accepted as the final check character.
        assertTrue(IDCardUtil.personIdValidation("11010519491231002x"));
        assertFalse("wrong check digit", IDCardUtil.personIdValidation("110105194912310021"));
        // The 31st of February is rejected even though every character is valid.
        assertFalse("no such date", IDCardUtil.personIdValidation("11010519490231002X"));
        assertEquals("1949-12-31", IDCardUtil.getBirthDayYYYYMMDD("11010519491231002X"));
        // The first four and last four characters stay visible and the ten between them are
        // masked.
        assertEquals("1101**********002X", IDCardUtil.encryt("11010519491231002X"));
    }

    @Test
    public void datesAndHashes() throws Exception {
        // The three-argument form is given the input pattern; the two-argument form below reads
        // the full date-time text without one.
        assertEquals("2024-06-28", TimeUtil.transferDateFromate("20240628", "yyyyMMdd", "yyyy-MM-dd"));
        assertEquals("06-28", TimeUtil.transferDateFromate("2024-06-28 15:00:00", "MM-dd"));
        // Input that cannot be parsed comes back unchanged, while the timestamp helper returns 0
        // for it.
        assertEquals("not a date", TimeUtil.transferDateFromate("not a date", "MM-dd"));
        assertEquals(0L, TimeUtil.stringToTimeStamp("x", "yyyy-MM-dd"));
        // the hot-patch bundle check compares these hex strings with the server's
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Util.MD5("a"));
        // The file holds the same single byte as the string hashed above, so both digests must be
        // equal.
        File file = folder.newFile("android.jsbundle");
        Files.write(file.toPath(), "a".getBytes(StandardCharsets.UTF_8));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", MD5Util.getFileMD5(file));
        // The upgrade module's MD5Util must produce the same digest for the same file.
        assertEquals(com.belvitix.fund.upgrade.utils.MD5Util.getFileMD5(file), MD5Util.getFileMD5(file));
        // A directory has no content to hash, so the helper returns null.
        assertNull(MD5Util.getFileMD5(folder.getRoot()));
    }
}
