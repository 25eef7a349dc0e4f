/*
 * Mutable bean with private fields and plain get/set pairs for an activity record: string address,
 * user id, description, reward mode, id and name, plus an int status.
 */
package com.belvitix.fund.model;

/**
 * 分享活动id信息
 */
public class NSShareActivityIDItem {

    /**
     * No field has an initializer, so every string getter returns null until its setter is called.
     */
    private String ACTIVITE_ADDRESS;
    private String USER_ID;
    private String ACTIVITE_DESC;
    private String REWARD_MODE;
    private String ACTIVITE_ID;
    /**
     * Only non-string field; it reads 0 until set, which cannot be told apart from a status that
     * was set to 0.
     */
    private int STATUS;
    private String ACTIVITE_NAME;

    public String getACTIVITE_ADDRESS() {
        return ACTIVITE_ADDRESS;
    }

    public void setACTIVITE_ADDRESS(String ACTIVITE_ADDRESS) {
        this.ACTIVITE_ADDRESS = ACTIVITE_ADDRESS;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getACTIVITE_DESC() {
        return ACTIVITE_DESC;
    }

    public void setACTIVITE_DESC(String ACTIVITE_DESC) {
        this.ACTIVITE_DESC = ACTIVITE_DESC;
    }

    public String getREWARD_MODE() {
        return REWARD_MODE;
    }

    public void setREWARD_MODE(String REWARD_MODE) {
        this.REWARD_MODE = REWARD_MODE;
    }

    public String getACTIVITE_ID() {
        return ACTIVITE_ID;
    }

    public void setACTIVITE_ID(String ACTIVITE_ID) {
        this.ACTIVITE_ID = ACTIVITE_ID;
    }

    public int getSTATUS() {
        return STATUS;
    }

    /**
     * Stores the value as given with no range check.
     */
    public void setSTATUS(int STATUS) {
        this.STATUS = STATUS;
    }

    public String getACTIVITE_NAME() {
        return ACTIVITE_NAME;
    }

    public void setACTIVITE_NAME(String ACTIVITE_NAME) {
        this.ACTIVITE_NAME = ACTIVITE_NAME;
    }
}
