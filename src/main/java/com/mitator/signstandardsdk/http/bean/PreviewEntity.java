/*
 * Wraps the short-lived access link the server returns for previewing a file.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 文件短期访问链接
 */
public class PreviewEntity {

    private String url;  // 文件访问链接

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
