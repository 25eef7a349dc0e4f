/*
 * Describes one file in a batch signing, with its type, link, signing state and read state, and
 * moves between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * handle the six fields in one fixed order. The framework uses CREATOR to rebuild single instances
 * and arrays.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 批量签署的文件及其状态
 */
public class FileInfoEx implements Parcelable {

    private String fileId;      // 文件ID
    private String fileName;    // 文件名
    private int fileType;       // 1:风险揭示书 2:合同 3:补充文件 4:其他文件
    /**
     * fileUrl holds OssRemoteFile JSON rather than a bare link, so it has to be parsed before it
     * can be opened.
     */
    private String fileUrl;     // OssRemoteFile json
    private int state;          // 1:待签署 2:已签署
    private int riskState;      // 阅读状态 0:未阅读 1:已阅读(已确认)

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

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRiskState() {
        return riskState;
    }

    public void setRiskState(int riskState) {
        this.riskState = riskState;
    }

    public FileInfoEx() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field
     * needs the same change in both places, or every later field is read into the wrong slot.
     */
    protected FileInfoEx(Parcel in) {
        this.fileId = in.readString();
        this.fileName = in.readString();
        this.fileType = in.readInt();
        this.fileUrl = in.readString();
        this.state = in.readInt();
        this.riskState = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileId);
        dest.writeString(this.fileName);
        dest.writeInt(this.fileType);
        dest.writeString(this.fileUrl);
        dest.writeInt(this.state);
        dest.writeInt(this.riskState);
    }

    /**
     * The framework finds this only as a public static final field named CREATOR, so the name and
     * modifiers must not change.
     */
    public static final Creator<FileInfoEx> CREATOR = new Creator<FileInfoEx>() {
        @Override
        public FileInfoEx createFromParcel(Parcel source) {
            return new FileInfoEx(source);
        }

        @Override
        public FileInfoEx[] newArray(int size) {
            return new FileInfoEx[size];
        }
    };
}
