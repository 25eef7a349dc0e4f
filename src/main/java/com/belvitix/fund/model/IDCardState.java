/*
 * Holds identity-card status flags and a compliance mode, with helpers that combine the upload,
 * expiry and is_vivid values into single checks.
 */
package com.belvitix.fund.model;

public class IDCardState {

    private boolean is_expired;
    private boolean is_upload;
    private String is_vivid; // 是否认证

    private ComplianceCheckMode showCardInfo; // 是否需要显示 用户认证资料 上传身份证和银行卡

    public boolean isExpired() {
        return is_expired;
    }

    public boolean isUpload() {
        return is_upload;
    }

    public boolean isIs_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public boolean isIs_upload() {
        return is_upload;
    }

    public void setIs_upload(boolean is_upload) {
        this.is_upload = is_upload;
    }

    public String getIs_vivid() {
        return is_vivid;
    }

    public void setIs_vivid(String is_vivid) {
        this.is_vivid = is_vivid;
    }

    public ComplianceCheckMode getShowCardInfo() {
        return showCardInfo;
    }

    public void setShowCardInfo(ComplianceCheckMode showCardInfo) {
        this.showCardInfo = showCardInfo;
    }

    /**
     * True only when the card is uploaded, not expired and is_vivid is exactly "1"; a null
     * is_vivid gives false.
     */
    public boolean noNeedCheckIdCard() {
        if(is_upload && !is_expired && "1".equals(is_vivid)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * Example: an uploaded but expired card gives true, and a card that is not uploaded gives true
     * whatever its expiry flag.
     */
    public boolean isNoUploadOrExpired() {
        return !is_upload || is_expired;
    }

    public boolean isVivid() {
        // Concatenating with an empty string turns null into "null", so a null is_vivid makes this
        // return true; only "1" returns false.
        return !"1".equals(is_vivid + "");
    }

    @Override
    public String toString() {
        return "IDCardState{" +
                "is_expired=" + is_expired +
                ", is_upload=" + is_upload +
                ", is_vivid='" + is_vivid + '\'' +
                ", showCardInfo=" + showCardInfo +
                '}';
    }
}
