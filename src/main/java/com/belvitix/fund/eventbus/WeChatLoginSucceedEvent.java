/*
 * Empty event; carries no fields, so its type is its sole content.
 */
package com.belvitix.fund.eventbus;

/**
 * 关闭微信登录页面的事件
 */
public class WeChatLoginSucceedEvent {
    public WeChatLoginSucceedEvent() {
    }
}
