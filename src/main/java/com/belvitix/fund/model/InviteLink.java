/*
 * Mutable holder for an invite activity link: a user code, an address, a reward mode, the
 * activity's id, name and description, and an int status. The constructor supplies all of them
 * together, and the setters can change them afterwards.
 */
package com.belvitix.fund.model;

public class InviteLink {
    private String userCode;
    private String address;
    private String rewardMode;
    private String activiteDesc;
    /**
     * Set only by the constructor or setActiviteId, with no check for zero or negative values.
     */
    private int activiteId;
    /**
     * Status is a raw int, and this class defines no meanings for its values.
     */
    private int status;
    private String activiteName;

    /**
     * Stores each argument as given. The first four parameters are Strings in a row, so passing
     * them in the wrong order still compiles. No no-argument constructor exists.
     */
    public InviteLink(String userCode, String address, String rewardMode, String activiteDesc, int activiteId, int status, String activiteName) {
        this.userCode = userCode;
        this.address = address;
        this.rewardMode = rewardMode;
        this.activiteDesc = activiteDesc;
        this.activiteId = activiteId;
        this.status = status;
        this.activiteName = activiteName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRewardMode() {
        return rewardMode;
    }

    public void setRewardMode(String rewardMode) {
        this.rewardMode = rewardMode;
    }

    public String getActiviteDesc() {
        return activiteDesc;
    }

    public void setActiviteDesc(String activiteDesc) {
        this.activiteDesc = activiteDesc;
    }

    public int getActiviteId() {
        return activiteId;
    }

    public void setActiviteId(int activiteId) {
        this.activiteId = activiteId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, with no range check.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getActiviteName() {
        return activiteName;
    }

    public void setActiviteName(String activiteName) {
        this.activiteName = activiteName;
    }
}
