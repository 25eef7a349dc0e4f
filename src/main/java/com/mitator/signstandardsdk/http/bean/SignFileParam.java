/*
 * Holds the parameters for signing a single file: which file, which party signs, and who that is.
 * signType is a string code. userNo identifies the investor. name, idCard and mobile identify the
 * financial institution's staff member. Being Serializable, the whole parameter set can be passed
 * as one object.
 */
package com.mitator.signstandardsdk.http.bean;

import java.io.Serializable;

/**
 * 单文件签署参数
 */
public class SignFileParam implements Serializable {

    private String fileId;  // 文件ID
    private String signType;  // 签署类型 1:投资者 2:金融机构
    private String userNo;  // 投资者用户编号
    private String name;  // 金融机构人员姓名
    private String idCard;  // 金融机构人员身份证号
    private String mobile;  // 金融机构人员手机号

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getUserNo() {
        return userNo;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
