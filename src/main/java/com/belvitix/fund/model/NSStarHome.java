/*
 * Carries a manager's rank data (counts, amounts, dates, rank level and 0/1 privilege flags) and
 * moves it between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order and with the same types. Most getters return
 * fields as stored, but getFLAG, getGAP_NUMBER, getCustomCountFlag and getAmountFlag derive their
 * result from other fields. The has, show and is methods turn integer flags and levels into
 * booleans. getGAP_NUMBER depends on getCustomCountFlag, which reads only raw fields.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NSStarHome implements Parcelable {

    private double LAST_REST_ARCHIVE;
    private int RANK_INVESTOR_COUNT_MIN;
    /**
     * Unlike the other privilege flags this one is a double, so hasServicePrivilege and
     * showService are true only for exactly 1.0. It is parcelled with writeDouble and readDouble
     * to match.
     */
    private double SERVICE_PRIVILEGE;
    private String NEXT_RANK_CHECK_DATE;
    private double KEEP_CUR_RANK_DISTANCE;
    private int INVESTOR_COUNT;
    private int MEDAL_PRIVILEGE;
    private int RANK_LEVEL;
    private double CUR_TOTAL_ARCHIVE;
    private double CUR_PS_ARCHIVE;
    private double MANAGER_RANK_ID;
    private double PROMOTE_NEXT_RANK_DISTANCE;
    private int CARD_PRIVILEGE;
    private int IS_FIRST_PROMOTE;
    private String RANK_NAME;
    private int IS_ALERT;
    private double CUR_DHT_ARCHIVE;
    private String MANAGER_USER_ID;
    private int HOLIDAY_PRIVILEGE;
    private String NEXT_HALF_REDUCE_DATE;
    private int DRESSUP_PRIVILEGE;
    private String CUR_CHECK_START_DATE;
    private String CUR_CHECK_END_DATE;
    private int FLAG;
    private int GAP_NUMBER;
    private double RANK_INVEST_AMOUNT_MIN;
    private int IS_SHOW_FLAG;
    private int customCountFlag;
    private int amountFlag;
    private double LAST_ARCHIVE;
    private int LASTMONTH;
    private int WITHDRAW_PRIVILEGE; //提取庄园基金收益 0-无 1-有
    private int MESSAGE_PRIVILEGE; //发送短信权限 0-无 1-有

    /**
     * Rebuilds an instance by reading values in exactly the order and types that writeToParcel
     * writes them. One reordered or mistyped read shifts every later field. For example, reading
     * LAST_REST_ARCHIVE as an int would garble all the values that follow it. Any new field must
     * be added at the same position in both methods.
     */
    protected NSStarHome(Parcel in) {
        LAST_REST_ARCHIVE = in.readDouble();
        RANK_INVESTOR_COUNT_MIN = in.readInt();
        SERVICE_PRIVILEGE = in.readDouble();
        NEXT_RANK_CHECK_DATE = in.readString();
        KEEP_CUR_RANK_DISTANCE = in.readDouble();
        INVESTOR_COUNT = in.readInt();
        MEDAL_PRIVILEGE = in.readInt();
        RANK_LEVEL = in.readInt();
        CUR_TOTAL_ARCHIVE = in.readDouble();
        CUR_PS_ARCHIVE = in.readDouble();
        MANAGER_RANK_ID = in.readDouble();
        PROMOTE_NEXT_RANK_DISTANCE = in.readDouble();
        CARD_PRIVILEGE = in.readInt();
        IS_FIRST_PROMOTE = in.readInt();
        RANK_NAME = in.readString();
        IS_ALERT = in.readInt();
        CUR_DHT_ARCHIVE = in.readDouble();
        MANAGER_USER_ID = in.readString();
        HOLIDAY_PRIVILEGE = in.readInt();
        NEXT_HALF_REDUCE_DATE = in.readString();
        DRESSUP_PRIVILEGE = in.readInt();
        CUR_CHECK_START_DATE = in.readString();
        CUR_CHECK_END_DATE = in.readString();
        FLAG = in.readInt();
        GAP_NUMBER = in.readInt();
        RANK_INVEST_AMOUNT_MIN = in.readDouble();
        IS_SHOW_FLAG = in.readInt();
        customCountFlag = in.readInt();
        amountFlag = in.readInt();
        LAST_ARCHIVE = in.readDouble();
        LASTMONTH = in.readInt();
        WITHDRAW_PRIVILEGE = in.readInt();
        MESSAGE_PRIVILEGE = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(LAST_REST_ARCHIVE);
        dest.writeInt(RANK_INVESTOR_COUNT_MIN);
        dest.writeDouble(SERVICE_PRIVILEGE);
        dest.writeString(NEXT_RANK_CHECK_DATE);
        dest.writeDouble(KEEP_CUR_RANK_DISTANCE);
        dest.writeInt(INVESTOR_COUNT);
        dest.writeInt(MEDAL_PRIVILEGE);
        dest.writeInt(RANK_LEVEL);
        dest.writeDouble(CUR_TOTAL_ARCHIVE);
        dest.writeDouble(CUR_PS_ARCHIVE);
        dest.writeDouble(MANAGER_RANK_ID);
        dest.writeDouble(PROMOTE_NEXT_RANK_DISTANCE);
        dest.writeInt(CARD_PRIVILEGE);
        dest.writeInt(IS_FIRST_PROMOTE);
        dest.writeString(RANK_NAME);
        dest.writeInt(IS_ALERT);
        dest.writeDouble(CUR_DHT_ARCHIVE);
        dest.writeString(MANAGER_USER_ID);
        dest.writeInt(HOLIDAY_PRIVILEGE);
        dest.writeString(NEXT_HALF_REDUCE_DATE);
        dest.writeInt(DRESSUP_PRIVILEGE);
        dest.writeString(CUR_CHECK_START_DATE);
        dest.writeString(CUR_CHECK_END_DATE);
        dest.writeInt(FLAG);
        dest.writeInt(GAP_NUMBER);
        dest.writeDouble(RANK_INVEST_AMOUNT_MIN);
        dest.writeInt(IS_SHOW_FLAG);
        dest.writeInt(customCountFlag);
        dest.writeInt(amountFlag);
        dest.writeDouble(LAST_ARCHIVE);
        dest.writeInt(LASTMONTH);
        dest.writeInt(WITHDRAW_PRIVILEGE);
        dest.writeInt(MESSAGE_PRIVILEGE);
    }

    /**
     * Required by the Parcelable contract. createFromParcel hands off to the protected Parcel
     * constructor, the class's only constructor.
     */
    public static final Creator<NSStarHome> CREATOR = new Creator<NSStarHome>() {
        @Override
        public NSStarHome createFromParcel(Parcel in) {
            return new NSStarHome(in);
        }

        @Override
        public NSStarHome[] newArray(int size) {
            return new NSStarHome[size];
        }
    };

    public double getLAST_REST_ARCHIVE() {
        return LAST_REST_ARCHIVE;
    }

    public void setLAST_REST_ARCHIVE(double LAST_REST_ARCHIVE) {
        this.LAST_REST_ARCHIVE = LAST_REST_ARCHIVE;
    }

    public int getRANK_INVESTOR_COUNT_MIN() {
        return RANK_INVESTOR_COUNT_MIN;
    }

    public void setRANK_INVESTOR_COUNT_MIN(int RANK_INVESTOR_COUNT_MIN) {
        this.RANK_INVESTOR_COUNT_MIN = RANK_INVESTOR_COUNT_MIN;
    }

    public double getSERVICE_PRIVILEGE() {
        return SERVICE_PRIVILEGE;
    }

    public void setSERVICE_PRIVILEGE(double SERVICE_PRIVILEGE) {
        this.SERVICE_PRIVILEGE = SERVICE_PRIVILEGE;
    }

    public String getNEXT_RANK_CHECK_DATE() {
        return NEXT_RANK_CHECK_DATE;
    }

    public void setNEXT_RANK_CHECK_DATE(String NEXT_RANK_CHECK_DATE) {
        this.NEXT_RANK_CHECK_DATE = NEXT_RANK_CHECK_DATE;
    }

    public double getKEEP_CUR_RANK_DISTANCE() {
        return KEEP_CUR_RANK_DISTANCE;
    }

    public void setKEEP_CUR_RANK_DISTANCE(double KEEP_CUR_RANK_DISTANCE) {
        this.KEEP_CUR_RANK_DISTANCE = KEEP_CUR_RANK_DISTANCE;
    }

    public int getINVESTOR_COUNT() {
        return INVESTOR_COUNT;
    }

    public void setINVESTOR_COUNT(int INVESTOR_COUNT) {
        this.INVESTOR_COUNT = INVESTOR_COUNT;
    }

    public int getMEDAL_PRIVILEGE() {
        return MEDAL_PRIVILEGE;
    }

    public void setMEDAL_PRIVILEGE(int MEDAL_PRIVILEGE) {
        this.MEDAL_PRIVILEGE = MEDAL_PRIVILEGE;
    }

    /**
     * Private, so callers read the level through getLevel. isValidLevel, showLevelUpFragment and
     * getCustomCountFlag test the field directly.
     */
    private int getRANK_LEVEL() {
        return RANK_LEVEL;
    }

    public void setRANK_LEVEL(int RANK_LEVEL) {
        this.RANK_LEVEL = RANK_LEVEL;
    }

    public double getCUR_TOTAL_ARCHIVE() {
        return CUR_TOTAL_ARCHIVE;
    }

    public void setCUR_TOTAL_ARCHIVE(double CUR_TOTAL_ARCHIVE) {
        this.CUR_TOTAL_ARCHIVE = CUR_TOTAL_ARCHIVE;
    }

    public double getCUR_PS_ARCHIVE() {
        return CUR_PS_ARCHIVE;
    }

    public void setCUR_PS_ARCHIVE(double CUR_PS_ARCHIVE) {
        this.CUR_PS_ARCHIVE = CUR_PS_ARCHIVE;
    }

    public double getMANAGER_RANK_ID() {
        return MANAGER_RANK_ID;
    }

    public void setMANAGER_RANK_ID(double MANAGER_RANK_ID) {
        this.MANAGER_RANK_ID = MANAGER_RANK_ID;
    }

    public double getPROMOTE_NEXT_RANK_DISTANCE() {
        return PROMOTE_NEXT_RANK_DISTANCE;
    }

    public void setPROMOTE_NEXT_RANK_DISTANCE(double PROMOTE_NEXT_RANK_DISTANCE) {
        this.PROMOTE_NEXT_RANK_DISTANCE = PROMOTE_NEXT_RANK_DISTANCE;
    }

    public int getCARD_PRIVILEGE() {
        return CARD_PRIVILEGE;
    }

    public void setCARD_PRIVILEGE(int CARD_PRIVILEGE) {
        this.CARD_PRIVILEGE = CARD_PRIVILEGE;
    }

    public int getIS_FIRST_PROMOTE() {
        return IS_FIRST_PROMOTE;
    }

    public void setIS_FIRST_PROMOTE(int IS_FIRST_PROMOTE) {
        this.IS_FIRST_PROMOTE = IS_FIRST_PROMOTE;
    }

    public String getRANK_NAME() {
        return RANK_NAME;
    }

    public void setRANK_NAME(String RANK_NAME) {
        this.RANK_NAME = RANK_NAME;
    }

    public int getIS_ALERT() {
        return IS_ALERT;
    }

    public void setIS_ALERT(int IS_ALERT) {
        this.IS_ALERT = IS_ALERT;
    }

    public double getCUR_DHT_ARCHIVE() {
        return CUR_DHT_ARCHIVE;
    }

    public void setCUR_DHT_ARCHIVE(double CUR_DHT_ARCHIVE) {
        this.CUR_DHT_ARCHIVE = CUR_DHT_ARCHIVE;
    }

    public String getMANAGER_USER_ID() {
        return MANAGER_USER_ID;
    }

    public void setMANAGER_USER_ID(String MANAGER_USER_ID) {
        this.MANAGER_USER_ID = MANAGER_USER_ID;
    }

    public int getHOLIDAY_PRIVILEGE() {
        return HOLIDAY_PRIVILEGE;
    }

    public void setHOLIDAY_PRIVILEGE(int HOLIDAY_PRIVILEGE) {
        this.HOLIDAY_PRIVILEGE = HOLIDAY_PRIVILEGE;
    }

    public String getNEXT_HALF_REDUCE_DATE() {
        return NEXT_HALF_REDUCE_DATE;
    }

    public void setNEXT_HALF_REDUCE_DATE(String NEXT_HALF_REDUCE_DATE) {
        this.NEXT_HALF_REDUCE_DATE = NEXT_HALF_REDUCE_DATE;
    }

    public int getDRESSUP_PRIVILEGE() {
        return DRESSUP_PRIVILEGE;
    }

    public void setDRESSUP_PRIVILEGE(int DRESSUP_PRIVILEGE) {
        this.DRESSUP_PRIVILEGE = DRESSUP_PRIVILEGE;
    }

    public boolean showLevelUpFragment() {
        // True only when IS_ALERT is exactly 1 and the level is positive; IS_ALERT 1 with
        // RANK_LEVEL 0 gives false.
        return IS_ALERT == 1 && RANK_LEVEL > 0; //不是第一次进入 0表示非经理
    }

    public boolean showWarn() {
        return IS_FIRST_PROMOTE == 1;//第一次进入
    }

    public boolean hasCardPrivilege() {
        return CARD_PRIVILEGE == 1;//1表示有此权限
    }

    public boolean hasHolidayPrivilege() {
        // Like the other has methods, any value other than 1 (0, 2 or a negative) counts as no
        // privilege.
        return HOLIDAY_PRIVILEGE == 1;
    }

    public boolean hasDressUpPrivilege() {
        return DRESSUP_PRIVILEGE == 1;
    }

    public boolean hasServicePrivilege() {
        return SERVICE_PRIVILEGE == 1;
    }

    public boolean hasDrawCashPrivilege() {
        // Reads WITHDRAW_PRIVILEGE, whose 0/1 meaning is noted on the field.
        return WITHDRAW_PRIVILEGE == 1;
    }

    public boolean hasMedalPrivilege() {
        return MEDAL_PRIVILEGE == 1;
    }

    public boolean hasSendSmsPrivilege() {
        // MESSAGE_PRIVILEGE can also be set through setIS_STAR_MANAGER, so that setter changes
        // this result.
        return MESSAGE_PRIVILEGE == 1;
    }

    public String getCUR_CHECK_START_DATE() {
        return CUR_CHECK_START_DATE;
    }

    public void setCUR_CHECK_START_DATE(String CUR_CHECK_START_DATE) {
        this.CUR_CHECK_START_DATE = CUR_CHECK_START_DATE;
    }

    public String getCUR_CHECK_END_DATE() {
        return CUR_CHECK_END_DATE;
    }

    public void setCUR_CHECK_END_DATE(String CUR_CHECK_END_DATE) {
        this.CUR_CHECK_END_DATE = CUR_CHECK_END_DATE;
    }

    public int getFLAG() {
        // Overrides the stored FLAG with 2 when either minimum is unmet: total below
        // RANK_INVEST_AMOUNT_MIN, or investors below RANK_INVESTOR_COUNT_MIN. For example,
        // CUR_TOTAL_ARCHIVE 800 against a minimum of 1000 returns 2 even if FLAG is 1. FLAG comes
        // back as stored only when both minimums are reached.
        if (CUR_TOTAL_ARCHIVE < RANK_INVEST_AMOUNT_MIN || INVESTOR_COUNT < RANK_INVESTOR_COUNT_MIN) {
            return 2;
        }
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }

    /**
     * Public route to the private getRANK_LEVEL; isInterShip reads the level through here.
     */
    public int getLevel() {
        return getRANK_LEVEL();
    }

    public boolean isValidLevel() {
        // Level 0 means no rank, so only positive levels count as valid.
        return RANK_LEVEL > 0;
    }

    public int getGAP_NUMBER() {
        // In the count-shortfall case the gap is recomputed as minimum investors minus current
        // investors, and a result at or below zero is clamped to 0. For example, a minimum of 5
        // with 3 investors gives 2. Any other case returns the stored GAP_NUMBER.
        if (getCustomCountFlag() == 2) {
            int i = RANK_INVESTOR_COUNT_MIN - INVESTOR_COUNT;
            return i <= 0 ? 0 : i;
        } else {
            return GAP_NUMBER;
        }

    }
    public void setGAP_NUMBER(int GAP_NUMBER) {
        this.GAP_NUMBER = GAP_NUMBER;
    }

    public double getRANK_INVEST_AMOUNT_MIN() {
        return RANK_INVEST_AMOUNT_MIN;
    }

    public void setRANK_INVEST_AMOUNT_MIN(double RANK_INVEST_AMOUNT_MIN) {
        this.RANK_INVEST_AMOUNT_MIN = RANK_INVEST_AMOUNT_MIN;
    }

    public boolean isInterShip() {
        // True only at level 0 with fewer than two investors. Level 0 with 1 investor gives true;
        // level 0 with 2 investors gives false.
        return getLevel() == 0 && getINVESTOR_COUNT() < 2;
    }

    public int getCustomCountFlag() {
        // Reads the raw FLAG and GAP_NUMBER fields, not getFLAG or getGAP_NUMBER. getGAP_NUMBER
        // calls this method, so calling it back from here would recurse without end. Returns 2 for
        // a ranked manager whose stored FLAG is 2 and whose investor count is short. Returns 1
        // when FLAG is 1 and a positive gap is stored, and 0 otherwise; FLAG 2 at RANK_LEVEL 0,
        // for example, gives 0.
        if (FLAG == 2 && INVESTOR_COUNT < RANK_INVESTOR_COUNT_MIN && RANK_LEVEL > 0) {
            return 2;
        } else if (FLAG == 1 && GAP_NUMBER > 0) {
            return 1;
        }
        return 0;
    }

    public void setCustomCountFlag(int customCountFlag) {
        this.customCountFlag = customCountFlag;
    }

    public int getAmountFlag() {
        // IS_SHOW_FLAG 0 gives 0 whatever the distance. Any other value gives 1 for a positive
        // KEEP_CUR_RANK_DISTANCE and 2 for zero or a negative, so a distance of 0.0 gives 2.
        if (IS_SHOW_FLAG == 0) {
            return 0;
        }
        return KEEP_CUR_RANK_DISTANCE > 0 ? 1 : 2;
    }

    public void setAmountFlag(int amountFlag) {
        this.amountFlag = amountFlag;
    }

    public double getLAST_ARCHIVE() {
        return LAST_ARCHIVE;
    }

    public void setLAST_ARCHIVE(double LAST_ARCHIVE) {
        this.LAST_ARCHIVE = LAST_ARCHIVE;
    }

    public int getLASTMONTH() {
        return LASTMONTH;
    }

    public void setLASTMONTH(int LASTMONTH) {
        this.LASTMONTH = LASTMONTH;
    }

    /**
     * 提取庄园基金收益 0-无 1-有
     */
    public int getWITHDRAW_PRIVILEGE() {
        return WITHDRAW_PRIVILEGE;
    }

    public void setWITHDRAW_PRIVILEGE(int WITHDRAW_PRIVILEGE) {
        this.WITHDRAW_PRIVILEGE = WITHDRAW_PRIVILEGE;
    }

    /**
     * Same exact-1.0 test as hasServicePrivilege.
     */
    public boolean showService() {
        return SERVICE_PRIVILEGE == 1;
    }
    /**
     * 发送短信权限 0-无 1-有
     */
    public int getIS_STAR_MANAGER() {
        // Returns MESSAGE_PRIVILEGE, the same value that hasSendSmsPrivilege compares with 1.
        return MESSAGE_PRIVILEGE;
    }

    public void setIS_STAR_MANAGER(int IS_STAR_MANAGER) {
        // Writes MESSAGE_PRIVILEGE, so it changes what hasSendSmsPrivilege and the next parcel
        // write report.
        this.MESSAGE_PRIVILEGE = IS_STAR_MANAGER;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
