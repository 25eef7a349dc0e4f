/*
 * Carries the server's reply for the signed APK address: the data string, which getData and getUrl
 * both return unchanged.
 */
package com.belvitix.fund.vcs;

import com.belvitix.fund.net.http.retrofit.model.BaseResultData;

/**
 * Reply of VcsService.genAuthUrl: the signed, time-limited download address of the APK in "data".
 */
public class AuthUrl extends BaseResultData<String> {
    private String data;

    @Override
    public String getData() {
        return data;
    }

    public String getUrl() {
        return data;
    }
}
