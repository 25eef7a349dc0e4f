/*
 * Holds seven user counts: registered and trading users for this month, this year and in total,
 * plus valNum. All seven are set together by the constructor and each can be changed later through
 * its own setter.
 */
package com.belvitix.fund.model;

public class StoreCustomer {

  /** 本月注册用户数 */
  private int regCountMonth;
  /** 本年度注册用户数 */
  private int regCountYear;
  /** 累计注册用户数 */
  private int totalRegCustomer;
  /** 本月交易用户数 */
  private int investCountMonth;
  /** 本年度交易用户数 */
  private int investCountYear;
  /** 累计有交易用户数 */
  private int investorTotal;
  /** 有效用户数 */
  private int valNum;

  /**
   * Takes the seven ints in field order: the three registration counts, the three trading counts,
   * then valNum. All are ints, so arguments in the wrong order still compile.
   */
  public StoreCustomer(
      int regCountMonth,
      int regCountYear,
      int totalRegCustomer,
      int investCountMonth,
      int investCountYear,
      int investorTotal,
      int valNum) {
    // Values are stored unchecked; negative counts or a month count above the yearly one are
    // accepted.
    this.regCountMonth = regCountMonth;
    this.regCountYear = regCountYear;
    this.totalRegCustomer = totalRegCustomer;
    this.investCountMonth = investCountMonth;
    this.investCountYear = investCountYear;
    this.investorTotal = investorTotal;
    this.valNum = valNum;
  }

  public int getRegCountMonth() {
    return regCountMonth;
  }

  /**
   * Each setter changes one count only; totals are not recomputed from the month or year figures.
   */
  public void setRegCountMonth(int regCountMonth) {
    this.regCountMonth = regCountMonth;
  }

  public int getRegCountYear() {
    return regCountYear;
  }

  public void setRegCountYear(int regCountYear) {
    this.regCountYear = regCountYear;
  }

  public int getTotalRegCustomer() {
    return totalRegCustomer;
  }

  public void setTotalRegCustomer(int totalRegCustomer) {
    this.totalRegCustomer = totalRegCustomer;
  }

  public int getInvestCountMonth() {
    return investCountMonth;
  }

  public void setInvestCountMonth(int investCountMonth) {
    this.investCountMonth = investCountMonth;
  }

  public int getInvestCountYear() {
    return investCountYear;
  }

  public void setInvestCountYear(int investCountYear) {
    this.investCountYear = investCountYear;
  }

  public int getInvestorTotal() {
    return investorTotal;
  }

  public void setInvestorTotal(int investorTotal) {
    this.investorTotal = investorTotal;
  }

  /**
   * valNum is set only by the constructor or setValNum, and no other count is derived from it.
   */
  public int getValNum() {
    return valNum;
  }

  public void setValNum(int valNum) {
    this.valNum = valNum;
  }
}
