/*
 * Gson-mapped range of invest rates and invest days, plus a rate id, a start amount and a
 * selection flag that has no key annotation.
 */
package com.belvitix.fund.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AutoInvestAreaInfo implements Serializable {
	public static final int LARGE_DAY = 9999;
	@SerializedName("MIN_INVEST_RATE")
	private double minInvestRate;
	@SerializedName("MAX_INVEST_RATE")
	private double maxInvestRate;
	@SerializedName("MIN_INVEST_DAYS")
	private int minInvestDay;
	/**
	 * The JSON keys are plural (MIN_INVEST_DAYS, MAX_INVEST_DAYS) while the fields are singular;
	 * the annotation is what links them, so it must stay if the field is renamed.
	 */
	@SerializedName("MAX_INVEST_DAYS")
	private int maxInvestDay;
	@SerializedName("RATE_ID")
	private int rateId;
	@SerializedName("INVEST_START")
	private int investStart;//INVEST_START：*元到x元
	/**
	 * Gson reads this under its own field name when that key is present; otherwise it keeps the
	 * initial true, because the implicit no-argument constructor runs the field initializer.
	 */
	private boolean isSelected = true;

	public double getMinInvestRate() {
		return minInvestRate;
	}

	public void setMinInvestRate(double minInvestRate) {
		this.minInvestRate = minInvestRate;
	}

	public double getMaxInvestRate() {
		return maxInvestRate;
	}

	public void setMaxInvestRate(double maxInvestRate) {
		this.maxInvestRate = maxInvestRate;
	}

	public int getMinInvestDay() {
		return minInvestDay;
	}

	public void setMinInvestDay(int minInvestDay) {
		this.minInvestDay = minInvestDay;
	}

	public int getMaxInvestDay() {
		return maxInvestDay;
	}

	public void setMaxInvestDay(int maxInvestDay) {
		this.maxInvestDay = maxInvestDay;
	}

	public int getRateId() {
		return rateId;
	}

	public void setRateId(int rateId) {
		this.rateId = rateId;
	}

	public int getInvestStart() {
		return investStart;
	}

	public void setInvestStart(int investStart) {
		this.investStart = investStart;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
