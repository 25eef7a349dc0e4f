package com.belvitix.fund.eventbus;

/**
 * 更新个人信息的事件
 */
public class UpdateTaxAccountEvent {
}
