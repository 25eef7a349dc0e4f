// Stand-in for Tencent Cloud real-time speech recognition SDK (com.tencent.aai), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.aai.auth;

/**
 * Holds the secret key the requests would be signed with.
 */
public class LocalCredentialProvider {

    private final String secretKey;

    public LocalCredentialProvider(String secretKey) {
        this.secretKey = secretKey;
    }
}
