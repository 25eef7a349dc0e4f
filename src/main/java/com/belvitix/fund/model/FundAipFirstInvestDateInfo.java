/*
 * Holds a first-invest date string, filled only by deserialization because no setter exists.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class FundAipFirstInvestDateInfo implements Serializable {

    private String FIRST_INVEST_DATE;

    public String getFIRST_INVEST_DATE() {
        return FIRST_INVEST_DATE;
    }

}
