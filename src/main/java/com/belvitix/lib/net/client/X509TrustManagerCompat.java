/*
 * Combines several X509 trust managers so that a certificate chain is accepted when any one of
 * them accepts it. The constructor adds the platform default manager first and a manager built
 * from the given KeyStore second, skipping any that could not be created. The check methods try
 * each manager in that order and throw only after all of them reject the chain. Static helpers
 * build single managers through TrustManagerFactory with the default algorithm or a given one.
 */
package com.belvitix.lib.net.client;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 该类检查若干TrustManagers中的任何一个是否信任该证书
 * 我们可以使用它同时从默认和自定义的密钥库中检查证书
 */
public class X509TrustManagerCompat implements X509TrustManager {

    /**
     * Order matters because the checks stop at the first manager that accepts. If this list is
     * empty, every check throws and getAcceptedIssuers returns an empty array.
     */
    private final List<X509TrustManager> trustManagers = new ArrayList<X509TrustManager>();

    /**
     * 初始化
     * @param keyStore
     */
    public X509TrustManagerCompat(KeyStore keyStore) {
        // The system default manager goes first. getTrustManager returns null when the factory
        // fails, and that null is not added to the list.
        X509TrustManager defaultManager = getDefaultTrustManager();
        if (defaultManager != null) trustManagers.add(defaultManager);
        X509TrustManager customManager = getTrustManager(keyStore);
        if (customManager != null) trustManagers.add(customManager);
    }

    /**
     * 根据链客户端的证书进行身份验证 如果不信任，就会引发异常
     * @param x509Certificates
     * @param s
     * @throws CertificateException
     */
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        // The first manager that returns without an exception ends the check; rejections from
        // earlier managers are discarded and only the final generic exception reaches the caller.
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkClientTrusted(x509Certificates, s);
                return;
            } catch (CertificateException e) {
                // ignore
            }
        }
        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    /**
     * 根据链服务器的证书进行身份验证 如果不信任，就会引发异常
     * @param x509Certificates
     * @param s
     * @throws CertificateException
     */
    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
            throws CertificateException {
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkServerTrusted(x509Certificates, s);
                return;
            } catch (CertificateException e) {
                // ignore
            }
        }
        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Concatenates every manager's issuers without removing duplicates. With a null KeyStore
        // both managers read the default source, so each issuer appears twice.
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        for (X509TrustManager trustManager : trustManagers) {
            for (X509Certificate acceptedIssuer : trustManager.getAcceptedIssuers()) {
                certificates.add(acceptedIssuer);
            }
        }
        return certificates.toArray(new X509Certificate[0]);
    }

    /**
     * 返回包含本类实例的TrustManager数组
     * @param keyStore Key Store
     * @return TrustManagers
     */
    public static TrustManager[] getTrustManagers(KeyStore keyStore) {
        // Wraps one combined instance in the array form that SSLContext.init expects.
        return new TrustManager[]{new X509TrustManagerCompat(keyStore)};
    }

    /**
     * 从系统 CA 存储创建默认信任
     * @return 默认信任
     */
    public static X509TrustManager getDefaultTrustManager() {
        // A null KeyStore makes TrustManagerFactory.init use the platform default certificate
        // source.
        return getTrustManager(null);
    }

    /**
     * 使用默认的TMF算法使用所提供的密钥库创建信任
     * @param keyStore Certificate来源
     * @return 信任
     */
    public static X509TrustManager getTrustManager(KeyStore keyStore) {
        return getTrustManager(TrustManagerFactory.getDefaultAlgorithm(), keyStore);
    }

    /**
     * 使用指定的TMF算法和提供的KeyStore创建一个信任
     * @param algorithm TMF算法
     * @param keyStore  the KeyStore
     * @return TrustManager
     */
    public static X509TrustManager getTrustManager(String algorithm, KeyStore keyStore) {
        // Returns the first X509TrustManager the factory yields. It returns null when the
        // algorithm or KeyStore fails or when the factory yields no X509 manager.
        try {
            // 创建一个TrustManagerFactory
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            // 使用该密码库的证书初始化TMF
            trustManagerFactory.init(keyStore);
            // 获取TMFX509TrustManager
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager)
                    return (X509TrustManager) trustManager;
            }
        } catch (NoSuchAlgorithmException e) {

            e.printStackTrace();
        } catch (KeyStoreException e) {

            e.printStackTrace();
        }
        return null;
    }
}
