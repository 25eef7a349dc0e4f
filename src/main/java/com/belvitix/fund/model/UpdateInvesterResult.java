package com.belvitix.fund.model;

/**
 * Holds the single CUS_SITU value from an investor-update response as a string; nothing here
 * parses or checks it.
 */
public class UpdateInvesterResult {

    /**
     * CUS_SITU : 2
     */

    private String CUS_SITU;

    public String getCUS_SITU() {
        return CUS_SITU;
    }

    public void setCUS_SITU(String CUS_SITU) {
        this.CUS_SITU = CUS_SITU;
    }
}
