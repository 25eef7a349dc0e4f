/*
 * Holds an application number and its status code, and derives from that code both
 * canGotoChangeCard and the status text.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class ChangeCardStateModel implements Serializable {
    private String applyNo;
    private String applyStatus;// 0 审核不通过 1 资料录入中 2 审核中

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    /**
     * True for "0", "1" or an empty status; "2" and null give false.
     */
    public boolean canGotoChangeCard() {
        return ("1".equals(applyStatus) || "0".equals(applyStatus) || "".equals(applyStatus));
    }

    /**
     * Any code other than 0, 1 or 2 gives an empty message, including null and the empty string
     * that canGotoChangeCard accepts.
     */
    public String getStateMsg() {
        if ("0".equals(applyStatus)) {
            return "审核不通过";
        }
        else if ("1".equals(applyStatus)) {
            return "资料录入中";
        }
        else if ("2".equals(applyStatus)) {
            return "审核中";
        }

        return "";
    }
}
