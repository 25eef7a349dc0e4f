package com.belvitix.fund.constants;

/**
 * DEFAULT sits last, so adding a type before it shifts every later ordinal.
 */
public enum TradeType {
    PURCHASE,//买基
    FIXED,//定投
    EDIT_FIXED,//改买定投
    ADJUST,//调仓
    REDEEM,//卖基
    BIND_CARD,//绑卡事件
    DEFAULT
}
