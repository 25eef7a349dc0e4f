// Stand-in for Tencent TPNS push SDK (com.tencent.android.tpush), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.android.tpush;

import android.content.Intent;

/**
 * A notification as delivered to {@link XGPushBaseReceiver}, read from the broadcast's extras.
 */
public class XGPushShowedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final String customContent;
    private final int notificationActionType;

    public XGPushShowedResult(long msgId, String title, String content, String customContent, int notificationActionType) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.customContent = customContent;
        this.notificationActionType = notificationActionType;
    }

    static XGPushShowedResult from(Intent intent) {
        return new XGPushShowedResult(intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0L),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_TITLE),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CONTENT),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT),
                intent.getIntExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0));
    }

    public long getMsgId() {
        return msgId;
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

    public int getNotificationActionType() {
        return notificationActionType;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult{msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + ", notificationActionType=" + notificationActionType + "}";
    }
}
