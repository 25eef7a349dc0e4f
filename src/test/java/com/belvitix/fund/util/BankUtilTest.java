/*
 * Pins BankUtil's display formats: masked card numbers that keep only the last four digits, bank
 * name and tail joined in two styles, and limits written in the 万 and 亿 units, where zero means no
 * limit.
 */
package com.belvitix.fund.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How cards and bank limits are shown on the card and cash screens (jobs 19, 21, 22). */
@RunWith(RobolectricTestRunner.class)
public class BankUtilTest {

    @Test
    public void cardNumbersShowOnlyTheirTail() {
        assertEquals("**** **** **** 0037", BankUtil.getShowCardNum("6200000000000000037"));
        // With 1 as the second argument, one masked group comes before the tail; the default gives
        // three.
        assertEquals("**** 5678", BankUtil.getShowCardNum("6222 0000 1234 5678", 1));
        // A number shorter than four digits comes back whole.
        assertEquals("123", BankUtil.getLastCardNo("123"));
        assertEquals("", BankUtil.getShowCardNum(null));
        assertEquals("示例第一银行 | 尾号0037", BankUtil.concatBankNameAndCardNew("示例第一银行", "6200000000000000037"));
        assertEquals("示例第一银行(0037)", BankUtil.concatBankNameAndCard("示例第一银行", "6200000000000000037").toString());
    }

    @Test
    public void limitsAreWrittenInTenThousandsAndHundredMillions() {
        assertEquals("5000", BankUtil.formatMoney(5000));
        assertEquals("5万", BankUtil.formatMoney(50000));
        // 15000 gives 1.5万, so one decimal appears when the amount is not a whole number of
        // ten-thousands.
        assertEquals("1.5万", BankUtil.formatMoney(15000.0));
        assertEquals("2亿", BankUtil.formatMoney(200000000));
        assertEquals("不限", BankUtil.formatMoney(0));
        // The labels in the output show the order: per-transaction, daily and monthly limit, then
        // minimum purchase. A 0 limit prints as unlimited, and a -1 minimum drops the minimum
        // clause.
        assertEquals("单笔5万，单日20万，单月不限，起购10",
                BankUtil.getBankCardDesc(50000, 200000, 0, 10, 0).toString());
        assertEquals("单笔2万，单日5万，单月50万",
                BankUtil.getBankCardDesc(20000, 50000, 500000, -1, 0).toString());
    }
}
