/*
 * Describes one portfolio row in a list, with name, code, risk level, minimum amount, returns,
 * manager details and an optional DynamicInfo news item. Gson's @SerializedName binds JSON keys
 * such as minAmount to the m-prefixed fields, and unannotated fields bind under their own names.
 * getItemType returns 1 while ItemHomeFGClassroom returns 0, so the two types report different
 * item types through MultiType. isPausePuchase is the one method that derives a value, reading
 * groupStatus.
 */
package com.belvitix.fund.model.ymmodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.base.baseadapter.MultiType;

import java.util.List;

/**
 * 组合列表的
 */
public class FundGroupListInfo implements MultiType {

    /**
     * tradeStatus : 1
     * poTrait : []
     * rateType : 0
     * minAmount : 5000
     * createLength : 1
     * riskLevel : 3
     * poName : 测试组合
     * poManagerAvatarUrl :
     * poCode : A000000000000800127
     * yearlyReturn : -4.77395047e-4
     * poManager :
     * dynamic : {"pubdate":"2019-04-12","title":"2222","content":"2222"}
     * poDesc : 测试理财组合  仅用于演示，请勿购买
     * poUrl :
     * unitYield : 0.0
     * rate : 0.0
     * groupStyle : 0
     */

    private List<String> poTrait;
    private String rateType;
    /**
     * The key in the annotation, not the field name, decides the binding, so a field can be
     * renamed freely but changing the annotation string breaks the mapping.
     */
    @SerializedName("minAmount")
    private int mMinAmount;
    @SerializedName("createLength")
    private String mCreateLength;
    @SerializedName("riskLevel")
    private int mRiskLevel;
    @SerializedName("poName")
    private String mPoName;
    @SerializedName("poManagerAvatarUrl")
    private String mPoManagerAvatarUrl;
    @SerializedName("poCode")
    private String mPoCode;
    /**
     * Kept as the raw fraction, e.g. the sample -4.77395047e-4; no percent scaling happens here.
     */
    @SerializedName("yearlyReturn")
    private double mYearlyReturn;
    @SerializedName("poManager")
    private String mPoManager;
    /**
     * Stays null when the response has no dynamic object, so callers of getDynamic must check
     * before reading title or content.
     */
    @SerializedName("dynamic")
    private DynamicInfo mDynamic;
    @SerializedName("poDesc")
    private String mPoDesc;
    private String poUrl;
    private double unitYield;
    private double rate;
    private double yearlyRoe;
    /**
     * Text, so compare with "0" or "1"; no helper here interprets it.
     */
    private String groupStyle;//理财组合类型，0公募1私募
    private String poRangeDesc;//流动信息，可为空。
    private String groupStatus;//2:暂停交易；其他：正常交易

    public List<String> getPoTrait() {
        return poTrait;
    }

    public void setPoTrait(List<String> poTrait) {
        this.poTrait = poTrait;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getMinAmount() {
        return mMinAmount;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getCreateLength() {
        return mCreateLength;
    }

    public int getRiskLevel() {
        return mRiskLevel;
    }

    public String getPoName() {
        return mPoName;
    }

    public String getPoManagerAvatarUrl() {
        return mPoManagerAvatarUrl;
    }

    public String getPoCode() {
        return mPoCode;
    }

    public double getYearlyReturn() {
        return mYearlyReturn;
    }

    public String getPoManager() {
        return mPoManager;
    }

    public DynamicInfo getDynamic() {
        return mDynamic;
    }

    public String getPoDesc() {
        return mPoDesc;
    }

    public String getPoUrl() {
        return poUrl;
    }

    public double getUnitYield() {
        return unitYield;
    }

    public double getRate() {
        return rate;
    }

    public double getYearlyRoe() {
        return yearlyRoe;
    }

    public String getGroupStyle() {
        return groupStyle;
    }

    public String getPoRangeDesc() {
        return poRangeDesc;
    }

    public void setPoRangeDesc(String poRangeDesc) {
        this.poRangeDesc = poRangeDesc;
    }

    /**
     * TextUtils.equals returns false for a null groupStatus rather than throwing, so a missing
     * status reads as not paused; only the exact text "2" returns true, so " 2" or "2.0" do not.
     */
    public boolean isPausePuchase() {
        return TextUtils.equals(groupStatus, "2");
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public static class DynamicInfo {
        /**
         * pubdate : 2019-04-12
         * title : 2222
         * content : 2222
         */

        @SerializedName("title")
        private String mTitle;
        @SerializedName("content")
        private String mContent;
        @SerializedName("pubdate")
        private String mPubdate;

        public String getTitle() {
            return mTitle;
        }

        public String getContent() {
            return mContent;
        }

        public String getPubdate() {
            return mPubdate;
        }
    }
}
