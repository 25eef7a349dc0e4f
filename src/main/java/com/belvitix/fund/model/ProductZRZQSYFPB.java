/*
 * Holds one row of a payback schedule: the period number, the planned date as a string, two
 * principal figures and the interest. Fields start at 0 or null and are set one at a time through
 * the setters.
 */
package com.belvitix.fund.model;

public class ProductZRZQSYFPB {



	/**
	 * 回款本金
	 */
	private int PAYBACK_CAPTAIL;



	/**
	 * 剩余本金
	 */
	private int LEFT_CAPTIAL;



	/**
	 * 预计回款时间
	 */
	private String PLAN_PAYBACK_DATE;



	/**
	 * 回款利息
	 */
	private double PAYBACK_INTEREST;



	/**
	 * 回款期数
	 */
	private int PAYBACK_TIMES;

	/**
	 * PAYBACK_CAPTAIL and LEFT_CAPTIAL are ints while PAYBACK_INTEREST is a double, so the two
	 * principal figures hold whole units only.
	 */
	public int getPAYBACK_CAPTAIL() {
		return PAYBACK_CAPTAIL;
	}

	public void setPAYBACK_CAPTAIL(int PAYBACK_CAPTAIL) {
		this.PAYBACK_CAPTAIL = PAYBACK_CAPTAIL;
	}

	public int getLEFT_CAPTIAL() {
		return LEFT_CAPTIAL;
	}

	public void setLEFT_CAPTIAL(int LEFT_CAPTIAL) {
		this.LEFT_CAPTIAL = LEFT_CAPTIAL;
	}

	public String getPLAN_PAYBACK_DATE() {
		return PLAN_PAYBACK_DATE;
	}

	public void setPLAN_PAYBACK_DATE(String PLAN_PAYBACK_DATE) {
		this.PLAN_PAYBACK_DATE = PLAN_PAYBACK_DATE;
	}

	public double getPAYBACK_INTEREST() {
		return PAYBACK_INTEREST;
	}

	public void setPAYBACK_INTEREST(double PAYBACK_INTEREST) {
		this.PAYBACK_INTEREST = PAYBACK_INTEREST;
	}

	public int getPAYBACK_TIMES() {
		return PAYBACK_TIMES;
	}

	public void setPAYBACK_TIMES(int PAYBACK_TIMES) {
		this.PAYBACK_TIMES = PAYBACK_TIMES;
	}

}
