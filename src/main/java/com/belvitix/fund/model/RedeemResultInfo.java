/*
 * Holds the result of one redeem request as Gson-filled strings: fund name and code, amount, apply
 * and serial numbers, and several dates and times. It has no setters, so after parsing its values
 * can only be read.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 赎回结果
 */

public class RedeemResultInfo implements Serializable {


	@SerializedName("TRANS_DATE")
	private String mTRANSDATE;
	@SerializedName("REDEEM_CONFIRM_DAY")
	private String mREDEEMCONFIRMDAY;
	@SerializedName("REDEEM_ARRIVE_DAY")
	private String mREDEEMARRIVEDAY;
	@SerializedName("APPLY_NO")
	private String mAPPLYNO;
	@SerializedName("REGISTER_SERIAL_NO")
	private String mREGISTERSERIALNO;
	/**
	 * The amount arrives and stays as a String, so a caller doing arithmetic with it must parse it
	 * first.
	 */
	@SerializedName("REDEEM_AMOUNT")
	private String mREDEEMAMOUNT;
	@SerializedName("REDEEM_DATE")
	private String mREDEEMDATE;
	@SerializedName("OPER_TIME")
	private String mOPERTIME;
	@SerializedName("FUND_NAME")
	private String mFUNDNAME;
	@SerializedName("OPER_DATE")
	private String mOPERDATE;
	@SerializedName("FUND_CODE")
	private String mFUNDCODE;

	public String getFUNDCODE() {
		return mFUNDCODE;
	}


	public String getREDEEMAMOUNT() {
		return mREDEEMAMOUNT;
	}



	public String getTRANSDATE() {
		return mTRANSDATE;
	}


	public String getOPERTIME() {
		return mOPERTIME;
	}


	public String getREDEEMDATE() {
		return mREDEEMDATE;
	}


	public String getAPPLYNO() {
		return mAPPLYNO;
	}


	public String getREDEEMCONFIRMDAY() {
		return mREDEEMCONFIRMDAY;
	}


	public String getFUNDNAME() {
		return mFUNDNAME;
	}


	/**
	 * Returns the String field with the declared type Object, so callers need a cast before using
	 * String methods on it.
	 */
	public Object getREGISTERSERIALNO() {
		return mREGISTERSERIALNO;
	}


	public String getOPERDATE() {
		return mOPERDATE;
	}


	public String getREDEEMARRIVEDAY() {
		return mREDEEMARRIVEDAY;
	}


}
