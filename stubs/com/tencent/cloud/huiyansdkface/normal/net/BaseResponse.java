// Stand-in for Tencent huiyan face-verify SDK (com.tencent.cloud.huiyansdkface), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.cloud.huiyansdkface.normal.net;

import java.io.Serializable;

/**
 * Envelope of the face service's answers: code "0" is success, result the payload.
 */
public class BaseResponse<T> implements Serializable {

    public String code;
    public String msg;
    public String bizSeqNo;
    public String transactionTime;
    public T result;
}
