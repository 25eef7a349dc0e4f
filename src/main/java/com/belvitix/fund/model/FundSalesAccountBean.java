/*
 * Serializable holder for one success flag. The flag is kept as a string rather than a boolean, so
 * callers must compare its text.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class FundSalesAccountBean implements Serializable {
    private String IS_SUCCESS;

    public String getIS_SUCCESS() {
        return IS_SUCCESS;
    }

    public void setIS_SUCCESS(String IS_SUCCESS) {
        this.IS_SUCCESS = IS_SUCCESS;
    }
}
