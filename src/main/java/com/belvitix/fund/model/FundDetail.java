/*
 * Holds one fund's detail values as a mutable bean and lets the object cross Android component
 * boundaries as a Parcelable. An instance starts from the no-argument constructor and is filled
 * through setters. It leaves through writeToParcel and comes back through CREATOR, which calls the
 * Parcel constructor. Because a Parcel carries no field names, those two methods must handle the
 * same fields, with the same types, in the same sequence. The three is...Enable checks turn the
 * string state codes into booleans.
 */
package com.belvitix.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FundDetail implements Parcelable {

	/**
	 * Leaves every field at its Java default (null, 0 or 0.0), except SHENGSHI_FUND_TYPE, whose
	 * initializer makes it -1.
	 */
	public FundDetail(){

	}

	/**
	 * Starts at -1 rather than 0. With no getter or setter in this class, it changes only when an
	 * object is rebuilt from a Parcel, where it is the final int read.
	 */
	private int SHENGSHI_FUND_TYPE = -1;
	private String AIP_STATE;//定投状态 0：支持 1：暂停
	private String BUY_STATE;//买入状态 0：支持 1：暂停
	private String COMPANY_NAME;//基金公司名称
	private String NAV_DATE;//净值日期
	private String FUND_NAME;//基金名称
	private String REDEEM_DAY;//赎回时间
	private String FUND_CODE;//基金代码
	private int FUND_SAVE_FLAG;//基金的保存状态 0：未保存 1：已保存
	private String MANAGER_NAME;//基金经理
	private String TA_NO;//基金公司代码
	private String RECENT_RAISE;//最新元素 6
	private String PER_MAX_39;
	private String SHARE_TYPE;//基金类型 1：货币基金 2：股票型 3：债券型 4：基金型 5：混合性 6：QDII 7：指数型分级 8：对冲型 9：对冲分级 10：债券分级
	private String RISK_LEVEL;
	private String TOTAL_NAV;//最新规模 6
	private String RAISING_START_DATE;//发行起始时间
	private String STATUS;//基金状态
	private String SELL_STATE;//卖出状态 0：支持 1：暂停
	private int FUND_TYPE;//基金类型 1：对冲基金 2：非对冲基金 3：基金分级
	private double NAV;//最新净值 6
	private double SHARES_SCALE;//成立至今
	private double GROWTH_RATE;//成立至今 6

	private double FIRST_PER_MIN_22;//首次购买最低金额
	private double PER_MIN_39;//追加投资最小购买
	private double WF_INCOME_RATIO;//万份收益
	private double DISCOUNT;//折扣率（假）

	/**
	 * Rebuilds an object from a Parcel that writeToParcel produced, reading in exactly the write
	 * sequence. For example, the third read is a double into SHARES_SCALE because the third write
	 * is writeDouble(SHARES_SCALE). Adding, dropping or moving a field here without the same
	 * change in writeToParcel shifts every later value onto the wrong field or type. CREATOR can
	 * call this protected constructor because it is nested in this class.
	 */
	protected FundDetail(Parcel in) {
		RECENT_RAISE = in.readString();
		TOTAL_NAV = in.readString();
		SHARES_SCALE = in.readDouble();
		NAV_DATE = in.readString();
		PER_MAX_39 = in.readString();
		WF_INCOME_RATIO = in.readDouble();
		MANAGER_NAME = in.readString();
		COMPANY_NAME = in.readString();
		FUND_CODE = in.readString();
		AIP_STATE = in.readString();
		BUY_STATE = in.readString();
		PER_MIN_39 = in.readDouble();
		STATUS = in.readString();
		RISK_LEVEL = in.readString();
		REDEEM_DAY = in.readString();
		FUND_SAVE_FLAG = in.readInt();
		TA_NO = in.readString();
		FUND_NAME = in.readString();
		RAISING_START_DATE = in.readString();
		SELL_STATE = in.readString();
		FIRST_PER_MIN_22 = in.readDouble();
		NAV = in.readDouble();
		SHARE_TYPE = in.readString();
		FUND_TYPE = in.readInt();
		GROWTH_RATE = in.readDouble();
		DISCOUNT = in.readDouble();
		SHENGSHI_FUND_TYPE = in.readInt();
	}

	public String getRECENT_RAISE() {
		return RECENT_RAISE;
	}

	public void setRECENT_RAISE(String RECENT_RAISE) {
		this.RECENT_RAISE = RECENT_RAISE;
	}

	public String getTOTAL_NAV() {
		return TOTAL_NAV;
	}

	public void setTOTAL_NAV(String TOTAL_NAV) {
		this.TOTAL_NAV = TOTAL_NAV;
	}

	public double getSHARES_SCALE() {
		return SHARES_SCALE;
	}

	public void setSHARES_SCALE(double SHARES_SCALE) {
		this.SHARES_SCALE = SHARES_SCALE;
	}

	public String getNAV_DATE() {
		return NAV_DATE;
	}

	public void setNAV_DATE(String NAV_DATE) {
		this.NAV_DATE = NAV_DATE;
	}

	public String getPER_MAX_39() {
		return PER_MAX_39;
	}

	public void setPER_MAX_39(String PER_MAX_39) {
		this.PER_MAX_39 = PER_MAX_39;
	}

	public double getWF_INCOME_RATIO() {
		return WF_INCOME_RATIO;
	}

	public void setWF_INCOME_RATIO(double WF_INCOME_RATIO) {
		this.WF_INCOME_RATIO = WF_INCOME_RATIO;
	}

	public String getMANAGER_NAME() {
		return MANAGER_NAME;
	}

	public void setMANAGER_NAME(String MANAGER_NAME) {
		this.MANAGER_NAME = MANAGER_NAME;
	}

	public String getCOMPANY_NAME() {
		return COMPANY_NAME;
	}

	public void setCOMPANY_NAME(String COMPANY_NAME) {
		this.COMPANY_NAME = COMPANY_NAME;
	}

	public String getFUND_CODE() {
		return FUND_CODE;
	}

	public void setFUND_CODE(String FUND_CODE) {
		this.FUND_CODE = FUND_CODE;
	}

	public String getAIP_STATE() {
		return AIP_STATE;
	}

	public void setAIP_STATE(String AIP_STATE) {
		this.AIP_STATE = AIP_STATE;
	}

	public String getBUY_STATE() {
		return BUY_STATE;
	}

	public void setBUY_STATE(String BUY_STATE) {
		this.BUY_STATE = BUY_STATE;
	}

	public double getPER_MIN_39() {
		return PER_MIN_39;
	}

	public void setPER_MIN_39(double PER_MIN_39) {
		this.PER_MIN_39 = PER_MIN_39;
	}

	public String getSTATUS() {
		return STATUS;
	}

	public void setSTATUS(String STATUS) {
		this.STATUS = STATUS;
	}

	public String getRISK_LEVEL() {
		return RISK_LEVEL;
	}

	public void setRISK_LEVEL(String RISK_LEVEL) {
		this.RISK_LEVEL = RISK_LEVEL;
	}

	public String getREDEEM_DAY() {
		return REDEEM_DAY;
	}

	public void setREDEEM_DAY(String REDEEM_DAY) {
		this.REDEEM_DAY = REDEEM_DAY;
	}

	public int getFUND_SAVE_FLAG() {
		return FUND_SAVE_FLAG;
	}

	public void setFUND_SAVE_FLAG(int FUND_SAVE_FLAG) {
		this.FUND_SAVE_FLAG = FUND_SAVE_FLAG;
	}

	public String getTA_NO() {
		return TA_NO;
	}

	public void setTA_NO(String TA_NO) {
		this.TA_NO = TA_NO;
	}

	public String getFUND_NAME() {
		return FUND_NAME;
	}

	public void setFUND_NAME(String FUND_NAME) {
		this.FUND_NAME = FUND_NAME;
	}

	public String getRAISING_START_DATE() {
		return RAISING_START_DATE;
	}

	public void setRAISING_START_DATE(String RAISING_START_DATE) {
		this.RAISING_START_DATE = RAISING_START_DATE;
	}

	public String getSELL_STATE() {
		return SELL_STATE;
	}

	public void setSELL_STATE(String SELL_STATE) {
		this.SELL_STATE = SELL_STATE;
	}

	public double getFIRST_PER_MIN_22() {
		return FIRST_PER_MIN_22;
	}

	public void setFIRST_PER_MIN_22(double FIRST_PER_MIN_22) {
		this.FIRST_PER_MIN_22 = FIRST_PER_MIN_22;
	}

	public double getNAV() {
		return NAV;
	}

	public void setNAV(double NAV) {
		this.NAV = NAV;
	}

	public String getSHARE_TYPE() {
		return SHARE_TYPE;
	}

	public void setSHARE_TYPE(String SHARE_TYPE) {
		this.SHARE_TYPE = SHARE_TYPE;
	}

	public int getFUND_TYPE() {
		return FUND_TYPE;
	}

	/**
	 * The parameter differs from the field only in letter case, so the assignment needs no this
	 * prefix.
	 */
	public void setFUND_TYPE(int fUND_TYPE) {
		FUND_TYPE = fUND_TYPE;
	}

	public double getGROWTH_RATE() {
		return GROWTH_RATE;
	}

	public void setGROWTH_RATE(double GROWTH_RATE) {
		this.GROWTH_RATE = GROWTH_RATE;
	}

	/**
	 * True only when AIP_STATE is exactly "0". Null, "1" or any other code gives false, and null
	 * causes no exception because equals is called on the literal.
	 */
	public boolean isAipEnable() {
		return "0".equals(AIP_STATE);
	}

	/**
	 * Same rule as isAipEnable, applied to BUY_STATE.
	 */
	public boolean isPurchaseEnable() {
		return "0".equals(BUY_STATE);
	}

	/**
	 * Same rule as isAipEnable, applied to SELL_STATE.
	 */
	public boolean isRedeemEnable() {
		return "0".equals(SELL_STATE);
	}

	public double getDISCOUNT() {
		return DISCOUNT;
	}

	public void setDISCOUNT(double DISCOUNT) {
		this.DISCOUNT = DISCOUNT;
	}

	/**
	 * Returns 0 because no field is a file descriptor, which is the only special content that
	 * Parcelable reports.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * flags is not consulted because every value written is a String or a primitive, none of them
	 * a nested Parcelable. Null strings are allowed here, and readString hands them back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(RECENT_RAISE);
		dest.writeString(TOTAL_NAV);
		dest.writeDouble(SHARES_SCALE);
		dest.writeString(NAV_DATE);
		dest.writeString(PER_MAX_39);
		dest.writeDouble(WF_INCOME_RATIO);
		dest.writeString(MANAGER_NAME);
		dest.writeString(COMPANY_NAME);
		dest.writeString(FUND_CODE);
		dest.writeString(AIP_STATE);
		dest.writeString(BUY_STATE);
		dest.writeDouble(PER_MIN_39);
		dest.writeString(STATUS);
		dest.writeString(RISK_LEVEL);
		dest.writeString(REDEEM_DAY);
		dest.writeInt(FUND_SAVE_FLAG);
		dest.writeString(TA_NO);
		dest.writeString(FUND_NAME);
		dest.writeString(RAISING_START_DATE);
		dest.writeString(SELL_STATE);
		dest.writeDouble(FIRST_PER_MIN_22);
		dest.writeDouble(NAV);
		dest.writeString(SHARE_TYPE);
		dest.writeInt(FUND_TYPE);
		dest.writeDouble(GROWTH_RATE);
		dest.writeDouble(DISCOUNT);
		dest.writeInt(SHENGSHI_FUND_TYPE);
	}

	/**
	 * Android finds this static field by name when unmarshalling. createFromParcel delegates to
	 * the Parcel constructor, and newArray allocates an array of the requested size filled with
	 * nulls.
	 */
	public static final Creator<FundDetail> CREATOR = new Creator<FundDetail>() {
		@Override
		public FundDetail createFromParcel(Parcel in) {
			return new FundDetail(in);
		}

		@Override
		public FundDetail[] newArray(int size) {
			return new FundDetail[size];
		}
	};
}
