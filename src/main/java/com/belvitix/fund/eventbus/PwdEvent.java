/*
 * Event holding a password string, set once and read by getter.
 */
package com.belvitix.fund.eventbus;

/**
 * 交易密码事件
 */

public class PwdEvent {
    private String pwd;

    public PwdEvent(String pwd) {
        this.pwd = pwd;
    }

    public String getPwd() {
        return pwd;
    }
}
