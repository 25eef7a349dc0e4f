// Stand-in for Tencent TPNS push SDK (com.tencent.android.tpush), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * A pass-through (not shown) message, read from the broadcast's extras.
 */
public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    static XGPushTextMessage from(Intent intent) {
        return new XGPushTextMessage(intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT));
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage{title=" + title + ", content=" + content + ", customContent=" + customContent + "}";
    }
}
