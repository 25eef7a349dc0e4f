/*
 * Serializable holder for three strings, adjustNum, poCode and paymentMethodId, each read and
 * written by a plain getter and setter; any of them may be null, as nothing here checks the
 * values.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class AdjustMode implements Serializable {

	private String adjustNum;
	private String poCode;
	private String paymentMethodId;

	public String getAdjustNum() {
		return adjustNum;
	}

	public void setAdjustNum(String adjustNum) {
		this.adjustNum = adjustNum;
	}

	public String getPoCode() {
		return poCode;
	}

	public void setPoCode(String poCode) {
		this.poCode = poCode;
	}

	public String getPaymentMethodId() {
		return paymentMethodId;
	}

	public void setPaymentMethodId(String paymentMethodId) {
		this.paymentMethodId = paymentMethodId;
	}
}
