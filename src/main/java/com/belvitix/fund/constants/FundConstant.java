/*
 * Holds two six-digit product codes as public static strings that are not final.
 */
package com.belvitix.fund.constants;

public class FundConstant {

    //零钱罐
    public static String CODE_TILL = "000009";
    //零钱罐+
    public static String CODE_TILL_PLUS = "000509";
}
