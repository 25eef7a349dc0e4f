// Stand-in for Tencent huiyan face-verify SDK (com.tencent.cloud.huiyansdkface), not served by any
// registry: only the members this app calls, written from its callers.
package com.tencent.cloud.huiyansdkface.facelight.api.listeners;

import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

public interface WbCloudFaceVerifyResultListener {

    void onFinish(WbFaceVerifyResult result);
}
