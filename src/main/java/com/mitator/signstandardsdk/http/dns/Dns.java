/*
 * Lists the endpoint URLs needed per environment, implemented by DebugDns and ReleaseDns.
 */
package com.mitator.signstandardsdk.http.dns;

public interface Dns {

    //文档加载地址
    String getPdfViewerUrl();
    String getPdfViewerUrlByCDN();

    //自动签名H5地址
    String getAutoPanelUrl();

    //手动签名H5地址
    String getWebPanelUrl();

    //传PDF文档为图片
    String getUploadForPdfUrl();

    String getCommonBaseUrl();
}
