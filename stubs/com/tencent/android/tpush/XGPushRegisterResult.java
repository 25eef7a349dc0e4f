// Stand-in for Tencent TPNS push SDK (com.tencent.android.tpush), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.android.tpush;

/**
 * Result of a registration, carrying the device token.
 */
public class XGPushRegisterResult {

    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult{token=" + token + "}";
    }
}
