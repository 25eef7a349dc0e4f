/*
 * Wraps the default EventBus so that register, unregister and post never throw to the caller; any
 * exception is only printed.
 */
package com.belvitix.fund.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    /**
     * 注册订阅者到事件总线
     *
     * @param subscriber 订阅者
     */
    public static void register(Object subscriber) {
        try {
            // The isRegistered check makes repeated calls harmless, since EventBus rejects
            // registering the same subscriber twice. A subscriber without @Subscribe methods still
            // throws and is caught below.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从事件总线中解注册
     *
     * @param subscriber 订阅者
     */
    public static void unregister(Object subscriber) {
        try {
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送事件
     *
     * @param param 事件参数
     */
    public static void post(Object param) {
        try {
            EventBus.getDefault().post(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
