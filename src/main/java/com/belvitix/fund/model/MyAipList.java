/*
 * Pairs two lists, one of FundAipPlan and one of MyAipGroupList, both null until set.
 */
package com.belvitix.fund.model;

import java.util.ArrayList;

public class MyAipList {
    private ArrayList<FundAipPlan> fundFixed;
    private ArrayList<MyAipGroupList> groupFixed;

    /**
     * The accessor names say fundList and groupList while the fields are fundFixed and groupFixed;
     * the list is returned and stored by reference.
     */
    public ArrayList<FundAipPlan> getFundList() {
        return fundFixed;
    }

    public void setFundList(ArrayList<FundAipPlan> fundFixed) {
        this.fundFixed = fundFixed;
    }

    public ArrayList<MyAipGroupList> getGroupList() {
        return groupFixed;
    }

    public void setGroupList(ArrayList<MyAipGroupList> groupFixed) {
        this.groupFixed = groupFixed;
    }
}
