/*
 * Combines several X509 trust managers into one: a chain is trusted when any member accepts it,
 * and the accepted issuers are the union of all members' issuers. The members are the platform
 * default manager plus one built from a given key store, and either is left out if its factory
 * fails. Static helpers create managers from a TrustManagerFactory and wrap the composite in an
 * array for SSLContext.init.
 */
package com.belvitix.fund.net.client;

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
 * Volley 解析https 网站问题
 */
public class X509TrustManagerCompat implements X509TrustManager {
    /**
     * Checked in insertion order, with the default manager first; the list is empty if both
     * factories fail.
     */
    private final List<X509TrustManager> trustManagers;

    public X509TrustManagerCompat(KeyStore keyStore) {
        this.trustManagers = new ArrayList<>();

        //默认的 TrustManager
        X509TrustManager defaultManager = getDefaultTrustManager();
        if (defaultManager != null) this.trustManagers.add(defaultManager);
        // With a null key store, this is a second manager built the same way as the default one.
        X509TrustManager customManager = getTrustManager(keyStore);
        if (customManager != null) this.trustManagers.add(customManager);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        for(X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkClientTrusted(x509Certificates, s);
                return;
            } catch (CertificateException e) { }
        }

        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        // The first manager that does not throw ends the check, and each CertificateException is
        // swallowed so the next manager is tried. An empty list goes straight to the throw, and
        // checkClientTrusted follows the same pattern.
        for(X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkServerTrusted(x509Certificates, s);
                return;
            } catch (CertificateException e) {
                // 尝试下一个 TrustManager
            }
        }

        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        List<X509Certificate> certificates = new ArrayList<>();

        for(X509TrustManager trustManager : trustManagers) {
            // Duplicates are kept: two managers both built from the default store list each issuer
            // twice.
            for(X509Certificate certificate : trustManager.getAcceptedIssuers()) {
                certificates.add(certificate);
            }
        }

        return certificates.toArray(new X509Certificate[0]);
    }

    public static TrustManager[] getTrustManagers(KeyStore keyStore) {
        return new TrustManager[] { new X509TrustManagerCompat(keyStore) };
    }

    public static X509TrustManager getDefaultTrustManager() {
        return getTrustManager(null);
    }

    public static X509TrustManager getTrustManager(KeyStore keyStore) {
        return getTrustManager(TrustManagerFactory.getDefaultAlgorithm(), keyStore);
    }

    /**
     * Returns the first X509TrustManager from the factory, or null when the algorithm is unknown,
     * the key store fails to initialize, or no X509 manager is produced. A null key store makes
     * the factory use the default trust store.
     */
    public static X509TrustManager getTrustManager(String algorithm, KeyStore keyStore) {
        try {
            TrustManagerFactory defaultTrustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            defaultTrustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = defaultTrustManagerFactory.getTrustManagers();
            for (TrustManager trustManager : trustManagers) {
                if(trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }
}
