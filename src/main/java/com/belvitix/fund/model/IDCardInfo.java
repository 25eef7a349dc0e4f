/*
 * Holds string flags that decide whether an ID-card prompt is shown. needShowDialog and
 * needShowDialogMust turn the two general flags into booleans, and each counts only the exact
 * string "1" as set.
 */
package com.belvitix.fund.model;

public class IDCardInfo {
    /**
     * These fields are public as well as having accessors, so callers can read or write them
     * without going through the setters.
     */
    public String showCard;
    public String forceShowCard;
    /**
     * The per-operation flags are stored and returned unchanged, and neither dialog check reads
     * them.
     */
    public String purchaseShowCard;//单笔购买是否需要上传确认
    public String redeemShowCard;//赎回/预约赎回/定投是否需要上传确认
    public String fixedPlanShowCard;//创建定投是否需要上传确认
    public String adjustShowCard;//修改定投是否需要上传确认
    public String openAccountShowCard;//申请开户是否需要上传确认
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
     * 推荐弹出Dialog
     */
    public boolean needShowDialog(){
        // forceShowCard is checked first, so a forced flag gives true whatever showCard holds. A
        // null or any value other than "1" counts as off, and calling equals on the literal means
        // no exception is thrown.
        if("1".equals(forceShowCard)){
            return true;
        }else if("1".equals(showCard)){
            return true;
        }
        return false;
    }

    /**
     * 强制弹出Dialog
     */
    public boolean needShowDialogMust(){
        // Ignores showCard, so with showCard "1" and forceShowCard "0" this returns false while
        // needShowDialog returns true.
        if("1".equals(forceShowCard)){
            return true;
        }
        return false;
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
}
