/*
 * Holds the details of a custom fund combination as plain fields with getters and setters, plus an
 * array of Positions entries for the funds it holds. Amount limits such as maxSubBala, addMinbala
 * and startMinbala are kept as strings, while totalLargeApplyingMax is a double, so callers must
 * parse the string ones before doing arithmetic. Unlike the other models here, it is not
 * Parcelable and carries no @SerializedName mappings.
 */
package com.belvitix.fund.model;

/**
 * 自定义组合详情
 */

public class CustomGroupDetail {

    private String maxSubBala;
    private String riskLevel;
    private String combCode;
    private String addMinbala;
    private String startMinbala;
    private String account;
    private String combName;
    private int isNoticeRiskWarning;
    /**
     * getPositions and setPositions hand over the same array reference, so changes to its elements
     * are seen by every holder; it is null if never set.
     */
    private Positions[] positions;
    private double totalLargeApplyingMax;

    private String combStatus; //组合状态

    public String getMaxSubBala() {
        return maxSubBala;
    }

    public void setMaxSubBala(String maxSubBala) {
        this.maxSubBala = maxSubBala;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getCombCode() {
        return combCode;
    }

    public void setCombCode(String combCode) {
        this.combCode = combCode;
    }

    public String getAddMinbala() {
        return addMinbala;
    }

    public void setAddMinbala(String addMinbala) {
        this.addMinbala = addMinbala;
    }

    public String getStartMinbala() {
        return startMinbala;
    }

    public void setStartMinbala(String startMinbala) {
        this.startMinbala = startMinbala;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCombName() {
        return combName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public int getIsNoticeRiskWarning() {
        return isNoticeRiskWarning;
    }

    public void setIsNoticeRiskWarning(int isNoticeRiskWarning) {
        this.isNoticeRiskWarning = isNoticeRiskWarning;
    }

    public Positions[] getPositions() {
        return positions;
    }

    public void setPositions(Positions[] positions) {
        this.positions = positions;
    }

    public double getTotalLargeApplyingMax() {
        return totalLargeApplyingMax;
    }

    public void setTotalLargeApplyingMax(double totalLargeApplyingMax) {
        this.totalLargeApplyingMax = totalLargeApplyingMax;
    }

    public String getCombStatus() {
        return combStatus;
    }

    public void setCombStatus(String combStatus) {
        this.combStatus = combStatus;
    }

    /**
     * Prints only the first seven string fields; isNoticeRiskWarning, positions,
     * totalLargeApplyingMax and combStatus are left out of the output.
     */
    @Override
    public String toString() {
        return "CustomGroupDetail{" +
                "maxSubBala='" + maxSubBala + '\'' +
                ", riskLevel='" + riskLevel + '\'' +
                ", combCode='" + combCode + '\'' +
                ", addMinbala='" + addMinbala + '\'' +
                ", startMinbala='" + startMinbala + '\'' +
                ", account='" + account + '\'' +
                ", combName='" + combName + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so each instance needs an enclosing CustomGroupDetail to be
     * created; all its fields are strings, including fundScale.
     */
    public class Positions {
        /**
         * Package-private, so code in com.belvitix.fund.model can read these fields directly as
         * well as through the getters.
         */
        String shareType;
        String fundCode;
        String fundName;
        String riskLevel;
        String fundScale;
        String fundType;

        public String getFundType() {
            return fundType;
        }

        public void setFundType(String fundType) {
            this.fundType = fundType;
        }

        public String getFundScale() {
            return fundScale;
        }

        public void setFundScale(String fundScale) {
            this.fundScale = fundScale;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public void setRiskLevel(String riskLevel) {
            this.riskLevel = riskLevel;
        }

        public String getFundName() {
            return fundName;
        }

        public void setFundName(String fundName) {
            this.fundName = fundName;
        }

        public String getFundCode() {
            return fundCode;
        }

        public void setFundCode(String fundCode) {
            this.fundCode = fundCode;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }
    }
}
