/*
 * Builds TLS socket factories and X509 trust managers for HTTPS connections. The no-argument
 * factory and createTrustAllManager both use the platform's default X509 trust manager, which
 * defaultTrustManager finds in a TrustManagerFactory initialised with no KeyStore. The Context
 * variant reads one certificate from the raw resource whose ID is keyServerStroreID and trusts it
 * through a fresh in-memory KeyStore. If building that KeyStore throws, getTurstManager falls back
 * to MyX509TrustManager, which forwards each check to the default trust manager fetched again on
 * every call.
 */
package com.mitator.signstandardsdk.http.ssl;

import android.content.Context;

import com.mitator.signstandardsdk.utils.LogUtil;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryUtils {

    private static final String TAG = "SSLSocketFactoryUtils";

    /**
     * Raw resource ID read on each call of createSSLSocketFactory(Context); being package-private
     * and non-final, code in this package can assign it before that call.
     */
    static int keyServerStroreID = 0;

    /**
     * 使用系统默认证书校验
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        // Stays null if any step below throws, because the exception is swallowed.
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{createTrustAllManager()},
                    new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception ignored) {

        }

        return sSLSocketFactory;
    }

    public static X509TrustManager createTrustAllManager() {
        X509TrustManager tm = null;
        try {
            // Returns null when the default trust manager cannot be obtained, since the exception
            // is discarded.
            tm = defaultTrustManager();
        } catch (Exception ignored) {

        }
        return tm;
    }

    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The cast picks the init(KeyStore) overload; a null KeyStore makes the factory use the
        // system's default CA certificates.
        factory.init((KeyStore) null);
        // The first X509TrustManager found is returned; if none is found, KeyStoreException is
        // thrown.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }


    public static class TrustAllHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Delegates to the platform's default hostname verifier, so host checks follow that
            // verifier's rules.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }


    public static SSLSocketFactory createSSLSocketFactory(Context context) {
        // Locks on the class object, so concurrent calls of this method run one at a time.
        synchronized (SSLSocketFactoryUtils.class) {

            SSLContext sc;
            // The stream is closed inside getTurstManager after the certificate is parsed.
            InputStream certificate = context.getResources().openRawResource(keyServerStroreID);
            try {
                sc = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                LogUtil.loge(TAG, "NoSuchAlgorithmException");
                return null;
            }
            TrustManager[] tm_key = getTurstManager(certificate);
            try {
                sc.init(null, tm_key, new SecureRandom());
            } catch (KeyManagementException e) {
                LogUtil.loge(TAG, "KeyManagementException");
            }
            return sc.getSocketFactory();
        }
    }

    // 用于验证https的证书
    public static TrustManager[] getTurstManager(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments creates an empty KeyStore, which must happen before
            // setCertificateEntry can be called.
            keyStore.load(null, null);
            int index = 0;
            for (InputStream certificate : certificates) {
                if (certificate == null) {
                    continue;
                }
                Certificate certificate1;
                try {
                    certificate1 = certificateFactory.generateCertificate(certificate);
                } finally {
                    certificate.close();
                }
                keyStore.setCertificateEntry(Integer.toString(index++), certificate1);
            }
            TrustManagerFactory trustmanagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The resulting trust managers accept only chains that lead to the certificates stored
            // above.
            trustmanagerFactory.init(keyStore);
            TrustManager[] tms = trustmanagerFactory.getTrustManagers();
            return tms;
        } catch (Exception e) {
            LogUtil.loge(TAG, "Exception");
            // Any failure above, including a malformed certificate, yields the delegating trust
            // manager instead of an exception.
            return getTurstAllManager();
        }
    }

    // 用于验证https的证书
    public static TrustManager[] getTurstAllManager() {
        X509TrustManager xtm = new MyX509TrustManager();
        // 创建TrustManager
        return new X509TrustManager[]{xtm};
    }

    public static class MyX509TrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            delegate().checkClientTrusted(arg0, arg1);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
            // Prints the first certificate and the auth type to standard output before delegating;
            // this needs a non-empty chain.
            System.out.println("cert: " + arg0[0].toString() + ", authType: "
                    + arg1);
            delegate().checkServerTrusted(arg0, arg1);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            try {
                return defaultTrustManager().getAcceptedIssuers();
            } catch (GeneralSecurityException e) {
                // Reports no accepted issuers when the default trust manager cannot be built.
                return new X509Certificate[0];
            }
        }

        private X509TrustManager delegate() throws CertificateException {
            try {
                return defaultTrustManager();
            } catch (GeneralSecurityException e) {
                // Wraps the error in CertificateException because the interface's check methods
                // may throw only that checked type.
                throw new CertificateException(e);
            }
        }
    }
}
