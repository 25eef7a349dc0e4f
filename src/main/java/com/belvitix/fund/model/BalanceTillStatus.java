/*
 * Card number, bank name, an int support flag and a status, with plain accessors and one boolean
 * check.
 */
package com.belvitix.fund.model;

public class BalanceTillStatus {
	private String BANKCARD_NO;
	private String BANK_NAME;
	private int IS_SUPPORT_QGBK;
	/**
	 * Starts at -1 rather than Java's default 0, so an unset status can be told apart from a
	 * status of 0.
	 */
	private int status = -1;

	public int getIS_SUPPORT_QGBK() {
		return IS_SUPPORT_QGBK;
	}

	public void setIS_SUPPORT_QGBK(int IS_SUPPORT_QGBK) {
		this.IS_SUPPORT_QGBK = IS_SUPPORT_QGBK;
	}

	/**
	 * True only for exactly 1; 0, 2 or any other value gives false.
	 */
	public boolean hasSupportQgbk() {
		return this.IS_SUPPORT_QGBK == 1;
	}

	public String getBANKCARD_NO() {
		return BANKCARD_NO;
	}

	public void setBANKCARD_NO(String BANKCARD_NO) {
		this.BANKCARD_NO = BANKCARD_NO;
	}

	public String getBANK_NAME() {
		return BANK_NAME;
	}

	public void setBANK_NAME(String BANK_NAME) {
		this.BANK_NAME = BANK_NAME;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
