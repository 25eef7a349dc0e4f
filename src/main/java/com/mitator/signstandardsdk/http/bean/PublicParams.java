/*
 * Builds the common parameters as a JSON string. Fastjson reads the fields through the getters, so
 * every property with a getter here ends up in the output. The static convert fills only the
 * device and call fields; the login and token fields stay unset.
 */
package com.mitator.signstandardsdk.http.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.mitator.signstandardsdk.utils.DeviceUtils;

/**
 * 公共参数
 */
public class PublicParams {

    private String appToken;           //登录Token
    private String ip;
    private String mac;                //不用传
    /**
     * Because this is a primitive long, it is written as 0 when unset, never as null.
     */
    private long timestamp;           //时间戳，不用传
    private String loginUserNo;
    private String os;
    private String sysCode;
    private String loginUserMobile;
    private String loginUserOrg;
    private String token;


    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getLoginUserNo() {
        return loginUserNo;
    }

    public void setLoginUserNo(String loginUserNo) {
        this.loginUserNo = loginUserNo;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getSysCode() {
        return sysCode;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public String getLoginUserMobile() {
        return loginUserMobile;
    }

    public void setLoginUserMobile(String loginUserMobile) {
        this.loginUserMobile = loginUserMobile;
    }

    public String getLoginUserOrg() {
        return loginUserOrg;
    }

    public void setLoginUserOrg(String loginUserOrg) {
        this.loginUserOrg = loginUserOrg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Creates a fresh instance on every call, so no values carry over between calls. It sets mac
     * to an empty string, ip from DeviceUtils, the given timestamp, a fixed os and a fixed
     * sysCode; appToken, loginUserNo, loginUserMobile, loginUserOrg and token remain null.
     */
    public static String convert(long timestamp) {
        PublicParams publicParams = new PublicParams();
        publicParams.setMac("");
        publicParams.setIp(DeviceUtils.getIPAddress());
        publicParams.setTimestamp(timestamp);
        publicParams.setOs("android");
        publicParams.setSysCode("YOUR_SYS_CODE");
        // WriteMapNullValue keeps the null fields in the output as keys with null values, for
        // example "appToken":null, instead of dropping them.
        return JSON.toJSONString(publicParams, SerializerFeature.WriteMapNullValue);
    }
}
