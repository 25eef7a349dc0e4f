/*
 * Supplies the test-environment endpoints for Dns as fixed URL strings through one lazily created
 * instance. The viewer and signing-panel URLs are the same as in ReleaseDns. Only the upload URL
 * and the common base URL differ, pointing at the test host.
 */
package com.mitator.signstandardsdk.http.dns;

/**
 * 测试环境DNS
 */
public class DebugDns implements Dns {

    /**
     * This field is created on the first getInstance call and then shared, because it is static.
     */
    private static DebugDns debugDns;

    public static DebugDns getInstance() {
        if (debugDns == null) {
            debugDns = new DebugDns();
        }

        return debugDns;
    }

    @Override
    public String getPdfViewerUrl() {
        // The URL ends with the query key file=, so it serves as a prefix that callers append a
        // value to.
        return "https://static-assets.example/mini-h5/pdfviewer/web/viewer.html?file=";
    }

    @Override
    public String getAutoPanelUrl() {
        return "http://signing.example:13860/signature/auto?img=";
    }

    @Override
    public String getWebPanelUrl() {
        return "http://signing.example:13860/signature";
    }

    @Override
    public String getUploadForPdfUrl() {
        return "http://signing-test.example:27811/zuul/file-service/oos/transformToImg?";
    }

    @Override
    public String getPdfViewerUrlByCDN() {
        return "https://static-assets.example/mini-h5/pdfviewer/native/viewer.html?file=";
    }

    @Override
    public String getCommonBaseUrl() {
        return "http://signing-test.example:29720/";
    }
}
