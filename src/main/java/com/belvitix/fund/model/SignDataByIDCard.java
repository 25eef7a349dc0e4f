/*
 * Plain holder whose six strings are filled by field name from one reply and read back one by one
 * through getters. Nothing here checks, combines or signs them.
 */
package com.belvitix.fund.model;

/**
 * Parameters for signing by face verification, returned by rest/fund/ocr/querySignDataByIDCard.
 * FaceVerifyManager copies them one to one into its VerifyInfo; the key names are the ones the
 * verification SDK uses (order_no with an underscore, the rest in camel case).
 */
public class SignDataByIDCard {

    private String appId;
    private String order_no;
    private String userId;
    /**
     * The nonce and sign are used exactly as received; any of the six values may be null if the
     * reply lacked it, since nothing here validates the object.
     */
    private String nonce;
    private String sign;
    private String version;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
