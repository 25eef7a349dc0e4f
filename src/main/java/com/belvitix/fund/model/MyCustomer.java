/*
 * Plain holder for one customer: an id, a name, a phone number, a registration time string and
 * three boolean flags, with no logic beyond storing values. The only constructor takes all seven
 * values, so every instance starts fully set, and the setters then change single fields.
 */
package com.belvitix.fund.model;

public class MyCustomer {

	private String id;
	private String userName;
	private String phoneNumber;
	private String registTime;
	private boolean isBK;
	private boolean isZXInvest;
	private boolean isPSInvest;

	public MyCustomer(String id, String userName, String phoneNumber, String registTime, boolean isBK,
	                  boolean isZXInvest, boolean isPSInvest) {
		this.id = id;
		this.userName = userName;
		this.phoneNumber = phoneNumber;
		this.registTime = registTime;
		this.isBK = isBK;
		this.isZXInvest = isZXInvest;
		this.isPSInvest = isPSInvest;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getRegistTime() {
		return registTime;
	}

	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}

	/**
	 * The flag accessors use is/set pairs such as isBK and setBK, the naming that bean-style tools
	 * expect for boolean properties.
	 */
	public boolean isBK() {
		return isBK;
	}

	public void setBK(boolean BK) {
		isBK = BK;
	}

	public boolean isZXInvest() {
		return isZXInvest;
	}

	public void setZXInvest(boolean ZXInvest) {
		isZXInvest = ZXInvest;
	}

	public boolean isPSInvest() {
		return isPSInvest;
	}

	public void setPSInvest(boolean PSInvest) {
		isPSInvest = PSInvest;
	}
}
