/*
 * Carries one file record and can be passed between Android components as a Parcelable. Its fields
 * are ids, a material code and value, a name, a URL and a description. The OssRemoteFile is
 * obtained by parsing the materialValue text with fastjson. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. The framework rebuilds instances through
 * CREATOR.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

public class VisitFileInfoEntity implements Parcelable {

    /**
     * This field has no accessor here; it only travels through the parcel.
     */
    private String queryData;
    private int fileId;
    private int visitId;
    /**
     * This is a boxed Long so it can be null, which is why it is parcelled with writeValue and
     * readValue rather than writeLong.
     */
    private Long orderId;
    private String materialCode;
    private String materialValue;
    private String fileName;
    private String url;
    private String description;
    private OssRemoteFile ossRemoteFile;

    /**
     * Parses materialValue into OssRemoteFile again on every call and caches the result in the
     * field. So the field reflects materialValue as it was at the last call to this getter.
     */
    public OssRemoteFile getOssRemoteFile() {
        return ossRemoteFile= JSON.parseObject(materialValue,OssRemoteFile.class);
    }

    public void setOssRemoteFile(OssRemoteFile ossRemoteFile) {
        this.ossRemoteFile = JSON.parseObject(materialValue,OssRemoteFile.class);
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getVisitId() {
        return visitId;
    }

    public void setVisitId(int visitId) {
        this.visitId = visitId;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getMaterialCode() {
        return materialCode;
    }

    public void setMaterialCode(String materialCode) {
        this.materialCode = materialCode;
    }

    public String getMaterialValue() {
        return materialValue;
    }

    public void setMaterialValue(String materialValue) {
        this.materialValue = materialValue;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.queryData);
        dest.writeInt(this.fileId);
        dest.writeInt(this.visitId);
        dest.writeValue(this.orderId);
        dest.writeString(this.materialCode);
        dest.writeString(this.materialValue);
        dest.writeString(this.fileName);
        dest.writeString(this.url);
        dest.writeString(this.description);
        // Writes whatever the field currently holds, which is null unless the getter has run or
        // the object came from a parcel. Passing it to writeParcelable requires OssRemoteFile to
        // be Parcelable.
        dest.writeParcelable(ossRemoteFile,flags);

    }

    public VisitFileInfoEntity() {
    }

    /**
     * Reads must happen in exactly the write order of writeToParcel. Swapping two readString calls
     * would silently swap values such as fileName and url.
     */
    protected VisitFileInfoEntity(Parcel in) {
        this.queryData = in.readString();
        this.fileId = in.readInt();
        this.visitId = in.readInt();
        this.orderId = (Long) in.readValue(Long.class.getClassLoader());
        this.materialCode = in.readString();
        this.materialValue = in.readString();
        this.fileName = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        // Passing OssRemoteFile's class loader lets the parcel find that class's CREATOR when
        // rebuilding the nested object.
        this.ossRemoteFile=in.readParcelable(OssRemoteFile.class.getClassLoader());
    }

    /**
     * Android looks up this public static field, named exactly CREATOR, to rebuild instances and
     * arrays from a parcel.
     */
    public static final Creator<VisitFileInfoEntity> CREATOR = new Creator<VisitFileInfoEntity>() {
        @Override
        public VisitFileInfoEntity createFromParcel(Parcel source) {
            return new VisitFileInfoEntity(source);
        }

        @Override
        public VisitFileInfoEntity[] newArray(int size) {
            return new VisitFileInfoEntity[size];
        }
    };
}
