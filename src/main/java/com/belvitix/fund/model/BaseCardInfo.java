/*
 * Card record of nine strings, including bank number and name, bind date, bank card id and two
 * phone fields, all set in one constructor and exposed through getters and setters.
 */
package com.belvitix.fund.model;

public class BaseCardInfo {
	private String flag;
	private String bankNumber;
	private String bankName;
	private String bankSimpleName;
	/**
	 * Kept as free text; no date parsing or format check happens here.
	 */
	private String bindDate;
	private String zhSimpleName;
	private String bankCardId;
	/**
	 * usePhone and showPhone are separate fields set independently; nothing here derives one from
	 * the other.
	 */
	private String usePhone;
	private String showPhone;

	/**
	 * All nine parameters are String, so the compiler cannot catch arguments passed in the wrong
	 * order; the required order is flag, bankNumber, bankName, bankSimpleName, bindDate,
	 * zhSimpleName, bankCardId, usePhone, showPhone.
	 */
	public BaseCardInfo(String flag, String bankNumber, String bankName, String bankSimpleName, String bindDate,
			String zhSimpleName, String bankCardId, String usePhone, String showPhone) {
		this.flag = flag;
		this.bankNumber = bankNumber;
		this.bankName = bankName;
		this.bankSimpleName = bankSimpleName;
		this.bindDate = bindDate;
		this.zhSimpleName = zhSimpleName;
		this.bankCardId = bankCardId;
		this.usePhone = usePhone;
		this.showPhone = showPhone;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getBankNumber() {
		return bankNumber;
	}

	public void setBankNumber(String bankNumber) {
		this.bankNumber = bankNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankSimpleName() {
		return bankSimpleName;
	}

	public void setBankSimpleName(String bankSimpleName) {
		this.bankSimpleName = bankSimpleName;
	}

	public String getBindDate() {
		return bindDate;
	}

	public void setBindDate(String bindDate) {
		this.bindDate = bindDate;
	}

	public String getZhSimpleName() {
		return zhSimpleName;
	}

	public void setZhSimpleName(String zhSimpleName) {
		this.zhSimpleName = zhSimpleName;
	}

	public String getBankCardId() {
		return bankCardId;
	}

	public void setBankCardId(String bankCardId) {
		this.bankCardId = bankCardId;
	}

	public String getUsePhone() {
		return usePhone;
	}

	public void setUsePhone(String usePhone) {
		this.usePhone = usePhone;
	}

	public String getShowPhone() {
		return showPhone;
	}

	public void setShowPhone(String showPhone) {
		this.showPhone = showPhone;
	}
}
