/*
 * Holds one account-book category for the asset graph. It is built only by transferData, because
 * it has no setters. The name, colour and module are copied from the bean, and the amount is
 * converted into text.
 */
package com.belvitix.fund.model;

import java.math.BigDecimal;

/**
 * One category of the account book as the asset graph page reads it: the list is turned into JSON
 * and passed in the page URL. amount is plain decimal text (never in exponent form) and module says
 * whether the category is an asset ("1") or a liability.
 */
public class AnalysisList {

    private String name;
    private String amount;
    private String colour;
    private String module;

    /**
     * Builds the entry of one first-level category. The amount keeps the digits of the double as
     * written, e.g. 1200.5 becomes "1200.5" and 1.0E7 becomes "10000000".
     */
    public static AnalysisList transferData(UserAsset.FirstAccountlistBean bean) {
        AnalysisList analysis = new AnalysisList();
        analysis.name = bean.getFirstAccountName();
        // valueOf goes through Double.toString and stripTrailingZeros then drops trailing zeros.
        // For example, 100.0 becomes 1E+2, which toPlainString prints as "100". A null bean throws
        // at the first getter.
        analysis.amount = BigDecimal.valueOf(bean.getAmount()).stripTrailingZeros().toPlainString();
        analysis.colour = bean.getColour();
        analysis.module = bean.getModule();
        return analysis;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getColour() {
        return colour;
    }

    public String getModule() {
        return module;
    }
}
