/*
 * Maps single-letter plan status keys to display text. Because toString returns that text, getDes
 * gives the text for a key, and an unknown or null key gives X's text.
 */
package com.belvitix.fund.model;

public enum FundAipPlanState {

    C("C", "终止中"),
    D("D", "系统作废"),
    N("N", ""),
    P("P", "暂停中"),
    W("W", "待确认"),
    X("X", "未知");

    private final String key;
    private final String des;

    FundAipPlanState(String key, String des) {
        this.key = key;
        this.des = des;
    }

    public String key() {
        return key;
    }

    public static String getDes(String key) {
        for (FundAipPlanState state : FundAipPlanState.values()) {
            if (state.key().equals(key)) {
                return state.toString();
            }
        }
        return FundAipPlanState.X.toString();
    }

    @Override
    public String toString() {
        return des;
    }
}
