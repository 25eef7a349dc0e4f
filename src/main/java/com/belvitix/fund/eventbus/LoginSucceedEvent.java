/*
 * Empty event with no fields; its type is its entire meaning.
 */
package com.belvitix.fund.eventbus;

/**
 * 登入成功事件
 */
public class LoginSucceedEvent {
    public LoginSucceedEvent() {
    }
}
