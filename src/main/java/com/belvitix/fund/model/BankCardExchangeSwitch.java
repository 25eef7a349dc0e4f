/*
 * Serializable wrapper around a single cardSwitch string, held as text rather than as a boolean.
 */
package com.belvitix.fund.model;

import java.io.Serializable;

public class BankCardExchangeSwitch implements Serializable {
	private String cardSwitch;

	public String getCardSwitch() {
		return cardSwitch;
	}

	public void setCardSwitch(String cardSwitch) {
		this.cardSwitch = cardSwitch;
	}
}
