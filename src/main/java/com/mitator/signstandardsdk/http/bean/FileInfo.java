/*
 * Holds one file's details for single-file signing: its id, name, evidence type name, link, and
 * the investor and planner signing states, all as strings behind plain accessors. Being
 * Serializable, it can be passed whole through Java serialization.
 */
package com.mitator.signstandardsdk.http.bean;

import java.io.Serializable;

/**
 * 单文件签署的文件信息
 */
public class FileInfo implements Serializable {

    private String fileId;          // 文件ID
    private String fileName;        // 文件名
    private String typeName;        // 存证类型名称
    private String url;             // 文件链接
    /**
     * Both signing states are strings, so a signed check has to compare with equals("1"), not ==.
     */
    private String investorState;   // 投资者签署状态 "1":已签署
    private String plannerState;    // 理财师签署状态 "1":已签署

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInvestorState() {
        return investorState;
    }

    public void setInvestorState(String investorState) {
        this.investorState = investorState;
    }

    public String getPlannerState() {
        return plannerState;
    }

    public void setPlannerState(String plannerState) {
        this.plannerState = plannerState;
    }
}
