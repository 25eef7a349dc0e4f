/*
 * Gson maps both the success shape and the error shape onto this one class, so a caller tells them
 * apart by access_token being null or errcode being non-zero.
 */
package com.belvitix.fund.model;

/**
 * Reply of WeChat's access-token request: the token and how many seconds it stays valid. On a
 * failure WeChat answers with errcode/errmsg instead and access_token stays null.
 */
public class WeiXinAppToken {

    private String access_token;
    /**
     * Seconds counted from the moment of the reply, not an absolute time; a cache must add it to
     * its own clock when the reply arrives.
     */
    private int expires_in;
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
