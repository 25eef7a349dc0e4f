/*
 * Holds a user's account, identity, bank, risk, session and banner data, filled by Gson from
 * server JSON. Annotated fields read the upper-case keys named in @SerializedName, and unannotated
 * fields read keys spelled exactly like the field. Most members are plain accessors. The derived
 * checks turn raw codes into answers: letter codes for auto-invest, the int PW_FLAG for password
 * input, the "STATE" string for isOpenedPGJ, and realIDCard for gender and age.
 */
package com.belvitix.fund.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvitix.fund.R;
import com.belvitix.fund.utils.IDCardUtil;
import com.belvitix.fund.utils.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class UserInfo {

    /**
     * Risk level constants numbered 1 to 5, as plain ints alongside the int fundRisk field.
     */
    public static final int RISK_1 = 1;

    public static final int RISK_2 = 2;

    public static final int RISK_3 = 3;

    public static final int RISK_4 = 4;

    public static final int RISK_5 = 5;

    private String GENDER;

    private String ID_TYPE;

    private String BIRTH_DATE;

    @SerializedName("USER_ID")
    private String userId;

    @SerializedName("CHANNEL_ID")
    private String channelId;

    /**
     * phone and realPhone come from two separate keys, and isValidated looks only at phone.
     */
    @SerializedName("PHONENUM")
    private String phone;
    @SerializedName("REALPHONENUM")
    private String realPhone;
    /**
     * IDCard and realIDCard are separate keys, and the derived gender and age getters read
     * realIDCard, not this one.
     */
    @SerializedName("IDCARD_NO")
    private String IDCard;
    @SerializedName("REALIDCARD_NO")
    private String realIDCard;
    @SerializedName("LOGIN_NAME")
    private String loginName;
    /**
     * An absent SHOP_MANAGER key leaves the int default 0, so isShopManager is false.
     */
    @SerializedName("SHOP_MANAGER")
    private int shopManager;
    @SerializedName("OPEN_BANK_PROVINCE")
    private String bankProvince;
    @SerializedName("BANK_NAME")
    private String bankName;
    @SerializedName("REALNAME")
    private String realName;
    @SerializedName("BANK_NO")
    private String bankNumber;
    @SerializedName("OPEN_BANK_CITY")
    private String bankCity;
    @SerializedName("USER_NAME")
    private String userName;
    @SerializedName("EMAIL")
    private String email;
    @SerializedName("BANK_SIMPLE_NAME")
    private String bankSimpleName;
    @SerializedName("ZH_SIMPLE_NAME")
    private String zhSimpleName;
    @SerializedName("TRANS_PASSWORD")
    private String transPassword;
    @SerializedName("OPEN_BANK")
    private String openBank;
    /**
     * An int, so a missing FUND_RESK key reads as 0.
     */
    @SerializedName("FUND_RESK")
    private int fundRisk;
    @SerializedName("USER_RCODE")
    private String userRcode;
    @SerializedName("FUND_RESK_ENDTIME")
    private String riskEndTime;
    @SerializedName("sessionToken")
    private String sessionToken;
    @SerializedName("NICK_NAME")
    private String nickName;
    /**
     * Unannotated, so it is read from a key named headPhotoUrl, kept apart from headImageUrl,
     * which comes from HEAD_IMGURL.
     */
    private String headPhotoUrl;
    @SerializedName("HEAD_IMGURL")
    private String headImageUrl;
    /**
     * The initializer runs through the implicit no-arg constructor, so a missing key keeps -1.
     * With -1, useOldPwdInput is true and needShowPasswordUpgradeDialog is false.
     */
    private int PW_FLAG = -1;
    @SerializedName("IS_AUTO_INVEST")
    private String isAutoInvest;// (T :已开启 ,F:未开启,M:定投计划已经暂停)
    /**
     * The checks call equals on these constants, so a null isAutoInvest never matches "T" or "M".
     */
    private static final String STATE_INVEST_T = "T";
    private static final String STATE_INVEST_F = "F";
    private static final String STATE_INVEST_M = "M";

    /**
     * Source-only marker, dropped from the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface investState {
    }

    private String PERSON_SETTINGS;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stored as a raw string, and isOpenedPGJ treats only "1" as opened.
     */
    @SerializedName("STATE")
    private String mPGJOpened;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getRealPhone() {
        return realPhone;
    }

    public void setRealPhone(String realPhone) {
        this.realPhone = realPhone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getRealIDCard() {
        return realIDCard;
    }

    public void setRealIDCard(String realIDCard) {
        this.realIDCard = realIDCard;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * True only for exactly 1, and any other value, including 0 or 2, is false.
     */
    public boolean isShopManager() {
        return shopManager == 1;
    }

    public int getShopManager() {
        return shopManager;
    }

    public void setShopManager(int shopManager) {
        this.shopManager = shopManager;
    }

    public String getBankProvince() {
        return bankProvince;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBankSimpleName() {
        return bankSimpleName;
    }

    public void setBankSimpleName(String bankSimpleName) {
        this.bankSimpleName = bankSimpleName;
    }

    public String getZhSimpleName() {
        return zhSimpleName;
    }

    public void setZhSimpleName(String zhSimpleName) {
        this.zhSimpleName = zhSimpleName;
    }

    public String getTransPassword() {
        return transPassword;
    }

    public void setTransPassword(String transPassword) {
        this.transPassword = transPassword;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public int getFundRisk() {
        return fundRisk;
    }

    public void setFundRisk(int fundRisk) {
        this.fundRisk = fundRisk;
    }

    public String getUserRcode() {
        return userRcode;
    }

    public void setUserRcode(String userRcode) {
        this.userRcode = userRcode;
    }

    public String getRiskEndTime() {
        return riskEndTime;
    }

    public void setRiskEndTime(String riskEndTime) {
        this.riskEndTime = riskEndTime;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public int getPW_FLAG() {
        return PW_FLAG;
    }

    public void setPW_FLAG(int PW_FLAG) {
        this.PW_FLAG = PW_FLAG;
    }

    /**
     * isOldAgeUser and signOldAgeAgreement are declared further down and are filled from keys with
     * those exact names.
     */
    public String getIsOldAgeUser() {
        return isOldAgeUser;
    }

    public void setIsOldAgeUser(String isOldAgeUser) {
        this.isOldAgeUser = isOldAgeUser;
    }

    public String getSignOldAgeAgreement() {
        return signOldAgeAgreement;
    }

    public void setSignOldAgeAgreement(String signOldAgeAgreement) {
        this.signOldAgeAgreement = signOldAgeAgreement;
    }

    public String getIsAutoInvest() {
        return isAutoInvest;
    }

    /**
     * True only for "T", so "M" and "F" both count as not open.
     */
    public boolean isAutoInvestOpen() {
        return STATE_INVEST_T.equals(isAutoInvest);
    }
    /**
     * Treats null, "" and "F" alike. For example, null gives true and "M" gives false, since a
     * paused plan was opened before.
     */
    public boolean isAutoNeverOpen() {
        return STATE_INVEST_F.equals(isAutoInvest) || TextUtils.isEmpty(isAutoInvest);
    }

    /**
     * Only "T" gives the Opened text, so "M", "F" and null all give the not_opened text. Needs a
     * Context to resolve the string resources.
     */
    public String getAutoInvestStr(Context context) {
        return STATE_INVEST_T.equals(isAutoInvest) ?
                context.getString(R.string.Opened) : context.getString(R.string.not_opened);
    }
    /**
     * True only for "M".
     */
    public boolean isAutoInvestStop() {
        return STATE_INVEST_M.equals(isAutoInvest);
    }

    public void setIsAutoInvest(String isAutoInvest) {
        this.isAutoInvest = isAutoInvest;
    }

    /**
     * Derived from realIDCard through IDCardUtil, not from the stored GENDER field, so the two can
     * differ.
     */
    public String getGender() {
        return IDCardUtil.parseGender(realIDCard);
    }

    public String getPERSON_SETTINGS() {
        return PERSON_SETTINGS;
    }

    public void setPERSON_SETTINGS(String PERSON_SETTINGS) {
        this.PERSON_SETTINGS = PERSON_SETTINGS;
    }


    /**
     * Same source as getGender, but returns IDCardUtil's integer form.
     */
    public int getGenderInteger() {
        return IDCardUtil.parseGenderInteger(realIDCard);
    }

    /**
     * Computed from realIDCard on each call, not stored.
     */
    public int getAge() {
        return IDCardUtil.parseAge(realIDCard);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    /**
     * Returns this so the call can be chained.
     */
    public UserInfo setPGJOpened(String PGJOpened) {
        mPGJOpened = PGJOpened;
        return this;
    }

    public String getPGJOpened() {
        return mPGJOpened;
    }

    /**
     * TextUtils.equals accepts null, so a missing STATE gives false instead of throwing.
     */
    public boolean isOpenedPGJ() {
        return TextUtils.equals(mPGJOpened, "1");
    }


    /**
     * Counts a user as validated when phone is non-empty by StringUtil.noEmpty, whatever the other
     * fields hold.
     */
    public boolean isValidated() {
        return StringUtil.noEmpty(phone);
    }


    /**
     * True for every PW_FLAG except 2, including the default -1 and TxChannel values 1 and 5.
     */
    public boolean useOldPwdInput() {
        return 2 != PW_FLAG;
    }

    /**
     * True only when PW_FLAG is 1 (CFT). For example, PW_FLAG 5 (BF) gives false here, while
     * useOldPwdInput stays true.
     */
    public boolean needShowPasswordUpgradeDialog() {
        return TxChannel.CFT == PW_FLAG;
    }

    public Map<String, Map<String, List<Banner>>> getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(Map<String, Map<String, List<Banner>>> bannerInfo) {
        this.bannerInfo = bannerInfo;
    }

    /**
     * Two levels of string keys, each ending in a list of Banner, read as one nested object from
     * the "bannerInfo" key.
     */
    @SerializedName("bannerInfo")
    private Map<String, Map<String, List<Banner>>> bannerInfo;

    public String getID_TYPE() {
        return ID_TYPE;
    }

    public void setID_TYPE(String ID_TYPE) {
        this.ID_TYPE = ID_TYPE;
    }

    public String getBIRTH_DATE() {
        return BIRTH_DATE;
    }

    public void setBIRTH_DATE(String BIRTH_DATE) {
        this.BIRTH_DATE = BIRTH_DATE;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

    /**
     * Unannotated, so Gson reads it from a key spelled isSuperVUser.
     */
    private String isSuperVUser;

    /**
     * 是否是老年用户
     */
    private String isOldAgeUser;
    /**
     * 是否签署了老年人签约协议
     */
    private String signOldAgeAgreement;

    /**
     * Int codes compared with PW_FLAG. Interface fields are implicitly public static final, and
     * the annotation is kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TxChannel {
        int CFT = 1;
        int BF = 5;
    }

    public String getIsSuperVUser() {
        return isSuperVUser;
    }

    public void setIsSuperVUser(String isSuperVUser) {
        this.isSuperVUser = isSuperVUser;
    }

    /**
     * Lists the fields in a fixed order, printing null ones as "null". GENDER, ID_TYPE,
     * BIRTH_DATE, isOldAgeUser and signOldAgeAgreement are left out.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "userId='" + userId + '\'' +
                "channelId='" + channelId + '\'' +
                ", realPhone='" + realPhone + '\'' +
                ", phone='" + phone + '\'' +
                ", IDCard='" + IDCard + '\'' +
                ", realIDCard='" + realIDCard + '\'' +
                ", loginName='" + loginName + '\'' +
                ", shopManager=" + shopManager +
                ", bankProvince='" + bankProvince + '\'' +
                ", bankName='" + bankName + '\'' +
                ", realName='" + realName + '\'' +
                ", bankNumber='" + bankNumber + '\'' +
                ", bankCity='" + bankCity + '\'' +
                ", userName='" + userName + '\'' +
                ", email='" + email + '\'' +
                ", bankSimpleName='" + bankSimpleName + '\'' +
                ", zhSimpleName='" + zhSimpleName + '\'' +
                ", transPassword='" + transPassword + '\'' +
                ", openBank='" + openBank + '\'' +
                ", fundRisk=" + fundRisk +
                ", userRcode='" + userRcode + '\'' +
                ", riskEndTime='" + riskEndTime + '\'' +
                ", sessionToken='" + sessionToken + '\'' +
                ", nickName='" + nickName + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", mPGJOpened='" + mPGJOpened + '\'' +
                ", bannerInfo=" + bannerInfo +
                ", headPhotoUrl='" + headPhotoUrl + '\'' +
                ", PW_FLAG=" + PW_FLAG +
                ", isAutoInvest='" + isAutoInvest + '\'' +
                ", PERSON_SETTINGS='" + PERSON_SETTINGS + '\'' +
                ", isSuperVUser='" + isSuperVUser + '\'' +
                '}';
    }
}
