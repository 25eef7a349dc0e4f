/*
 * Holds one spending-plan reply: a monthly total and the list of individual plans. Being
 * Serializable, it can travel in a Bundle, but only if the list elements are Serializable too.
 */
package com.belvitix.fund.model;

import java.io.Serializable;
import java.util.List;

/**
 * 用钱计划
 */
public class UseMoneyPlanBean implements Serializable {

    /**
     * Monthly total of all plans, held as a String for DecimalUtil.format.
     */
    private String totalMoney;

    /**
     * May be null when the response omits "list".
     */
    private List<UseMoneyPlanListBean> list;

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public List<UseMoneyPlanListBean> getList() {
        return list;
    }

    public void setList(List<UseMoneyPlanListBean> list) {
        this.list = list;
    }
}
