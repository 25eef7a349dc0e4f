/*
 * Message and business number pair with no no-argument constructor, so both values must be
 * supplied at creation; setters can replace either afterwards.
 */
package com.belvitix.fund.model;

public class BFSmsResult {
	private String MSG;
	private String BUSINESS_NO;
	
	public BFSmsResult(String msg, String businessNo) {
		this.MSG = msg;
		this.BUSINESS_NO = businessNo;
	}

	public String getMSG() {
		return MSG;
	}

	public void setMSG(String mSG) {
		this.MSG = mSG;
	}

	public String getBUSINESS_NO() {
		return BUSINESS_NO;
	}

	public void setBUSINESS_NO(String bUSINESS_NO) {
		this.BUSINESS_NO = bUSINESS_NO;
	}
}
