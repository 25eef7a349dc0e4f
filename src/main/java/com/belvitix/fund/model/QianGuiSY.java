/*
 * Holds one dated pair of income ratios, set together by the constructor; the date stays a string
 * and the two ratios are doubles.
 */
package com.belvitix.fund.model;

/**
 * 前归理财收益
 */
public class QianGuiSY {
	private String date;
	private double hfIncomeratio;
	private double incomeratio;

	/**
	 * Both ratios are doubles taken by position, so passing them in swapped order still compiles
	 * without any error.
	 */
	public QianGuiSY(String date, double hfIncomeratio, double incomeratio) {
		this.date = date;
		this.hfIncomeratio = hfIncomeratio;
		this.incomeratio = incomeratio;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getHfIncomeratio() {
		return hfIncomeratio;
	}

	public void setHfIncomeratio(double hfIncomeratio) {
		this.hfIncomeratio = hfIncomeratio;
	}

	public double getIncomeratio() {
		return incomeratio;
	}

	public void setIncomeratio(double incomeratio) {
		this.incomeratio = incomeratio;
	}
}
