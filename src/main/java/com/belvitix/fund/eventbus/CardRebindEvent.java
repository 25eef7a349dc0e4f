package com.belvitix.fund.eventbus;

/**
 * 重新绑定成功事件
 */
public class CardRebindEvent {
}
