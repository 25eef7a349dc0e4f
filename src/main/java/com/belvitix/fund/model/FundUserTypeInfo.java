/*
 * Serializable holder for two flag Strings, of which only PROFESSION_FLAG is interpreted, through
 * isProInvestor.
 */
package com.belvitix.fund.model;

import android.text.TextUtils;

import java.io.Serializable;

public class FundUserTypeInfo implements Serializable {
    private String PROFESSION_FLAG;
    private String IDENTIFY_FLAG;

    public String getPROFESSION_FLAG() {
        return PROFESSION_FLAG;
    }

    public void setPROFESSION_FLAG(String PROFESSION_FLAG) {
        this.PROFESSION_FLAG = PROFESSION_FLAG;
    }

    public String getIDENTIFY_FLAG() {
        return IDENTIFY_FLAG;
    }

    public void setIDENTIFY_FLAG(String IDENTIFY_FLAG) {
        this.IDENTIFY_FLAG = IDENTIFY_FLAG;
    }

    /**
     * TextUtils.equals handles null, so a null flag or any value other than exactly "1" gives
     * false.
     */
    public boolean isProInvestor(){
        return TextUtils.equals(this.PROFESSION_FLAG,"1");
    }
}
