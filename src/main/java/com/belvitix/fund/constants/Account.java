/*
 * Lists the three account kinds, one enum constant for each.
 */
package com.belvitix.fund.constants;

public enum Account {
    CASH_ACCOUNT,
    FINANCE_ACCOUNT,
    PENSION_ACCOUNT
}
