/*
 * Holds the string flags that decide whether the compliance questionnaire card is shown.
 * needShowDialog and needShowDialogMust read only forceShowCard and showCard, and treat "1" as on
 * and every other value, null included, as off. The per-scenario flags are only stored and printed
 * by this class.
 */
package com.belvitix.fund.model;

/**
 * 合规性答题校验结果
 *
 * forceShowCard：是否需要强制答题（“1”代表强制答题）
 * showCard：是否需要提示答题（“1”代表需要提示）
 * 其余字段为各业务场景（开户、购买、赎回、定投、调仓）的答卷展示标志
 */
public class ComplianceCheckMode {

    private String showCard;
    private String forceShowCard;
    private String purchaseShowCard;
    private String redeemShowCard;
    private String fixedPlanShowCard;
    private String adjustShowCard;
    private String openAccountShowCard;

    public String getShowCard() {
        return showCard;
    }

    public void setShowCard(String showCard) {
        this.showCard = showCard;
    }

    public String getForceShowCard() {
        return forceShowCard;
    }

    public void setForceShowCard(String forceShowCard) {
        this.forceShowCard = forceShowCard;
    }

    /**
     * Forcing implies showing. For example, forceShowCard "0" with showCard "1" returns true here
     * while needShowDialogMust returns false, and both fields null return false.
     */
    public boolean needShowDialog(){
        if ("1".equals(forceShowCard)) {
            return true;
        }
        if ("1".equals(showCard)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the card is forced. Callers can check this after needShowDialog to tell a
     * mandatory card from an optional prompt.
     */
    public boolean needShowDialogMust(){
        return "1".equals(forceShowCard);
    }

    public String getPurchaseShowCard() {
        return purchaseShowCard;
    }

    public void setPurchaseShowCard(String purchaseShowCard) {
        this.purchaseShowCard = purchaseShowCard;
    }

    public String getRedeemShowCard() {
        return redeemShowCard;
    }

    public void setRedeemShowCard(String redeemShowCard) {
        this.redeemShowCard = redeemShowCard;
    }

    public String getFixedPlanShowCard() {
        return fixedPlanShowCard;
    }

    public void setFixedPlanShowCard(String fixedPlanShowCard) {
        this.fixedPlanShowCard = fixedPlanShowCard;
    }

    public String getAdjustShowCard() {
        return adjustShowCard;
    }

    public void setAdjustShowCard(String adjustShowCard) {
        this.adjustShowCard = adjustShowCard;
    }

    public String getOpenAccountShowCard() {
        return openAccountShowCard;
    }

    public void setOpenAccountShowCard(String openAccountShowCard) {
        this.openAccountShowCard = openAccountShowCard;
    }

    /**
     * Prints all seven flags, including the scenario flags that the decision methods ignore.
     */
    @Override
    public String toString() {
        return "ComplianceCheckMode{" +
                "showCard='" + showCard + '\'' +
                ", forceShowCard='" + forceShowCard + '\'' +
                ", purchaseShowCard='" + purchaseShowCard + '\'' +
                ", redeemShowCard='" + redeemShowCard + '\'' +
                ", fixedPlanShowCard='" + fixedPlanShowCard + '\'' +
                ", adjustShowCard='" + adjustShowCard + '\'' +
                ", openAccountShowCard='" + openAccountShowCard + '\'' +
                '}';
    }
}
