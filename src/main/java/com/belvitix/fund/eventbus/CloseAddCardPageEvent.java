/*
 * Event with no data; receivers act on its type, as it carries no fields.
 */
package com.belvitix.fund.eventbus;

/**
 * 关闭添加银行卡页面
 *
 */

public class CloseAddCardPageEvent {
    public CloseAddCardPageEvent(){

    }
}
