// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.unicorn.api;

import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;
import com.qiyukf.unicorn.api.event.SDKEvents;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;
    public TitleBarConfig titleBarConfig;
    public UICustomization uiCustomization;
    public QuickEntryListener quickEntryListener;
    public OnBotEventListener onBotEventListener;
    public OnMessageItemClickListener onMessageItemClickListener;
    public SDKEvents sdkEvents;
}
