/*
 * Describes a fund portfolio, with its managers and its list of component funds. It implements
 * IFundGroupChecker, so a caller can read the name, code, risk level and warning flag without
 * knowing the concrete type. getRisk picks which risk to report: when the warning flag is 1 and
 * components exist, it gives the highest component risk; otherwise it gives the portfolio's own
 * riskLevel. CompositionBean implements the same interface for each component, with its warning
 * flag fixed to false. Two string fields are converted only when read: exitAdjustingTrade becomes
 * a boolean, and personalHighestBuyAmount becomes a double.
 */
package com.belvitix.fund.model.ymmodel;

import android.text.TextUtils;

import com.belvitix.fund.model.IFundGroupChecker;

import java.util.List;

public class YMFundGroupDetail implements IFundGroupChecker {

    private String poInfo;
    /**
     * Declared as Object rather than a number or string, so any reader must check its runtime type
     * before using it; the component-level unitYield in CompositionBean is a String.
     */
    private Object unitYield;
    private String poCode;
    private double minAmount;
    private String poTrait;
    private int riskLevel;
    private int groupStyle;
    /**
     * Kept as an int flag; both isNoticeRiskWarning and getRisk treat only the value 1 as on, and
     * 0, 2 or any other value as off.
     */
    private int isNoticeRiskWarning;
    private String createDate;
    private String sharpe;
    private String yearlyRoe;
    private String dailyRate;
    private String annualRate;
    private String volatility;
    private String maxDrawdown;
    private String navDate;
    private String poNav;
    private String poPinciple;
    private String poTarget;
    private String poCommon;
    private String poName;
    private String tradeRule;
    private String adjustedOn;
    private double fixAmount;
    private double increasAmount;
    private String subAccountCode;
    private int groupStatus;
    private int createLength;
    private double totalLargeApplyingMax;
    /**
     * Has no getter or setter; the only way to read it is hasAdjustingTrade.
     */
    private String exitAdjustingTrade;
    /**
     * Stored as text and parsed again on every call to getPersonalHighestBuyAmount, so a bad value
     * fails at read time, not when it is stored.
     */
    private String personalHighestBuyAmount;
    /**
     * PoManagersBean is package-private, so code outside this package can receive this list
     * through the public getter but cannot name its element type.
     */
    private List<PoManagersBean> poManagers;
    /**
     * May be null or empty; getRisk checks both before it iterates.
     */
    private List<CompositionBean> composition;

    public String getSubAccountCode() {
        return subAccountCode;
    }

    public void setSubAccountCode(String subAccountCode) {
        this.subAccountCode = subAccountCode;
    }

    public String getYearlyRoe() {
        return yearlyRoe;
    }

    public void setYearlyRoe(String yearlyRoe) {
        this.yearlyRoe = yearlyRoe;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public int getCreateLength() {
        return createLength;
    }

    public void setCreateLength(int createLength) {
        this.createLength = createLength;
    }

    public String getPoTarget() {
        return poTarget;
    }

    public void setPoTarget(String poTarget) {
        this.poTarget = poTarget;
    }

    public String getMaxDrawdown() {
        return maxDrawdown;
    }

    public void setMaxDrawdown(String maxDrawdown) {
        this.maxDrawdown = maxDrawdown;
    }

    public String getAnnualRate() {
        return annualRate;
    }

    public void setAnnualRate(String annualRate) {
        this.annualRate = annualRate;
    }

    public String getVolatility() {
        return volatility;
    }

    public void setVolatility(String volatility) {
        this.volatility = volatility;
    }

    public String getDailyRate() {
        return dailyRate;
    }

    public void setDailyRate(String dailyRate) {
        this.dailyRate = dailyRate;
    }

    public String getPoInfo() {
        return poInfo;
    }

    public void setPoInfo(String poInfo) {
        this.poInfo = poInfo;
    }

    public Object getUnitYield() {
        return unitYield;
    }

    public void setUnitYield(Object unitYield) {
        this.unitYield = unitYield;
    }

    public String getPoCode() {
        return poCode;
    }

    public void setPoCode(String poCode) {
        this.poCode = poCode;
    }

    public String getPoPinciple() {
        return poPinciple;
    }

    public void setPoPinciple(String poPinciple) {
        this.poPinciple = poPinciple;
    }

    public String getTradeRule() {
        return tradeRule;
    }

    public void setTradeRule(String tradeRule) {
        this.tradeRule = tradeRule;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getSharpe() {
        return sharpe;
    }

    public void setSharpe(String sharpe) {
        this.sharpe = sharpe;
    }

    public String getNavDate() {
        return navDate;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public double getFixAmount() {
        return fixAmount;
    }

    public void setFixAmount(double fixAmount) {
        this.fixAmount = fixAmount;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }


    public double getIncreasAmount() {
        return increasAmount;
    }

    public void setIncreasAmount(double increasAmount) {
        this.increasAmount = increasAmount;
    }

    public String getPoCommon() {
        return poCommon;
    }

    public void setPoCommon(String poCommon) {
        this.poCommon = poCommon;
    }

    public String getPoName() {
        return poName;
    }

    public void setPoName(String poName) {
        this.poName = poName;
    }

    public String getPoTrait() {
        return poTrait;
    }

    public void setPoTrait(String poTrait) {
        this.poTrait = poTrait;
    }

    public String getPoNav() {
        return poNav;
    }

    public void setPoNav(String poNav) {
        this.poNav = poNav;
    }

    public String getAdjustedOn() {
        return adjustedOn;
    }

    public void setAdjustedOn(String adjustedOn) {
        this.adjustedOn = adjustedOn;
    }

    public List<PoManagersBean> getPoManagers() {
        return poManagers;
    }

    public void setPoManagers(List<PoManagersBean> poManagers) {
        this.poManagers = poManagers;
    }

    public List<CompositionBean> getComposition() {
        return composition;
    }

    public void setComposition(List<CompositionBean> composition) {
        this.composition = composition;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }


    public int getGroupStyle() {
        return groupStyle;
    }

    public void setGroupStyle(int groupStyle) {
        this.groupStyle = groupStyle;
    }

    public int getIsNoticeRiskWarning() {
        return isNoticeRiskWarning;
    }

    public void setIsNoticeRiskWarning(int isNoticeRiskWarning) {
        this.isNoticeRiskWarning = isNoticeRiskWarning;
    }

    public double getTotalLargeApplyingMax() {
        return totalLargeApplyingMax;
    }

    public void setTotalLargeApplyingMax(double totalLargeApplyingMax) {
        this.totalLargeApplyingMax = totalLargeApplyingMax;
    }

    /**
     * With the warning flag at 1 and component risk levels [3, 5, 2], this returns "5" and ignores
     * the portfolio's own riskLevel, even when that is higher, such as 6. With the flag at 0, it
     * returns riskLevel, e.g. "4". The result is always a decimal string of an int.
     */
    @Override
    public String getRisk() {
        // Only an exact 1 switches to the component scan.
        if (isNoticeRiskWarning == 1) {
            if (composition != null && composition.size() > 0) {
                // Because the running maximum starts at 0, components whose levels are all 0 or
                // negative give "0" rather than the portfolio's riskLevel.
                int maxRisk = 0;
                for (CompositionBean compositionBean : composition) {
                    int realRisk = compositionBean.getRiskLevel();
                    // Strict comparison, so ties keep the earlier maximum; since tied values are
                    // equal, the returned number is the same either way.
                    if (realRisk > maxRisk)
                        maxRisk = realRisk;
                }
                return String.valueOf(maxRisk);
            }
            // A null or empty component list with the flag on falls back to the same value as the
            // flag-off branch.
            return String.valueOf(riskLevel);
        }
        return String.valueOf(riskLevel);
    }

    @Override
    public boolean isNoticeRiskWarning() {
        return isNoticeRiskWarning == 1;
    }

    @Override
    public String getFundName() {
        // The interface's name and code map straight onto poName and poCode; null passes through
        // unchanged.
        return poName;
    }

    @Override
    public String getFundCode() {
        return poCode;
    }

    public boolean hasAdjustingTrade() {
        // Null-safe exact match: only the string "1" gives true, and null gives false.
        return TextUtils.equals(exitAdjustingTrade, "1");
    }

    /**
     * Null, the empty string and the literal text "null" all give 0. "5000" gives 5000.0, and
     * surrounding spaces are accepted because Double.parseDouble trims them. Any other non-numeric
     * text, such as "abc", throws NumberFormatException to the caller.
     */
    public double getPersonalHighestBuyAmount() {
        if (!TextUtils.isEmpty(personalHighestBuyAmount) && !"null".equals(personalHighestBuyAmount))
            return Double.parseDouble(personalHighestBuyAmount);
        else return 0;
    }

    /**
     * Accepts the raw string; the getter's double result is derived from it on every read, so the
     * setter and getter types differ.
     */
    public void setPersonalHighestBuyAmount(String personalHighestBuyAmount) {
        this.personalHighestBuyAmount = personalHighestBuyAmount;
    }

    static class PoManagersBean {

        private boolean verified;
        private String poManagerName;
        private String poManagerDesc;
        private String poManagerId;
        private String poManagerAvatarUrl;
        private String poManagerRichDesc;

        public String getPoManagerId() {
            return poManagerId;
        }

        public void setPoManagerId(String poManagerId) {
            this.poManagerId = poManagerId;
        }

        public void setPoManagerAvatarUrl(String poManagerAvatarUrl) {
            this.poManagerAvatarUrl = poManagerAvatarUrl;
        }

        public String getPoManagerName() {
            return poManagerName;
        }

        public void setPoManagerName(String poManagerName) {
            this.poManagerName = poManagerName;
        }

        public String getPoManagerDesc() {
            return poManagerDesc;
        }

        public void setPoManagerDesc(String poManagerDesc) {
            this.poManagerDesc = poManagerDesc;
        }

        public String getPoManagerRichDesc() {
            return poManagerRichDesc;
        }

        public void setPoManagerRichDesc(String poManagerRichDesc) {
            this.poManagerRichDesc = poManagerRichDesc;
        }

        public boolean isVerified() {
            return verified;
        }

        public void setVerified(boolean verified) {
            this.verified = verified;
        }

    }

    /**
     * Public and static, so callers can build and inspect components on their own, unlike
     * PoManagersBean.
     */
    public static class CompositionBean implements IFundGroupChecker {

        /**
         * A separate level from riskLevel; neither getRisk here nor the outer scan reads it.
         */
        private int amacRisk5Level;
        private String prodType;
        private String unitYield;
        private int riskLevel;
        private String nav;
        private String dailyReturn;
        private String percent;
        private String fundType;
        private String navDate;
        private String prodCode;
        private String yearlyRoe;
        private String prodName;


        public String getProdType() {
            return prodType;
        }

        public void setProdType(String prodType) {
            this.prodType = prodType;
        }

        public String getProdCode() {
            return prodCode;
        }

        public void setProdCode(String prodCode) {
            this.prodCode = prodCode;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getNav() {
            return nav;
        }

        public void setNav(String nav) {
            this.nav = nav;
        }

        public String getNavDate() {
            return navDate;
        }

        public void setNavDate(String navDate) {
            this.navDate = navDate;
        }

        public String getFundType() {
            return fundType;
        }

        public void setFundType(String fundType) {
            this.fundType = fundType;
        }

        /**
         * This is the value the outer getRisk compares across components to find the maximum.
         */
        public int getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(int riskLevel) {
            this.riskLevel = riskLevel;
        }

        public int getAmacRisk5Level() {
            return amacRisk5Level;
        }

        public void setAmacRisk5Level(int amacRisk5Level) {
            this.amacRisk5Level = amacRisk5Level;
        }

        public String getYearlyRoe() {
            return yearlyRoe;
        }

        public void setYearlyRoe(String yearlyRoe) {
            this.yearlyRoe = yearlyRoe;
        }

        public String getUnitYield() {
            return unitYield;
        }

        public void setUnitYield(String unitYield) {
            this.unitYield = unitYield;
        }

        public String getDailyReturn() {
            return dailyReturn;
        }

        public void setDailyReturn(String dailyReturn) {
            this.dailyReturn = dailyReturn;
        }

        /**
         * Returns riskLevel as text; an unset level gives "0".
         */
        @Override
        public String getRisk() {
            return String.valueOf(riskLevel);
        }

        @Override
        public String getFundName() {
            return prodName;
        }

        @Override
        public String getFundCode() {
            return prodCode;
        }

        /**
         * Always false, so a component never asks for a warning itself; only the enclosing
         * portfolio's flag does.
         */
        @Override
        public boolean isNoticeRiskWarning() {
            return false;
        }
    }

}
