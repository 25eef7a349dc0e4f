/*
 * Carries the server's WeChat authorization check result as MSG, MSG_CODE and OTHER strings, with
 * MSG_CODE deciding the binding state.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class WeChatAuthorBean implements Serializable {

    /**
     * MSG : 0
     * MSG_CODE : 1
     */

    private String MSG = "";
    private String MSG_CODE = "";
    private String OTHER ="";

    public String getMSG() {
        return MSG;
    }

    public void setMSG(String MSG) {
        this.MSG = MSG;
    }

    public String getMSG_CODE() {
        return MSG_CODE;
    }

    public void setMSG_CODE(String MSG_CODE) {
        this.MSG_CODE = MSG_CODE;
    }

    public String getOTHER() {
        return OTHER;
    }

    public void setOTHER(String OTHER) {
        this.OTHER = OTHER;
    }

    /**
     * "1" means bound and "0" means unbound. Any other code, including the empty default, makes
     * both isBind and unBind false.
     */
    public boolean isBind() {
        return "1".equals(MSG_CODE);
    }

    public boolean unBind() {
        return "0".equals(MSG_CODE);
    }

    @Override
    public String toString() {
        return "WeChatAuthorBean{" +
                "MSG='" + MSG + '\'' +
                ", MSG_CODE='" + MSG_CODE + '\'' +
                ", OTHER='" + OTHER + '\'' +
                '}';
    }
}
