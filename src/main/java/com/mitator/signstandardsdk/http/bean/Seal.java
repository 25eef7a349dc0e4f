/*
 * Describes one company seal available for signing: its number, display name and image. The image
 * is a base64 string and must be decoded into image bytes before it can be shown.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 企业印章
 */
public class Seal {

    private String sealNo;  // 印章编号
    private String sealName;  // 印章名称
    private String sealBase64;  // 印章图片(base64)

    public String getSealNo() {
        return sealNo;
    }

    public void setSealNo(String sealNo) {
        this.sealNo = sealNo;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public String getSealBase64() {
        return sealBase64;
    }

    public void setSealBase64(String sealBase64) {
        this.sealBase64 = sealBase64;
    }
}
