package com.belvitix.fund.eventbus;

/**
 * 基金定投修改事件
 */
public class FundAipModifyEvent {
}
