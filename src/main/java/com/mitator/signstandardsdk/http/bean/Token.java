/*
 * Holds an access token and its lifetime in seconds. TokenMethod caches only access_token; nothing
 * in TokenMethod reads expires_in, so the cached token is never expired by time.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 接口访问token
 */
public class Token {

    private String access_token;  // token
    private long expires_in;  // 有效期(秒)

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public long getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(long expires_in) {
        this.expires_in = expires_in;
    }
}
