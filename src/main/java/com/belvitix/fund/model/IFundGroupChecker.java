/*
 * Exposes a fund's code, name, risk and risk-warning notice flag.
 */
package com.belvitix.fund.model;

/**
 * 基金组合接口
 */

public interface IFundGroupChecker {

    boolean isNoticeRiskWarning();

    String getRisk();

    String getFundName();

    String getFundCode();
}
