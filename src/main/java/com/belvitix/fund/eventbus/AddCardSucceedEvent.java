package com.belvitix.fund.eventbus;

/**
 * 新的银行卡绑定成功
 */

public class AddCardSucceedEvent {
}
