/*
 * Result of a WeChat auto-login call: MSG_CODE "0" means success, and other codes are mapped to
 * user-facing Chinese error texts.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class WeChatAutoLoginBean implements Serializable {
    /**
     * MSG : 0
     * MSG_CODE : 0
     */

    private String MSG = "";
    private String MSG_CODE = "";
    private String OTHER = "";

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

    public boolean isLoginSucceed() {
        return "0".equals(MSG_CODE);
    }

    public String getErrorMsg() {
        // Codes 1, 2 and 3 get specific messages: authorization check failed, user not found, and
        // auto-login failed. Any other code, including "0", falls to the generic network message.
        switch (MSG_CODE) {
            case "1":
                return "授权校验失败，请确认是否授权!";
            case "2":
                return "用户不存在!";
            case "3":
                return "自动登录失败，请稍后再试!";
            default:
                return "哎呀~似乎网络在开小差，请稍后再试哦！";
        }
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
