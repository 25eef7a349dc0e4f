/*
 * Collects what a file preview needs: the OSS bucket and object key that locate the file, and the
 * title and confirm-button text shown on the preview screen. Being Serializable, it can be handed
 * over as one object. It holds no link itself; the file is identified only by bucket and key.
 */
package com.mitator.signstandardsdk.http.bean;

import java.io.Serializable;

/**
 * 文件预览参数
 */
public class PreviewFileParam implements Serializable {

    private String bucketName;  // 链上桶名
    private String objectKey;  // 链上文件key
    private String previewTitle;  // 预览界面标题
    private String confirmButtonTitle;  // 预览界面按钮文字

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

    public String getPreviewTitle() {
        return previewTitle;
    }

    public void setPreviewTitle(String previewTitle) {
        this.previewTitle = previewTitle;
    }

    public String getConfirmButtonTitle() {
        return confirmButtonTitle;
    }

    public void setConfirmButtonTitle(String confirmButtonTitle) {
        this.confirmButtonTitle = confirmButtonTitle;
    }
}
