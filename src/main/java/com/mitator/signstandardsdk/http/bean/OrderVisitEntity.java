/*
 * Holds the result returned after a return-visit signing: the visit code, the order it belongs to
 * and that order's state, read and written through plain accessors.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 回访签署结果
 */
public class OrderVisitEntity {

    private String visitCode;  // 回访编号
    private String orderNo;  // 订单编号
    private int state;  // 订单状态

    public String getVisitCode() {
        return visitCode;
    }

    public void setVisitCode(String visitCode) {
        this.visitCode = visitCode;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
