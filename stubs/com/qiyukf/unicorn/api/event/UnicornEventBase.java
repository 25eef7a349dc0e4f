// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api.event;

import android.content.Context;

public interface UnicornEventBase {

    void onEvent(Object event, Context context, EventCallback callback);
}
