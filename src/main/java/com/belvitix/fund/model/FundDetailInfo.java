/*
 * Maps a fund detail JSON response onto fields through Gson @SerializedName keys. Nested objects
 * carry news, a bulletin, an application timeline and smart fixed-investment settings. Most
 * getters return the raw value. The three discount getters replace anything outside the open range
 * 0 to 1 with 0, and state codes become booleans by comparison with fixed values. Grade, precision
 * and second-level type arrive as strings and are converted to int on each read through
 * StringUtil. Every nested type implements Serializable, so the whole object graph can go through
 * Java serialization.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;
import com.belvitix.lib.utils.StringUtil;

import java.io.Serializable;

public class FundDetailInfo implements Serializable {


    /**
     * Read as an int code. isSupportSmartAip treats only 1 as support, so 0, any other number, or
     * a missing key (left at 0) means no.
     */
    @SerializedName("IS_AUTO_FIXED")
    private int isSupportSmartAip;

    @SerializedName("FIXED_ORI_RATE")
    //定投原费率
    private double mAipOriginRatio;

    @SerializedName("FIXED_RATE")
    //定投费率，折扣后费率
    private double mAipRatio;

    @SerializedName("FIXED_DISCOUNT")
    //定投折扣
    private double mAipDiscount;

    /**
     * Null when the response has no ZNDT_SET object. The getReference... methods check for that
     * and return null rather than throwing.
     */
    @SerializedName("ZNDT_SET")
    private SmartAipSettingInfo mAipSettingInfo;

    @SerializedName("APPLY_PROCESS")
    private ApplyProcess mApplyProcess;

    /**
     * 判断基金是否为新股期间的基金，非期间的基金需要将 1 并入到 2 这种
     * 0：新股期间，且购买状态为预约 || 1：非新股期间，但购买状态为预约或申购 || 2：非新股期间，购买状况为申购
     */
    @SerializedName("RENGOU_STATE")
    private int isIpo = -1;

    @SerializedName("ORI_RATE")
    private double mOriginalRate;

    @SerializedName("EXE_RATE")
    private double mExeRate;

    @SerializedName("BULLETIN_INFO")
    private BulletinInfo mNotice; //公告

    @SerializedName("NEWS_INFO")
    private NewsInfo mNewsInfo; //新闻资讯

    @SerializedName("NAV")
    private double mNAV;//最新净值 6

    @SerializedName("FUND_CODE")
    private String mFUNDCODE;

    @SerializedName("NAV_DATE")
    private String mNAVDATE;//净值日期 6

    /**
     * Held as an int here, while FundDetail stores the same AIP_STATE key as a String and tests it
     * with "0".equals. Moving the value between the two classes therefore needs a conversion.
     */
    @SerializedName("AIP_STATE")
    private int mAIPSTATE;//定投状态 AIP_STATE[integer]:定投状态; 0：支持; 1：暂停

    @SerializedName("TOTAL_NAV")
    private double mTOTALNAV;//最新规模 6

    /**
     * Kept as the raw string. getShengshiFundType returns it unchanged, and getShengshiFundTypeInt
     * runs it through StringUtil.cleanNumber.
     */
    @SerializedName("SHENGSHI_FUND_TYPE")
    private String mShengshiFundType;//生世基金二次分级标的

    /**
     * Stored as text. getNavTypeInt converts it to an int through StringUtil.cleanNumber each time
     * it is called.
     */
    @SerializedName("NAV_TYPE")
    private String mNavType;//小数点精度

    @SerializedName("FUND_NAME")
    private String mFUNDNAME;//基金名称

    @SerializedName("TA_NO")
    private String mTANO;//基金公司代码

    @SerializedName("SELL_STATE")
    private int mSELLSTATE;//卖出状态; 0：支持; 1：暂停

    @SerializedName("WF_INCOME_RATIO")
    private double mWFINCOMERATIO;//万份收益

    @SerializedName("BUY_STATE")
    private int mBUYSTATE;//0：支持 1：暂停

    @SerializedName("PER_MIN_39")
    private int mPERMIN39;//追加投资最小购买

    @SerializedName("FUND_SAVE_FLAG")
    private int mFUNDSAVEFLAG;//基金的保存状态 0：未保存 1：已保存

    @SerializedName("STATUS")
    private String mSTATUS;//基金状态

    @SerializedName("MANAGER_NAME")
    private String mMANAGERNAME;//基金经理

    @SerializedName("RECENT_RAISE")
    private double mRECENTRAISE;//最新元素 6

    @SerializedName("GROWTH_RATE")
    private double mGROWTHRATE;//成立至今 6

    @SerializedName("PER_MAX_39")
    private long mPERMAX39;

    @SerializedName("RISK_LEVEL")
    private String mRISKLEVEL;

    @SerializedName("IS_SELL")
    private String iS_SELL;

    /**
     * 基金折扣
     */
    @SerializedName("DISCOUNT")
    private double mDiscount;

    /**
     * 基金类型 1：货币基金 2：股票型 3：债券型 4：基金型 5：混合性 6：QDII 7：指数型分级 8：对冲型 9：
     *
     *         对冲分级 10：债券分级
     */
    @SerializedName("SHARE_TYPE")
    private String mSHARETYPE;

    /**
     * 基金等级 1 ~ 3
     */
    @SerializedName("FUND_GRADE")
    private String mFUNDGRADE;

    /**
     * 新股推荐专用，起购金额
     */
    @SerializedName("FIRST_PER_MIN_22")
    private double mMinPurchase;

    /**
     * 认购开始时间
     */
    @SerializedName("IPO_START_DATE")
    private long mIpoStartDate;

    /**
     * 认购截止时间
     */
    @SerializedName("IPO_END_DATE")
    private long mIpoEndDate;

    /**
     * 认购截止倒计时
     */
    @SerializedName("IPO_END_TIME")
    private long mIpoEndCountTime;

    /**
     * 认购费率折扣
     */
    @SerializedName("RGDISCOUNT")
    private double mSubscribeDiscount;

    /**
     * 认购原始费率
     */
    @SerializedName("RG_ORI_RATE")
    private double mSubscribeOriginalRate;

    /**
     * 认购后费率
     */
    @SerializedName("RG_EXE_RATE")
    private double mSubscribeExeRate;

    public String getSHARETYPE() {
        return mSHARETYPE;
    }

    /**
     * Converts the stored string through StringUtil.toInt on every call rather than caching the
     * result. What a null or non-numeric grade yields is decided by that helper.
     */
    public int getFUNDGRADE() {
        int level = StringUtil.toInt(mFUNDGRADE);
        return level;
    }

    public int getFUNDSAVEFLAG() {
        return mFUNDSAVEFLAG;
    }

    /**
     * Returns this so calls can be chained. For example, info.setFUNDSAVEFLAG(1).getFUNDSAVEFLAG()
     * yields 1.
     */
    public FundDetailInfo setFUNDSAVEFLAG(int FUNDSAVEFLAG) {
        mFUNDSAVEFLAG = FUNDSAVEFLAG;
        return this;
    }

    public String getiS_SELL() {
        return iS_SELL;
    }

    /**
     * isSell and isNoSell are not opposites. "1" makes only isSell true and "0" makes only
     * isNoSell true. Null or any other string makes both false.
     */
    public boolean isSell() {
        return "1".equals(iS_SELL);
    }

    public boolean isNoSell() {
        return "0".equals(iS_SELL);
    }

    public void setiS_SELL(String iS_SELL) {
        this.iS_SELL = iS_SELL;
    }

    public double getNAV() {
        return mNAV;
    }

    public String getFUNDCODE() {
        return mFUNDCODE;
    }

    public String getNAVDATE() {
        return mNAVDATE;
    }

    public int getAIPSTATE() {
        return mAIPSTATE;
    }

    public double getTOTALNAV() {
        return mTOTALNAV;
    }

    public String getFUNDNAME() {
        return mFUNDNAME;
    }

    public int getSELLSTATE() {
        return mSELLSTATE;
    }

    public String getTANO() {
        return mTANO;
    }

    public double getWFINCOMERATIO() {
        return mWFINCOMERATIO;
    }

    public int getBUYSTATE() {
        return mBUYSTATE;
    }

    public int getPERMIN39() {
        return mPERMIN39;
    }

    public String getSTATUS() {
        return mSTATUS;
    }

    public String getMANAGERNAME() {
        return mMANAGERNAME;
    }

    public double getRECENTRAISE() {
        return mRECENTRAISE;
    }

    public double getGROWTHRATE() {
        return mGROWTHRATE;
    }

    public long getPERMAX39() {
        return mPERMAX39;
    }

    public String getRISKLEVEL() {
        return mRISKLEVEL;
    }

    public double getOriginalRate() {
        return mOriginalRate;
    }

    /**
     * Accepts only values strictly between 0 and 1 as a discount. For example, 0.8 is returned
     * unchanged, while 1, 1.5, 0 and -0.2 all come back as 0, so 0 stands for no usable discount.
     */
    public double getDiscount() {
        if (mDiscount >= 1 || mDiscount <= 0) {
            return 0;
        }
        return mDiscount;
    }

    public String getShengshiFundType() {
        return mShengshiFundType;
    }

    public int getShengshiFundTypeInt() {
        return StringUtil.cleanNumber(mShengshiFundType);
    }

    /**
     * 小数点精度
     */
    public String getNavType() {
        return mNavType;
    }

    public void setNavType(String navType) {
        mNavType = navType;
    }

    /**
     * 小数点精度
     */
    public int getNavTypeInt() {
        return StringUtil.cleanNumber(mNavType);
    }

    public double getExeRate() {
        return mExeRate;
    }

    public BulletinInfo getNotice() {
        return mNotice;
    }

    public NewsInfo getNewsInfo() {
        return mNewsInfo;
    }

    public ApplyProcess getApplyProcess() {
        return mApplyProcess;
    }

    public double getMinPurchase() {
        return mMinPurchase;
    }

    public double getAipRatio() {
        return mAipRatio;
    }

    public double getAipOriginRatio() {
        return mAipOriginRatio;
    }

    /**
     * Applies the same open-range rule as getDiscount to the fixed-investment discount: 0.9 is
     * kept, and 1 or 0 becomes 0.
     */
    public double getAipDiscount() {
        if (mAipDiscount >= 1 || mAipDiscount <= 0) {
            return 0;
        }
        return mAipDiscount;
    }

    public boolean isSupportSmartAip() {
        return isSupportSmartAip == 1;
    }

    /**
     * All six reference getters read from the same optional settings object and share its null
     * check. They reach its fields directly because those fields are package-private.
     */
    public String getReferenceDesc() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceDesc;
    }

    public String getReferenceCode() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceCode;
    }

    public String getReferenceLineDesc() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceLineDesc;
    }

    public String getReferenceLineCode() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceLineCode;
    }

    public String getReferenceRangeDesc() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceRangeDesc;
    }

    public String getReferenceRangeCode() {
        return mAipSettingInfo == null ? null : mAipSettingInfo.referenceRangeCode;
    }

    public long getIpoStartDate() {
        return mIpoStartDate;
    }

    public long getIpoEndDate() {
        return mIpoEndDate;
    }

    /**
     * True only for state 0, so states 1 and 2 give false. Gson builds this class through its
     * implicit no-argument constructor, so a missing RENGOU_STATE key leaves the -1 initializer in
     * place, which also gives false.
     */
    public boolean getIsIpo() {
        return isIpo == 0;
    }

    public long getIpoEndCountTime() {
        return mIpoEndCountTime;
    }

    /**
     * Same open-range rule as getDiscount, written as a ternary: 0.6 stays 0.6, and 1 or -0.1
     * becomes 0.
     */
    public double getSubscribeDiscount() {
        return mSubscribeDiscount >= 1 || mSubscribeDiscount <= 0 ? 0 : mSubscribeDiscount;
    }

    public double getSubscribeOriginalRate() {
        return mSubscribeOriginalRate;
    }

    public double getSubscribeExeRate() {
        return mSubscribeExeRate;
    }

    /**
     * News item taken from NEWS_INFO. UPDATE_DATE is parsed as a long, and the other four keys are
     * kept as strings.
     */
    public static class NewsInfo implements Serializable {

        @SerializedName("NEW_CONTENT")
        private String mNewsContent;

        @SerializedName("NEW_URL")
        private String mNewsUrl;

        @SerializedName("NEW_TITLE")
        private String mNewsTitle;

        @SerializedName("NEW_ID")
        private String mNewsId;

        @SerializedName("UPDATE_DATE")
        private long mNewsUpdateDate;

        public String getNewsContent() {
            return mNewsContent;
        }

        public String getNewsUrl() {
            return mNewsUrl;
        }

        public String getNewsTitle() {
            return mNewsTitle;
        }

        public String getNewsId() {
            return mNewsId;
        }

        public long getNewsUpdateDate() {
            return mNewsUpdateDate;
        }
    }

    /**
     * Uses the same NEW_CONTENT, NEW_ID, NEW_TITLE and UPDATE_DATE keys as NewsInfo but has no URL
     * field. Gson therefore skips any NEW_URL key inside BULLETIN_INFO.
     */
    public static class BulletinInfo implements Serializable {

        @SerializedName("NEW_CONTENT")
        private String mNewsContent;

        @SerializedName("NEW_ID")
        private String mNewId;

        @SerializedName("NEW_TITLE")
        private String mNewsTitle;

        @SerializedName("UPDATE_DATE")
        private long mUpdateTime;

        public String getNewsContent() {
            return mNewsContent;
        }

        public String getNewId() {
            return mNewId;
        }

        public long getUpdateTime() {
            return mUpdateTime;
        }

        public String getNewsTitle() {
            return mNewsTitle;
        }
    }

    /**
     * Application timeline. The submit time stays a string, while the confirm and profit-check
     * times are longs. Each of those two has its own weekday string, which a setter can overwrite
     * after parsing.
     */
    public static class ApplyProcess implements Serializable {

        @SerializedName("SUBMIT_TIME")
        private String submitDate;

        @SerializedName("CONFIRM_TIME")
        private long confirmDate;

        @SerializedName("CONFIRM_TIME_OF_WEEK")
        private String confirmTimeOfWeek;

        @SerializedName("LOOK_PROFIT_TIME")
        private long porfitCheckDate;

        @SerializedName("LOOK_PROFIT_TIME_OF_WEEK")
        private String lookProfitTimeOfWeek;

        public String getSubmitDate() {
            return submitDate;
        }

        public long getConfirmDate() {
            return confirmDate;
        }

        public long getPorfitCheckDate() {
            return porfitCheckDate;
        }

        public String getConfirmTimeOfWeek() {
            return confirmTimeOfWeek;
        }

        public void setConfirmTimeOfWeek(String confirmTimeOfWeek) {
            this.confirmTimeOfWeek = confirmTimeOfWeek;
        }

        public String getLookProfitTimeOfWeek() {
            return lookProfitTimeOfWeek;
        }

        public void setLookProfitTimeOfWeek(String lookProfitTimeOfWeek) {
            this.lookProfitTimeOfWeek = lookProfitTimeOfWeek;
        }

        /**
         * Only submitDate is wrapped in quotes. The other four values are appended bare, and null
         * strings print as null.
         */
        @Override
        public String toString() {
            return "ApplyProcess{" +
                    "submitDate='" + submitDate + '\'' +
                    ", confirmDate=" + confirmDate +
                    ", confirmTimeOfWeek=" + confirmTimeOfWeek +
                    ", porfitCheckDate=" + porfitCheckDate +
                    ", lookProfitTimeOfWeek=" + lookProfitTimeOfWeek +
                    '}';
        }
    }

    /**
     * Has no accessors of its own. The outer getReference... methods read its six string fields,
     * each mapped from its own JSON key.
     */
    static class SmartAipSettingInfo implements Serializable {
        /**
         * 参考类型名称，描述说明
         */
        @SerializedName("REFERENCE_INDEX")
        String referenceDesc;
        /**
         * 参考类型名称
         */
        @SerializedName("REFERENCE_INDEX_CODE")
        String referenceCode;

        /**
         * 业绩基准指数
         */
        @SerializedName("REFERENCE_LINE")
        String referenceLineDesc;

        /**
         * 业绩基准指数
         */
        @SerializedName("REFERENCE_LINE_CODE")
        String referenceLineCode;

        /**
         * 预期曲线5种范围
         */
        @SerializedName("RANGE")
        String referenceRangeDesc;

        /**
         * 预期曲线5种范围
         */
        @SerializedName("RANGE_CODE")
        String referenceRangeCode;
    }

}
