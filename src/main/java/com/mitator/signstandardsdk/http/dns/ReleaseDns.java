/*
 * Supplies fixed endpoint addresses for the Dns interface from one shared instance; callers obtain
 * it through getInstance and read each address as a plain string.
 */
package com.mitator.signstandardsdk.http.dns;

/**
 * 生产环境DNS
 */
public class ReleaseDns implements Dns {

    private static ReleaseDns releaseDns;

    public static ReleaseDns getInstance() {
        // The instance is created on the first call, and later calls return the same object.
        if (releaseDns == null) {
            releaseDns = new ReleaseDns();
        }

        return releaseDns;
    }

    @Override
    public String getPdfViewerUrl() {
        // Ends in "file=", so callers append the file reference to form the full viewer address.
        return "https://static-assets.example/mini-h5/pdfviewer/web/viewer.html?file=";
    }

    @Override
    public String getAutoPanelUrl() {
        return "https://signing.example:13860/signature/auto?img=";
    }

    @Override
    public String getWebPanelUrl() {
        return "https://signing.example:13860/signature";
    }

    @Override
    public String getUploadForPdfUrl() {
        // Ends in "?", so callers append the query parameters directly.
        return "https://signing.example:13811/zuul/file-service/oos/transformToImg?";
    }

    @Override
    public String getPdfViewerUrlByCDN() {
        return "https://static-assets.example/mini-h5/pdfviewer/native/viewer.html?file=";
    }

    @Override
    public String getCommonBaseUrl() {
        // Has a trailing slash, unlike the web panel address, so relative paths join without
        // adding one.
        return "https://signing.example:13999/";
    }
}
