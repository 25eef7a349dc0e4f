/*
 * Describes one supplementary document of an order, such as a supplementary agreement,
 * consultation letter or announcement, with its state, link, OssRemoteFile JSON and version.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 补充文件(补充协议、征询意见函、公告)
 */
public class Supplement {

    /**
     * fileType is a string code while fileState is an int, so fileType needs equals and fileState
     * uses ==.
     */
    private String fileType;       // 1:补充协议 2:征询意见函 3:公告
    /**
     * OrderInfo.getSignedList includes a supplement only when this is 2; unlike risk books and the
     * contract, there is no separate investor or planner state.
     */
    private int fileState;         // 1:待签署 2:已签署
    private String fileUrl;
    private String materialValue;  // OssRemoteFile json
    private String version;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public int getFileState() {
        return fileState;
    }

    public void setFileState(int fileState) {
        this.fileState = fileState;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getMaterialValue() {
        return materialValue;
    }

    public void setMaterialValue(String materialValue) {
        this.materialValue = materialValue;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
