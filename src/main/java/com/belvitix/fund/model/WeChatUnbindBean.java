/*
 * Carries the result of a WeChat unbind request; every field starts as an empty string, so getters
 * and toString return empty text rather than null until a value is set.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

/**
 * 微信解绑结果
 */
public class WeChatUnbindBean implements Serializable {
    private String MSG = "";
    private String OTHER = "";
    private String MSG_CODE = "";
    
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
    
    public String getMSG_CODE() {
        return MSG_CODE;
    }
    
    public void setMSG_CODE(String MSG_CODE) {
        this.MSG_CODE = MSG_CODE;
    }
    
    /**
     * 解绑是否成功
     * @return true 解绑成功
     */
    public boolean unbindSucceed() {
        // Only code 0 counts as success; the empty default gives false, as does a null passed to
        // setMSG_CODE.
        return "0".equals(MSG_CODE);
    }
    
    @Override
    public String toString() {
        return "WeChatUnbindBean{" +
                "MSG='" + MSG + '\'' +
                ", OTHER='" + OTHER + '\'' +
                ", MSG_CODE='" + MSG_CODE + '\'' +
                '}';
    }
}
