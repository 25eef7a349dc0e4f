/*
 * Serializable holder for three strings (a sheet serial number, a transaction date and a customer
 * number) with plain accessors.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class FundContinueInfo implements Serializable {

    private String APPSHEET_SERIALNO;

    public String getAPPSHEET_SERIALNO() {
        return APPSHEET_SERIALNO;
    }

    public void setAPPSHEET_SERIALNO(String appsheetSerialNo) {
        APPSHEET_SERIALNO = appsheetSerialNo;
    }

    public String getTRANSACTION_DATE() {
        return TRANSACTION_DATE;
    }

    public void setTRANSACTION_DATE(String transactionDate) {
        TRANSACTION_DATE = transactionDate;
    }

    public String getCUSTNO() {
        return CUSTNO;
    }

    public void setCUSTNO(String custNo) {
        CUSTNO = custNo;
    }

    private String TRANSACTION_DATE;

    private String CUSTNO;

}
