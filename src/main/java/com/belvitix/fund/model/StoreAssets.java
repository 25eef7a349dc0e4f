/*
 * Holds trade amounts for two kinds of trade, ZX and PS, each as this month, this year and a
 * running total. All six values are set by the constructor and can each be replaced through a
 * setter.
 */
package com.belvitix.fund.model;

public class StoreAssets {
  /**
   * Each kind has three doubles in the same month, year, total order, which the constructor
   * follows.
   */
  private double amountZXMonth;
  private double amountZXYear;
  /** 累计指下交易总额 */
  private double amountZX;
  /**
   * The PS values mirror the ZX ones above: month, year, then total.
   */
  private double amountPSMonth;
  private double amountPSYear;
  private double amountPS;

  /**
   * Takes all six values by position, ZX first then PS. Because every argument is a double,
   * swapping two of them compiles without error and silently mixes up the figures.
   */
  public StoreAssets(
      double amountZXMonth,
      double amountZXYear,
      double amountZX,
      double amountPSMonth,
      double amountPSYear,
      double amountPS) {
    // Copied as given with no range checks, so a month figure larger than the year figure is kept
    // as is.
    this.amountZXMonth = amountZXMonth;
    this.amountZXYear = amountZXYear;
    this.amountZX = amountZX;
    this.amountPSMonth = amountPSMonth;
    this.amountPSYear = amountPSYear;
    this.amountPS = amountPS;
  }

  /** 本月 指下 交易额 */
  public double getAmountZXMonth() {
    return amountZXMonth;
  }

  /**
   * Setters replace one figure without touching the related month, year or total values.
   */
  public void setAmountZXMonth(double amountZXMonth) {
    this.amountZXMonth = amountZXMonth;
  }

  /** 本年度 指下交易额 */
  public double getAmountZXYear() {
    return amountZXYear;
  }

  public void setAmountZXYear(double amountZXYear) {
    this.amountZXYear = amountZXYear;
  }

  /** 累计 指下 交易总额 */
  public double getAmountZX() {
    return amountZX;
  }

  public void setAmountZX(double amountZX) {
    this.amountZX = amountZX;
  }

  /** 本月 坪上 交易额 */
  public double getAmountPSMonth() {
    return amountPSMonth;
  }

  public void setAmountPSMonth(double amountPSMonth) {
    this.amountPSMonth = amountPSMonth;
  }

  /** 本年度 坪上 交易额 */
  public double getAmountPSYear() {
    return amountPSYear;
  }

  public void setAmountPSYear(double amountPSYear) {
    this.amountPSYear = amountPSYear;
  }

  /** 累计 坪上 交易总额 */
  public double getAmountPS() {
    return amountPS;
  }

  public void setAmountPS(double amountPS) {
    this.amountPS = amountPS;
  }
}
