/*
 * Gson-mapped detail page data: one detail map object and seven lists under short lower-case JSON
 * keys, each bound by annotation to an m-prefixed field, plus eight int item type constants
 * numbered 1 to 8 with no gaps, none of which any field here stores. Getters and setters pass the
 * stored references straight through.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BrokerDetailInfo implements Serializable {
    //推荐规则
    public static final int ITEM_TYPE_RULE = 1;
    //风险控制
    public static final int ITEM_TYPE_RISK = 2;
    //功能特色
    public static final int ITEM_TYPE_FEATURE = 3;
    //简介
    public static final int ITEM_TYPE_INTRO = 4;
    //投资机构
    public static final int ITEM_TYPE_INVEST = 5;
    //常见问题
    public static final int ITEM_TYPE_QA = 6;
    //公司介绍
    public static final int ITEM_TYPE_COMPANY_INTRO = 7;
    //公司详细介绍
    public static final int ITEM_TYPE_DETAIL = 8;

    /**
     * Without these annotations Gson would look for keys named after the m-prefixed fields; the
     * annotation ties each field to its short key, so a field can be renamed freely, but changing
     * the string changes which key is read.
     */
    @SerializedName("detailmap")
    private DetailmapBean mDetailmap;
    /**
     * A list key missing from the JSON leaves its field null, not empty, so callers must check for
     * null before iterating.
     */
    @SerializedName("surlist")
    private List<SurlistBean> mSurlist;
    @SerializedName("qalist")
    private List<QalistBean> mQalist;
    @SerializedName("risklist")
    private List<RisklistBean> mRisklist;
    @SerializedName("rulelist")
    private List<RulelistBean> mRulelist;
    @SerializedName("inslist")
    private List<InslistBean> mInslist;
    @SerializedName("orglist")
    private List<OrglistBean> mOrglist;
    @SerializedName("felist")
    private List<FelistBean> mFelist;

    public DetailmapBean getDetailmap() {
        return mDetailmap;
    }

    public void setDetailmap(DetailmapBean detailmap) {
        this.mDetailmap = detailmap;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<SurlistBean> getSurlist() {
        return mSurlist;
    }

    public void setSurlist(List<SurlistBean> surlist) {
        this.mSurlist = surlist;
    }

    public List<QalistBean> getQalist() {
        return mQalist;
    }

    public void setQalist(List<QalistBean> qalist) {
        this.mQalist = qalist;
    }

    public List<RisklistBean> getRisklist() {
        return mRisklist;
    }

    public void setRisklist(List<RisklistBean> risklist) {
        this.mRisklist = risklist;
    }

    public List<RulelistBean> getRulelist() {
        return mRulelist;
    }

    public void setRulelist(List<RulelistBean> rulelist) {
        this.mRulelist = rulelist;
    }

    public List<InslistBean> getInslist() {
        return mInslist;
    }

    public void setInslist(List<InslistBean> inslist) {
        this.mInslist = inslist;
    }

    public List<OrglistBean> getOrglist() {
        return mOrglist;
    }

    public void setOrglist(List<OrglistBean> orglist) {
        this.mOrglist = orglist;
    }

    public List<FelistBean> getFelist() {
        return mFelist;
    }

    public void setFelist(List<FelistBean> felist) {
        this.mFelist = felist;
    }

}
