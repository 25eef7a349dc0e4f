/*
 * Shows a document through the bundled pdf.js viewer page in a WebView, taking the path and title
 * from intent extras. onInitView builds the WebView in code and sends load failures to a local
 * error page. It enables scripting and file access, then loads viewer.html with the Base64-encoded
 * path as the file parameter. SSL errors pass only when the server certificate's SHA-256 matches a
 * fixed value, checked by CheckSSLHelper. onDestroy blanks, detaches and destroys the WebView.
 */
package com.belvitix.lib.common.ui;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.belvitix.lib.common.R;
import com.belvitix.lib.common.utils.BASE64Encoder;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.ui.base.activity.PYBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class DisplayPDFActivity extends PYBaseActivity {


    private WebView pdfShowWebView;
    private String mDocPath;

    public int getLayoutId() {
        return R.layout.activity_show_display_pdf;
    }

    protected void onPrepareInit(Bundle savedInstanceState) {
    }

    protected void onInitView(View rootView) {
        LinearLayout container = (LinearLayout) this.findViewById(R.id.ll_container);
        String title = this.getIntent().getStringExtra("doc_title");
        this.mDocPath = this.getIntent().getStringExtra("doc_path");
        // Finishing here leaves pdfShowWebView null, which the null check in onDestroy allows for.
        if (TextUtils.isEmpty(this.mDocPath)) {
            this.finish();
            return;
        }

        this.setTitleText(TextUtils.isEmpty(title) ? "" : title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        // Built with the application context, so the view holds no reference to this activity.
        this.pdfShowWebView = new WebView(this.getApplicationContext());
        this.pdfShowWebView.setLayoutParams(layoutParams);
        container.addView(this.pdfShowWebView);
        this.pdfShowWebView.setWebViewClient(new WebViewClient() {
            // Every navigation loads in this same WebView; returning true tells it the app handled
            // the URL.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Older callback for unrecoverable load errors: the bundled connection-error page
                // replaces the content.
                view.loadUrl("file:///android_asset/web/connection-error.html");
                SensorsDataAutoTrackHelper.loadUrl2(view, "file:///android_asset/web/connection-error.html");
            }

            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // From API 23 this callback also reports subresource failures. Codes -6 and -5
                // (WebViewClient ERROR_CONNECT and ERROR_PROXY_AUTHENTICATION) are only logged;
                // any other code shows the error page.
                if (Build.VERSION.SDK_INT >= 23) {
                    int errorCode = error.getErrorCode();
                    LogHelper.trace("code=" + errorCode);
                    if (-6 != errorCode && -5 != errorCode) {
                        view.loadUrl("file:///android_asset/web/connection-error.html");
                        SensorsDataAutoTrackHelper.loadUrl2(view, "file:///android_asset/web/connection-error.html");
                    }
                }

            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                SslCertificate certificate = error.getCertificate();
                // Proceeds only for a certificate whose digest matches the pinned one; any other
                // certificate gets the default handling, which cancels the load.
                if (DisplayPDFActivity.CheckSSLHelper.isPytSSL(certificate)) {
                    handler.proceed();
                } else {
                    super.onReceivedSslError(view, handler, error);
                }

            }
        });
        WebSettings settings = this.pdfShowWebView.getSettings();
        settings.setSavePassword(false);
        // Scripts and file-URL access let the local viewer page run and read the document named in
        // its query; the two file-URL settings exist only from API 16.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= 16) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
        }

        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        this.pdfShowWebView.setWebChromeClient(new WebChromeClient());
        // Always true here, because an empty path already finished the activity. The viewer gets
        // the Base64 of the path's UTF-8 bytes, and if encoding fails the raw path is used.
        if (!"".equals(this.mDocPath)) {
            byte[] decodeb = null;

            try {
                decodeb = this.mDocPath.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (decodeb != null) {
                this.mDocPath = (new BASE64Encoder()).encode(decodeb);
            }
        }

        WebView webView = this.pdfShowWebView;
        String url = "file:///android_asset/pdfjs/web/viewer.html?file=" + this.mDocPath;
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    protected void onDestroy() {
        if (this.pdfShowWebView != null) {
            // Loading an empty page and clearing history stop the current content before teardown;
            // the view is detached from its parent before destroy(), as WebView requires.
            this.pdfShowWebView.loadDataWithBaseURL((String) null, "", "text/html", "utf-8", (String) null);
            SensorsDataAutoTrackHelper.loadDataWithBaseURL2(this.pdfShowWebView, null, "", "text/html", "utf-8", null);
            this.pdfShowWebView.clearHistory();
            ViewGroup parent = (ViewGroup) this.pdfShowWebView.getParent();
            parent.removeView(this.pdfShowWebView);
            this.pdfShowWebView.destroy();
            this.pdfShowWebView = null;
        }

        super.onDestroy();
    }

    public void onHandleIntent(Intent intent) {
    }

    static class CheckSSLHelper {

        public static boolean isPytSSL(SslCertificate sslcert) {
            // The expected value is a fixed lowercase hex string, compared against the server
            // certificate's SHA-256 digest.
            return isSSLCertOk(sslcert, "17c372702f2f5c50753d19a6057903a83aaff33b6ea843eb7566ecb5ea4a66e5");
        }

        /**
         * 比较证书的SHA-256摘要与给定的十六进制值
         */
        private static boolean isSSLCertOk(SslCertificate sslcert, String cedCode) {
            byte[] clientCertDER = hexToBytes(cedCode);
            boolean result = false;
            // saveState keeps the certificate's DER bytes under the x509-certificate key; a
            // missing bundle or missing bytes leave the result false.
            Bundle bundle = SslCertificate.saveState(sslcert);
            if (bundle != null) {
                byte[] bytes = bundle.getByteArray("x509-certificate");
                if (bytes != null) {
                    try {
                        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
                        Certificate imported = certFactory.generateCertificate(new ByteArrayInputStream(bytes));
                        MessageDigest md = MessageDigest.getInstance("SHA-256");
                        // The parsed certificate is re-encoded and hashed, then compared byte for
                        // byte; any parse or digest exception is caught and also yields false.
                        byte[] digest = md.digest(((X509Certificate) imported).getEncoded());
                        result = Arrays.equals(digest, clientCertDER);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }

        private static byte[] hexToBytes(String hex) {
            // Null or blank input returns null, which never equals a digest.
            if (hex != null && hex.trim().length() != 0) {
                String HEX = "0123456789abcdef";
                char[] c = hex.toCharArray();
                int length = hex.length() / 2;
                byte[] bytes = new byte[length];

                for (int i = 0; i < length; ++i) {
                    int pos = i * 2;
                    // Two characters make one byte, only lowercase digits are recognized, and an
                    // odd trailing character is ignored. For example, "a1" gives h = 10 << 4 = 160
                    // and l = 1, so the byte is 161, stored as -95.
                    int h = HEX.indexOf(c[pos]) << 4;
                    int l = HEX.indexOf(c[pos + 1]);
                    if (h == -1 || l == -1) {
                        return null;
                    }

                    bytes[i] = (byte) (h | l);
                }

                return bytes;
            } else {
                return null;
            }
        }
    }
}
