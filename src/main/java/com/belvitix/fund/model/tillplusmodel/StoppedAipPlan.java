/*
 * Groups three lists of plans in one object: FundAipPlan entries, MyFundGroupAipList entries and
 * TillPlusAipPlan entries. Each setter keeps the list it is passed, not a copy, and each getter
 * returns that same list, so changes made through a getter's result show here. Any list is null
 * until set.
 */
package com.belvitix.fund.model.tillplusmodel;

import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.ymmodel.MyFundGroupAipList;

import java.util.ArrayList;

public class StoppedAipPlan {
    /**
     * fundFixed : []
     * groupFixed : []
     * YmbFixed : []
     */

    private ArrayList<FundAipPlan> fundFixed;
    private ArrayList<MyFundGroupAipList> groupFixed;
    private ArrayList<TillPlusAipPlan> YmbFixed;

    public ArrayList<FundAipPlan> getFundFixed() {
        return fundFixed;
    }

    public void setFundFixed(ArrayList<FundAipPlan> fundFixed) {
        this.fundFixed = fundFixed;
    }

    public ArrayList<MyFundGroupAipList> getGroupFixed() {
        return groupFixed;
    }

    public void setGroupFixed(ArrayList<MyFundGroupAipList> groupFixed) {
        this.groupFixed = groupFixed;
    }

    public ArrayList<TillPlusAipPlan> getYmbFixed() {
        return YmbFixed;
    }

    public void setYmbFixed(ArrayList<TillPlusAipPlan> YmbFixed) {
        this.YmbFixed = YmbFixed;
    }
}
