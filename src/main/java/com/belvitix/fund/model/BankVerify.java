/*
 * Holds a channel number, a simple name, a remark and an error message, all set together in the
 * only constructor and replaceable through setters.
 */
package com.belvitix.fund.model;

public class BankVerify {
	private int channel;
	private String simpleName;
	private String remark;
	private String errorMsg;

	/**
	 * Arguments go in the order channel, simpleName, remark, errorMsg; the last three are all
	 * String, so swapping them compiles without complaint.
	 */
	public BankVerify(int channel, String simpleName, String remark, String errorMsg) {
		super();
		this.channel = channel;
		this.simpleName = simpleName;
		this.remark = remark;
		this.errorMsg = errorMsg;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

}
