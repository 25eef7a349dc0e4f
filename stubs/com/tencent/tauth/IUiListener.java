// Stand-in for the QQ open SDK (com.tencent.tauth), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
