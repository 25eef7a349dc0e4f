/*
 * Bank entry built in one constructor call from a name, a string and int pair each for tenpay and
 * lianlianPay, and a list of business strings; every field also has a setter.
 */
package com.belvitix.fund.model;

import java.util.ArrayList;

public class BankInfo {
	private String bankName;
	private String tenpay;
	private int tenpayOnce;
	private String lianlianPay;
	private int lianlianPayOnce;
	private ArrayList<String> business;

	/**
	 * The business list is stored by reference, not copied, so later changes to the caller's list,
	 * or to the one getBusiness returns, show up in this object; a null list is kept as null.
	 */
	public BankInfo(String bankName, String tenpay, int tenpayOnce, String lianlianPay, int lianlianPayOnce,
			ArrayList<String> business) {
		super();
		this.bankName = bankName;
		this.tenpay = tenpay;
		this.tenpayOnce = tenpayOnce;
		this.lianlianPay = lianlianPay;
		this.lianlianPayOnce = lianlianPayOnce;
		this.business = business;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getTenpay() {
		return tenpay;
	}

	public void setTenpay(String tenpay) {
		this.tenpay = tenpay;
	}

	public int getTenpayOnce() {
		return tenpayOnce;
	}

	public void setTenpayOnce(int tenpayOnce) {
		this.tenpayOnce = tenpayOnce;
	}

	public String getLianlianPay() {
		return lianlianPay;
	}

	public void setLianlianPay(String lianlianPay) {
		this.lianlianPay = lianlianPay;

	}

	public int getLianlianPayOnce() {
		return lianlianPayOnce;
	}

	public void setLianlianPayOnce(int lianlianPayOnce) {
		this.lianlianPayOnce = lianlianPayOnce;
	}

	public ArrayList<String> getBusiness() {
		return business;
	}

	public void setBusiness(ArrayList<String> business) {
		this.business = business;
	}

}
