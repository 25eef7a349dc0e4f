/*
 * Holds one bound bank account as four strings, set together by the constructor and changeable
 * through setters with no checks; any of them stays null if null is passed.
 */
package com.belvitix.fund.model;

public class QGBank {
	private String accountSubId;	//理财资金账号；
	private String tradeAccount;	//理财账号；
	private String bankCardNo;	//银行卡号；
	private String bankName;	//银行卡名称；

	/**
	 * All four parameters are Strings, so arguments passed in the wrong order still compile and
	 * end up in the wrong fields.
	 */
	public QGBank(String accountSubId, String tradeAccount, String bankCardNo, String bankName) {
		this.accountSubId = accountSubId;
		this.tradeAccount = tradeAccount;
		this.bankCardNo = bankCardNo;
		this.bankName = bankName;
	}

	public String getAccountSubId() {
		return accountSubId;
	}

	public void setAccountSubId(String accountSubId) {
		this.accountSubId = accountSubId;
	}

	public String getTradeAccount() {
		return tradeAccount;
	}

	public void setTradeAccount(String tradeAccount) {
		this.tradeAccount = tradeAccount;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
