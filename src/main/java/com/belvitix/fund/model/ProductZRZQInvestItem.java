/*
 * Holds one investment record under a transfer: who invested, when, how much, the share taken, a
 * bonus amount, a sequence number and a transfer state code. It has only the implicit no-argument
 * constructor, so fields start at 0 or null until the setters fill them.
 */
package com.belvitix.fund.model;

public class ProductZRZQInvestItem {


	private double HONGLI_AMOUNT;



	private String INVEST_DATE;



	private int TRANSFER_STATE;



	private int SEQ;



	private String INVEST_USER;



	/**
	 * ACCEPT_SHARE is an int, so it counts whole shares only, while INVEST_AMOUNT below is a
	 * double.
	 */
	private int ACCEPT_SHARE;



	private double INVEST_AMOUNT;


/**投资红利*/
	public double getHONGLI_AMOUNT() {
		return HONGLI_AMOUNT;
	}

	public void setHONGLI_AMOUNT(double HONGLI_AMOUNT) {
		this.HONGLI_AMOUNT = HONGLI_AMOUNT;
	}

	public String getINVEST_DATE() {
		return INVEST_DATE;
	}

	public void setINVEST_DATE(String INVEST_DATE) {
		this.INVEST_DATE = INVEST_DATE;
	}

	public int getTRANSFER_STATE() {
		return TRANSFER_STATE;
	}

	public void setTRANSFER_STATE(int TRANSFER_STATE) {
		this.TRANSFER_STATE = TRANSFER_STATE;
	}

	/**
	 * 序号
     */
	public int getSEQ() {
		return SEQ;
	}

	public void setSEQ(int SEQ) {
		this.SEQ = SEQ;
	}

	public String getINVEST_USER() {
		return INVEST_USER;
	}

	public void setINVEST_USER(String INVEST_USER) {
		this.INVEST_USER = INVEST_USER;
	}

	/**受让份额*/
	public int getACCEPT_SHARE() {
		return ACCEPT_SHARE;
	}

	public void setACCEPT_SHARE(int ACCEPT_SHARE) {
		this.ACCEPT_SHARE = ACCEPT_SHARE;
	}

	public double getINVEST_AMOUNT() {
		return INVEST_AMOUNT;
	}

	public void setINVEST_AMOUNT(double INVEST_AMOUNT) {
		this.INVEST_AMOUNT = INVEST_AMOUNT;
	}
}
