/*
 * Describes a file stored on OSS by bucket name, object key, access link and PDF page count. Its
 * JSON form is what materialValue, originalValue and similar string fields elsewhere hold. It is
 * Parcelable; the Parcel constructor and writeToParcel handle the four fields in the same order.
 */
package com.mitator.signstandardsdk.http.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 链上(OSS)文件描述，materialValue / originalValue 等字段中保存的就是它的 json
 */
public class OssRemoteFile implements Parcelable {

    private String bucketName;   // 桶名
    private String objectKey;    // 文件的key
    private String url;          // 文件访问链接
    /**
     * Boxed so it can be null when the page count is absent; that is why it is parcelled with
     * writeValue and readValue rather than writeInt and readInt.
     */
    private Integer pdfPage;     // pdf页数

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getPdfPage() {
        return pdfPage;
    }

    public void setPdfPage(Integer pdfPage) {
        this.pdfPage = pdfPage;
    }

    public OssRemoteFile() {
    }

    protected OssRemoteFile(Parcel in) {
        this.bucketName = in.readString();
        this.objectKey = in.readString();
        this.url = in.readString();
        // readValue pairs with the writeValue call in writeToParcel, which records a type tag, so
        // a null page count comes back as null.
        this.pdfPage = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bucketName);
        dest.writeString(this.objectKey);
        dest.writeString(this.url);
        dest.writeValue(this.pdfPage);
    }

    public static final Creator<OssRemoteFile> CREATOR = new Creator<OssRemoteFile>() {
        @Override
        public OssRemoteFile createFromParcel(Parcel source) {
            return new OssRemoteFile(source);
        }

        @Override
        public OssRemoteFile[] newArray(int size) {
            return new OssRemoteFile[size];
        }
    };
}
