/*
 * Result of a WeChat bind or login call: MSG_CODE "0" means success and "7" marks an unregistered
 * user.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class WeChatBindBean implements Serializable {

    /**
     * MSG_CODE : 0
     * MSG : SUCCESS
     * OTHER : 1
     */

    private String MSG_CODE;
    /**
     * These fields have no defaults, so they stay null until set. The checks compare from the
     * literal side and return false for null.
     */
    private String MSG;
    private String OTHER;

    public String getMSG_CODE() {
        return MSG_CODE;
    }

    public void setMSG_CODE(String MSG_CODE) {
        this.MSG_CODE = MSG_CODE;
    }

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getOTHER() {
        return OTHER;
    }

    public void setOTHER(String OTHER) {
        this.OTHER = OTHER;
    }

    public boolean loginSucceed() {
        return "0".equals(MSG_CODE);
    }

    public boolean unregister() {
        return "7".equals(MSG_CODE);
    }
}
