/*
 * Income record row whose grant share, confirmation date and grant type can be filled only from
 * inside the class. transform does this by copying values from a YmbCommissionRecord.
 */
package com.belvitix.fund.model;

public class IncomeRecord{

    private int ROWNO;
    private String GRANT_TIME;
    private double GRANT_SHARE;
    private String TRANSACTIONCFMDATE;
    private String GRANT_TYPE;

    public int getROWNO() {
        return ROWNO;
    }

    public void setROWNO(int ROWNO) {
        this.ROWNO = ROWNO;
    }

    public String getGRANT_TIME() {
        return GRANT_TIME;
    }

    public void setGRANT_TIME(String GRANT_TIME) {
        this.GRANT_TIME = GRANT_TIME;
    }

    public double getGRANT_SHARE() {
        return GRANT_SHARE;
    }

    /**
     * This setter and the two below are private, so outside code sets these values only through
     * transform.
     */
    private void setGRANT_SHARE(double GRANT_SHARE) {
        this.GRANT_SHARE = GRANT_SHARE;
    }

    public String getTRANSACTIONCFMDATE() {
        return TRANSACTIONCFMDATE;
    }

    private void setTRANSACTIONCFMDATE(String TRANSACTIONCFMDATE) {
        this.TRANSACTIONCFMDATE = TRANSACTIONCFMDATE;
    }

    public String getGRANT_TYPE() {
        return GRANT_TYPE;
    }

    private void setGRANT_TYPE(String GRANT_TYPE) {
        this.GRANT_TYPE = GRANT_TYPE;
    }

    /**
     * Copies the trade amount into GRANT_SHARE and the order trade date into TRANSACTIONCFMDATE.
     * ROWNO and GRANT_TIME keep their defaults of 0 and null. A null orig throws
     * NullPointerException.
     */
    public static IncomeRecord transform(YmbCommissionRecord orig) {
        IncomeRecord record = new IncomeRecord();
        record.setGRANT_SHARE(orig.getTradeAmount());
        record.setTRANSACTIONCFMDATE(orig.getOrderTradeDate());
        // Without extra info, GRANT_TYPE stays null instead of throwing.
        if(orig.getExtraInfo() != null) {
            record.setGRANT_TYPE(orig.getExtraInfo().getRemark());
        }
        return  record;
    }
}
