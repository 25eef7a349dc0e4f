/*
 * Holds one transfer listing as a flat record of amounts, dates kept as strings, product type
 * codes, a state code and display names. Every field is set at once through the positional
 * constructor and can be changed later through its setter, with no checks on any value. The only
 * logic is isProductEnable, which treats the listing as open only while TRANSFER_STATE equals
 * STATE_ZRZ.
 */
package com.belvitix.fund.model;

public class ProductZRZQ {

	/**
	 * Amounts, rates and progress in this class are plain doubles, so sums of them can carry
	 * binary rounding error; for example 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double TRANSFER_AMOUNT;



	/**
	 * Times and dates here are kept as raw strings; nothing in the class parses or compares them,
	 * so their format is whatever the caller supplies.
	 */
	private String TRANSFER_APPLY_TIME;



	private String PAYBACK_TYPE_NAME;



	private String PRODUCT_NAME;



	private int PRODUCT_TYPE_ID;



	private int PRODUCT_SUB_TYPE;



	private String DIZHIYA_OBJECT;



	private String TRANSFER_ID;



	private String TRANSFER_TIME;

	private double APPLY_INTEREST;



	private String PRODUCT_TYPE_NAME;



	private int TRANSFER_MONTHS;



	private double TRANSFER_HONGLI;

	/**
	 * Read by isProductEnable; any value other than 1, such as 2 or 6 from the constants below or
	 * an unset 0, makes the listing count as not enabled.
	 */
	private int TRANSFER_STATE;
	/**
	 * 1转让中
	 */
	private static final int STATE_ZRZ = 1;

	/**
	 * 2已转让
	 */
	public static final int STATE_YZR = 2;

	/**
	 * 6部分已转让
	 */
	public static final int STATE_YZR_PART = 6;


	private String DIZHIYA_TYPE_NAME;



	/**
	 * Held as an int, so a share count can only be a whole number, unlike the double amounts
	 * around it.
	 */
	private int ORIGIN_INVEST_SHARE;



	private double RECRUIMENT_PROGRESS;



	private String APPLY_ENDDATE;



	private double INVESTABLE_AMOUNT;
	/*
	 *0 禁止，1允许
	 * */

	private String USER_FIT_TYPE;



	private String ASSET_RISK_TYPE_NAME;

	/**
	 * Returns true only when TRANSFER_STATE is exactly 1; for example, a state of 2 gives false,
	 * and so does a state of 6.
	 */
	public boolean isProductEnable(){
		return TRANSFER_STATE == STATE_ZRZ;
	}

	/**
	 * Each argument is stored in the field of the same name, in the order the fields are declared.
	 * Many neighbouring parameters share a type (String, int or double), so swapping two of them
	 * still compiles but puts values in the wrong fields. There is no no-argument constructor, so
	 * code that builds an instance with new must pass all 21 values.
	 */
	public ProductZRZQ(double TRANSFER_AMOUNT, String TRANSFER_APPLY_TIME, String PAYBACK_TYPE_NAME, String PRODUCT_NAME, int PRODUCT_TYPE_ID, int PRODUCT_SUB_TYPE, String DIZHIYA_OBJECT, String TRANSFER_ID, String TRANSFER_TIME, double APPLY_INTEREST, String PRODUCT_TYPE_NAME, int TRANSFER_MONTHS, double TRANSFER_HONGLI, int TRANSFER_STATE, String DIZHIYA_TYPE_NAME, int ORIGIN_INVEST_SHARE, double RECRUIMENT_PROGRESS, String APPLY_ENDDATE, double INVESTABLE_AMOUNT, String USER_FIT_TYPE, String ASSET_RISK_TYPE_NAME) {
		this.TRANSFER_AMOUNT = TRANSFER_AMOUNT;
		this.TRANSFER_APPLY_TIME = TRANSFER_APPLY_TIME;
		this.PAYBACK_TYPE_NAME = PAYBACK_TYPE_NAME;
		this.PRODUCT_NAME = PRODUCT_NAME;
		this.PRODUCT_TYPE_ID = PRODUCT_TYPE_ID;
		this.PRODUCT_SUB_TYPE = PRODUCT_SUB_TYPE;
		this.DIZHIYA_OBJECT = DIZHIYA_OBJECT;
		this.TRANSFER_ID = TRANSFER_ID;
		this.TRANSFER_TIME = TRANSFER_TIME;
		this.APPLY_INTEREST = APPLY_INTEREST;
		this.PRODUCT_TYPE_NAME = PRODUCT_TYPE_NAME;
		this.TRANSFER_MONTHS = TRANSFER_MONTHS;
		this.TRANSFER_HONGLI = TRANSFER_HONGLI;
		this.TRANSFER_STATE = TRANSFER_STATE;
		this.DIZHIYA_TYPE_NAME = DIZHIYA_TYPE_NAME;
		this.ORIGIN_INVEST_SHARE = ORIGIN_INVEST_SHARE;
		this.RECRUIMENT_PROGRESS = RECRUIMENT_PROGRESS;
		this.APPLY_ENDDATE = APPLY_ENDDATE;
		this.INVESTABLE_AMOUNT = INVESTABLE_AMOUNT;
		this.USER_FIT_TYPE = USER_FIT_TYPE;
		this.ASSET_RISK_TYPE_NAME = ASSET_RISK_TYPE_NAME;
	}

	public double getTRANSFER_AMOUNT() {
		return TRANSFER_AMOUNT;
	}

	public void setTRANSFER_AMOUNT(double TRANSFER_AMOUNT) {
		this.TRANSFER_AMOUNT = TRANSFER_AMOUNT;
	}

	public String getTRANSFER_APPLY_TIME() {
		return TRANSFER_APPLY_TIME;
	}

	public void setTRANSFER_APPLY_TIME(String TRANSFER_APPLY_TIME) {
		this.TRANSFER_APPLY_TIME = TRANSFER_APPLY_TIME;
	}

	public String getPAYBACK_TYPE_NAME() {
		return PAYBACK_TYPE_NAME;
	}

	public void setPAYBACK_TYPE_NAME(String PAYBACK_TYPE_NAME) {
		this.PAYBACK_TYPE_NAME = PAYBACK_TYPE_NAME;
	}

	public String getPRODUCT_NAME() {
		return PRODUCT_NAME;
	}

	public void setPRODUCT_NAME(String PRODUCT_NAME) {
		this.PRODUCT_NAME = PRODUCT_NAME;
	}

	public int getPRODUCT_TYPE_ID() {
		return PRODUCT_TYPE_ID;
	}

	public void setPRODUCT_TYPE_ID(int PRODUCT_TYPE_ID) {
		this.PRODUCT_TYPE_ID = PRODUCT_TYPE_ID;
	}

	public int getPRODUCT_SUB_TYPE() {
		return PRODUCT_SUB_TYPE;
	}

	public void setPRODUCT_SUB_TYPE(int PRODUCT_SUB_TYPE) {
		this.PRODUCT_SUB_TYPE = PRODUCT_SUB_TYPE;
	}

	public String getDIZHIYA_OBJECT() {
		return DIZHIYA_OBJECT;
	}

	public void setDIZHIYA_OBJECT(String DIZHIYA_OBJECT) {
		this.DIZHIYA_OBJECT = DIZHIYA_OBJECT;
	}

	public String getTRANSFER_ID() {
		return TRANSFER_ID;
	}

	public void setTRANSFER_ID(String TRANSFER_ID) {
		this.TRANSFER_ID = TRANSFER_ID;
	}

	public String getTRANSFER_TIME() {
		return TRANSFER_TIME;
	}

	public void setTRANSFER_TIME(String TRANSFER_TIME) {
		this.TRANSFER_TIME = TRANSFER_TIME;
	}

	public double getAPPLY_INTEREST() {
		return APPLY_INTEREST;
	}

	public void setAPPLY_INTEREST(double APPLY_INTEREST) {
		this.APPLY_INTEREST = APPLY_INTEREST;
	}

	public String getPRODUCT_TYPE_NAME() {
		return PRODUCT_TYPE_NAME;
	}

	public void setPRODUCT_TYPE_NAME(String PRODUCT_TYPE_NAME) {
		this.PRODUCT_TYPE_NAME = PRODUCT_TYPE_NAME;
	}

	public int getTRANSFER_MONTHS() {
		return TRANSFER_MONTHS;
	}

	public void setTRANSFER_MONTHS(int TRANSFER_MONTHS) {
		this.TRANSFER_MONTHS = TRANSFER_MONTHS;
	}

	public double getTRANSFER_HONGLI() {
		return TRANSFER_HONGLI;
	}

	public void setTRANSFER_HONGLI(double TRANSFER_HONGLI) {
		this.TRANSFER_HONGLI = TRANSFER_HONGLI;
	}

	public int getTRANSFER_STATE() {
		return TRANSFER_STATE;
	}

	/**
	 * Changing the state here at once changes what isProductEnable reports, and no check limits it
	 * to the state codes declared above.
	 */
	public void setTRANSFER_STATE(int TRANSFER_STATE) {
		this.TRANSFER_STATE = TRANSFER_STATE;
	}

	public String getDIZHIYA_TYPE_NAME() {
		return DIZHIYA_TYPE_NAME;
	}

	public void setDIZHIYA_TYPE_NAME(String DIZHIYA_TYPE_NAME) {
		this.DIZHIYA_TYPE_NAME = DIZHIYA_TYPE_NAME;
	}

	public int getORIGIN_INVEST_SHARE() {
		return ORIGIN_INVEST_SHARE;
	}

	public void setORIGIN_INVEST_SHARE(int ORIGIN_INVEST_SHARE) {
		this.ORIGIN_INVEST_SHARE = ORIGIN_INVEST_SHARE;
	}

	public double getRECRUIMENT_PROGRESS() {
		return RECRUIMENT_PROGRESS;
	}

	public void setRECRUIMENT_PROGRESS(double RECRUIMENT_PROGRESS) {
		this.RECRUIMENT_PROGRESS = RECRUIMENT_PROGRESS;
	}

	public String getAPPLY_ENDDATE() {
		return APPLY_ENDDATE;
	}

	public void setAPPLY_ENDDATE(String APPLY_ENDDATE) {
		this.APPLY_ENDDATE = APPLY_ENDDATE;
	}

	public double getINVESTABLE_AMOUNT() {
		return INVESTABLE_AMOUNT;
	}

	public void setINVESTABLE_AMOUNT(double INVESTABLE_AMOUNT) {
		this.INVESTABLE_AMOUNT = INVESTABLE_AMOUNT;
	}

	/**
	 * Returns the text as stored; the 0 and 1 flag values noted at the field must be compared as
	 * strings such as "1", not as the int 1.
	 */
	public String getUSER_FIT_TYPE() {
		return USER_FIT_TYPE;
	}

	public void setUSER_FIT_TYPE(String USER_FIT_TYPE) {
		this.USER_FIT_TYPE = USER_FIT_TYPE;
	}

	public String getASSET_RISK_TYPE_NAME() {
		return ASSET_RISK_TYPE_NAME;
	}

	public void setASSET_RISK_TYPE_NAME(String ASSET_RISK_TYPE_NAME) {
		this.ASSET_RISK_TYPE_NAME = ASSET_RISK_TYPE_NAME;
	}


}
