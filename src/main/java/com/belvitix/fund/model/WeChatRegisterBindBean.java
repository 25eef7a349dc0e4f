/*
 * Holds the outcome of a WeChat register-and-bind request as two layers of status. The outer
 * MSG_CODE reports on the request itself, and the nested OtherBean carries a second MSG_CODE for
 * the user waiting to be bound. Callers check registerSucceed on the outer object, then read
 * getOtherBean and test isLoginSucceed or isBindFailed on it. Each level has its own getErrorMsg
 * that turns its code into a user-facing message, falling back to a generic network message for
 * unknown codes.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class WeChatRegisterBindBean implements Serializable {
    
    public String MSG;
    public String MSG_CODE;
    public OtherBean OTHER;
    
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
    
    /**
     * 微信注册登录是否成功
     * 
     * @return true 绑定成功 false 绑定失败
     */
    public boolean registerSucceed() {
        // Calling equals on the literal makes a null MSG_CODE return false instead of throwing.
        return "1".equals(MSG_CODE);
    }
    
    /**
     * 重新配置获取失败提示信息<br/>
     * <ul>
     * <li>-1 授权校验失败，请确认是否授权!</li>
     * <ul/>
     * @return 错误提示
     */
    public String getErrorMsg() {
        String msg;
        // A String switch needs a non-null MSG_CODE; null throws NullPointerException, so call
        // this only after a code has been set.
        switch (MSG_CODE) {
            case "-1":
                msg = "授权校验失败，请确认是否授权!";
                break;
            // Every code other than -1 lands here, including the success code 1.
            default:
                msg = "哎呀~似乎网络在开小差，请稍后再试哦！";
                break;
        }
        return msg;
    }
    
    public OtherBean getOtherBean() {
        return OTHER;
    }
    
    public void setOtherBean(OtherBean other) {
        this.OTHER = other;
    }
    
    /**
     * 待绑定的用户对象
     */
    public static class OtherBean implements Serializable {
        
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
    
        /**
         * 注册登录是否成功
         *
         * @return true 登录成功
         */
        public boolean isLoginSucceed() {
            // The nested code uses 0 for success, not the outer 1, so the two levels' codes must
            // not be compared with each other.
            return "0".equals(MSG_CODE);
        }
    
        /**
         * 绑定是否失败
         *
         * @return true 绑定失败
         */
        public boolean isBindFailed() {
            // -1 counts as a bind failure but has no case in getErrorMsg below, so it shows the
            // generic message.
            return "2".equals(MSG_CODE) || "-1".equals(MSG_CODE);
        }
    
        /**
         * 重新配置获取失败提示信息<br/>
         * <ul>
         * <li>1 获取用户信息失败!</li>
         * <li>2 微信绑定失败，请重试!</li>
         * <li>3 自动登录失败</li>
         * <ul/>
         *
         * @return 错误提示
         */
        public String getErrorMsg() {
            String msg;
            switch (MSG_CODE) {
                case "1":
                    msg = "获取用户信息失败!";
                    break;
                case "2":
                    msg = "微信绑定失败，请重试!";
                    break;
                case "3":
                    msg = "自动登录失败";
                    break;
                default:
                    msg = "哎呀~似乎网络在开小差，请稍后再试哦！";
                    break;
            }
            return msg;
        }
        
        @Override
        public String toString() {
            return "OtherBean{" +
                    "MSG='" + MSG + '\'' +
                    ", MSG_CODE='" + MSG_CODE + '\'' +
                    '}';
        }
    }
}
