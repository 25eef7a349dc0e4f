// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * A link clicked in a bot message; true means the app handled it.
 */
public interface OnBotEventListener {

    boolean onUrlClick(Context context, String url);
}
