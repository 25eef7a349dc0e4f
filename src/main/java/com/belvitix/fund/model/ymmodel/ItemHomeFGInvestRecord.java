/*
 * Public fields for one investment record: time, group name, REALNAME and a double amount, with no
 * behavior.
 */
package com.belvitix.fund.model.ymmodel;

/**
 * 首页理财组合投资记录
 */
public class ItemHomeFGInvestRecord {

    /**
     * insert_time : 2019-05-06 20:23:54
     * GROUP_NAME : ***组合
     * tradeAmount : 1.00
     */

    public String insert_time;
    public String GROUP_NAME;
    public String REALNAME;
    public double tradeAmount;
}
