/*
 * Holds one snapshot of four balance and income figures as doubles, all set by the constructor and
 * each replaceable through its setter without checks.
 */
package com.belvitix.fund.model;

/**
 * 前归累计收益
 */
public class QGInfo {
	private double tillTotalValue;	//零钱理财总资产
	private double yesterdayIncome;	//昨日收益
	private double historyTotalIncome;	//累计收益
	private double tillAvailableValue;	//可用余额 getTillAvailableValue

	/**
	 * The four doubles are taken by position, so swapping two of them, for example yesterday's
	 * income and the total, compiles silently. Nothing checks that the available value stays
	 * within the total value or that any figure is non-negative.
	 */
	public QGInfo(double tillTotalValue, double yesterdayIncome, double historyTotalIncome, double tillAvailableValue) {
		this.tillTotalValue = tillTotalValue;
		this.yesterdayIncome = yesterdayIncome;
		this.historyTotalIncome = historyTotalIncome;
		this.tillAvailableValue = tillAvailableValue;
	}

	public double getTillTotalValue() {
		return tillTotalValue;
	}

	public void setTillTotalValue(double tillTotalValue) {
		this.tillTotalValue = tillTotalValue;
	}

	public double getYesterdayIncome() {
		return yesterdayIncome;
	}

	public void setYesterdayIncome(double yesterdayIncome) {
		this.yesterdayIncome = yesterdayIncome;
	}

	public double getHistoryTotalIncome() {
		return historyTotalIncome;
	}

	public void setHistoryTotalIncome(double historyTotalIncome) {
		this.historyTotalIncome = historyTotalIncome;
	}

	public double getTillAvailableValue() {
		return tillAvailableValue;
	}

	public void setTillAvailableValue(double tillAvailableValue) {
		this.tillAvailableValue = tillAvailableValue;
	}
}
