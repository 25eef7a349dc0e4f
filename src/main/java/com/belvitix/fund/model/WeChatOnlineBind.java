/*
 * Result of binding WeChat to an account, exposing public fields and a success check on MSG_CODE
 * "0".
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class WeChatOnlineBind implements Serializable {

    /**
     * MSG : SUCCESS
     * MSG_CODE : 0
     */

    public String MSG;
    public String MSG_CODE;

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

    public boolean bindSucceed() {
        return "0".equals(MSG_CODE);
    }

    public String getErrorMsg() {
        // Code "0" yields the bind-success text, and every other code yields the generic network
        // message.
        switch (MSG_CODE) {
            case "0":
                return "微信绑定成功";
            default:
                return "哎呀~似乎网络在开小差，请稍后再试哦！";
        }
    }

    @Override
    public String toString() {
        return "WeChatOnlineBind{" +
                "MSG='" + MSG + '\'' +
                ", MSG_CODE='" + MSG_CODE + '\'' +
                '}';
    }
}
