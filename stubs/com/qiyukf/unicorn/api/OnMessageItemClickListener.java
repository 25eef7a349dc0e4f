// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api;

import android.content.Context;

public interface OnMessageItemClickListener {

    void onURLClicked(Context context, String url);
}
