// Stand-in for Tencent huiyan face-verify SDK (com.tencent.cloud.huiyansdkface), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceError {

    private final String domain;
    private final String code;
    private final String desc;
    private final String reason;

    public WbFaceError(String domain, String code, String desc, String reason) {
        this.domain = domain;
        this.code = code;
        this.desc = desc;
        this.reason = reason;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "WbFaceError{domain=" + domain + ", code=" + code + ", desc=" + desc + ", reason=" + reason + "}";
    }
}
