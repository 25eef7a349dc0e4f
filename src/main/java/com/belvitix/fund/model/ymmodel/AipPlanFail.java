/*
 * Holds an integer flag, and isShow turns it into a boolean that is true only when it equals 1.
 */
package com.belvitix.fund.model.ymmodel;

public class AipPlanFail {

    private int IS_SHOW;

    public boolean isShow() {
        return IS_SHOW == 1;//页面是否显示失败原因，1:弹窗显示，0:不显示
    }

    public int getIS_SHOW() {
        return IS_SHOW;
    }

    public void setIS_SHOW(int IS_SHOW) {
        this.IS_SHOW = IS_SHOW;
    }
}
