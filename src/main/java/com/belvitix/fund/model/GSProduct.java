/*
 * Holds one product holding in a user's list, built through one of two static factories that both
 * call a single private constructor with a type flag. The bank factory passes 0 and gives the
 * transfer and listing fields fixed values, while the non-bank factory passes 1 and takes those
 * fields from its arguments. After construction every field is plain mutable state behind getters
 * and setters. The three checks isShowSZNImg, isShowJXImg and isAutoInvest compare stored codes
 * against fixed numbers rather than reading a stored flag.
 */
package com.belvitix.fund.model;

public class GSProduct {
    private static final int PRODUCT_TYPE_YHLC = 0;
    private static final int PRODUCT_TYPE_NO_YHLC = 1;

    /**
     * Only the value 1 makes isAutoInvest() return true; 0, -1 or any other stored code reads as
     * not automatic.
     */
    private static final int AUTO_INVEST = 1;

    /**
     * Product type codes run from 1 to 6, and newBankInstance hard-codes productTypeId 5, the same
     * number as TYPE_YHLC.
     */
    public static final int TYPE_DHT = 1; //定活通
    public static final int TYPE_KYT = 2;
    public static final int TYPE_LYT = 3;
    public static final int TYPE_PSLC = 4;
    public static final int TYPE_YHLC = 5;
    public static final int TYPE_AYT = 6;

    //产品筛选
    public static final int TYPE_XYT = 1;
    /**
     * State codes run from 0 to 12 with no gaps, and STATE_ALL takes 0 so a filter can ask for
     * every state. TYPE_XYT just above is also 1, the same number as TYPE_DHT, so a bare 1 cannot
     * show which of the two was meant.
     */
    public static final int STATE_ALL = 0; //全部
    public static final int STATE_MJZ = 1; //募集中
    public static final int STATE_CYZ = 2; //存续中
    public static final int STATE_YZR = 3; //已转让
    public static final int STATE_YQS = 4; //已清算
    public static final int STATE_RGZ = 5; //认购中
    public static final int STATE_ZRZ = 6; //转让中
    public static final int STATE_YLB = 7; //已流标
    public static final int STATE_DGZ = 8;
    public static final int STATE_DGCG = 9;
    public static final int STATE_YXZ = 10;
    public static final int STATE_QSZ = 11; //清算中
    public static final int STATE_KZR = 12; //可转让

    /**
     * Builds a holding with type 0 and bankShortName from bank_name, and sets everything else to
     * fixed values. These are -1 for transferAmount, transferHongli, investSchedul,
     * expectedInterest, targetTypeId, investFlag and activityLogo, null for transferApplyTime,
     * transferId and endDate, false for isShowImg, 0 for applyInterestAdd and
     * ps_rose_interest_rate, and 5 for productTypeId. Because targetTypeId is -1, both image
     * checks return false for such an object.
     */
    public static GSProduct newBankInstance(String account_id, double principal, int invest_state, String product_id, String product_name, String local_end_date, double rose_interest_ratio, double pb_rose_interest_rate, double r_rose_interest_rate, double rose_interest_rate_ps, String bank_name, int isAutoInvest, String systemDate) {
        return new GSProduct(0, account_id, principal, invest_state, product_id, product_name, local_end_date, rose_interest_ratio, pb_rose_interest_rate, r_rose_interest_rate, rose_interest_rate_ps, bank_name, -1, -1, null, null, -1, 5, -1, null, -1, -1, false, -1, 0, 0, isAutoInvest, systemDate);
    }

    /**
     * Builds a holding with type 1 and a null bankShortName, and passes every other argument to
     * the constructor in the same order.
     */
    public static GSProduct newNoBankInstance(String account_id, double principal, int invest_state, String product_id, String product_name, String local_end_date, double rose_interest_ratio, double pb_rose_interest_rate, double r_rose_interest_rate, double rose_interest_rate_ps, double repayment_rose_rate_ps, double interest, String transfer_apply_time, String transfer_id, double transfer_money, int product_type_id, double expected_interest, String end_date, int target_type_id, int investFlag, boolean isShowImg, int activityLogo, double applyInterestAdd, double psRoseInterestRate, int isAutoInvest, String systemDate) {
        return new GSProduct(1, account_id, principal, invest_state, product_id, product_name, local_end_date, rose_interest_ratio, pb_rose_interest_rate, r_rose_interest_rate, rose_interest_rate_ps, null, repayment_rose_rate_ps, interest, transfer_apply_time, transfer_id, transfer_money, product_type_id, expected_interest, end_date, target_type_id, investFlag, isShowImg, activityLogo, applyInterestAdd, psRoseInterestRate, isAutoInvest, systemDate);
    }

    /**
     * Copies each argument into a field by position, and several parameters land under different
     * names. principal goes to investAmount, local_end_date to applyEndDate, rose_interest_ratio
     * to applyInterest, pb_rose_interest_rate to paybackInterest, r_rose_interest_rate to
     * actInterest, rose_interest_rate_ps to ungatherInterest, repayment_rose_rate_ps to
     * transferAmount, interest to transferHongli, and transfer_money to investSchedul. Both
     * factories depend on this exact argument order, so adding or moving a parameter means
     * changing both calls.
     */
    private GSProduct(int type, String account_id, double principal, int invest_state, String product_id, String product_name, String local_end_date, double rose_interest_ratio, double pb_rose_interest_rate, double r_rose_interest_rate, double rose_interest_rate_ps, String bank_name, double repayment_rose_rate_ps, double interest, String transfer_apply_time, String transfer_id, double transfer_money, int product_type_id, double expected_interest, String end_date, int target_type_id, int investFlag, boolean isShowImg, int activityLogo, double applyInterestAdd, double psRoseInterestRate, int isAutoInvest, String systemDate) {
        this.type = type;
        this.accountId = account_id;
        this.investAmount = principal;
        this.investState = invest_state;
        this.productId = product_id;
        this.productName = product_name;
        this.applyEndDate = local_end_date;
        this.applyInterest = rose_interest_ratio;
        this.paybackInterest = pb_rose_interest_rate;
        this.actInterest = r_rose_interest_rate;
        this.ungatherInterest = rose_interest_rate_ps;
        this.bankShortName = bank_name;
        this.transferAmount = repayment_rose_rate_ps;
        this.transferHongli = interest;
        this.transferApplyTime = transfer_apply_time;
        this.transferId = transfer_id;
        this.investSchedul = transfer_money;
        this.productTypeId = product_type_id;
        this.expectedInterest = expected_interest;
        this.endDate = end_date;
        this.targetTypeId = target_type_id;
        this.investFlag = investFlag;
        this.isShowImg = isShowImg;
        this.activityLogo = activityLogo;
        this.applyInterestAdd = applyInterestAdd;
        this.ps_rose_interest_rate = psRoseInterestRate;
        this.isAutoInvest = isAutoInvest;
        this.systemDate = systemDate;
    }

    /**
     * Set only by the two factories or by setType, and nothing in this class branches on it.
     */
    private int type;//0银行 1非银行
    private String accountId;//用户实体账户
    private double investAmount;//投资本金
    private int investState;//投资状态
    private String productId;//产品ID
    private String productName;//产品名称
    private String applyEndDate; //截止持有时间
    private double applyInterest;
    private double paybackInterest;
    private double actInterest;//实际收益
    private double ungatherInterest;
    private String bankShortName;//银行名称

    //如果不是银登，以下内容有值
    private double transferAmount;
    /**
     * In a holding from newBankInstance, this field and the transfer fields after it hold -1 or
     * null, not values from the caller.
     */
    private double transferHongli;
    private String transferApplyTime;//挂出时间
    private String transferId;//挂出单号
    private double investSchedul;
    /**
     * Always 5 for a holding from newBankInstance; for the other factory it is whatever the caller
     * passed.
     */
    private int productTypeId;//产品标的类型
    private double expectedInterest; //回款列表使用的收益
    private String endDate; //结束时间
    /**
     * Both image checks compare this field with 3, and bank holdings carry -1 here.
     */
    private int targetTypeId;
    private int investFlag;//前端展示标识
    private boolean isShowImg;
    /**
     * When targetTypeId is 3, this picks the image check: 1 makes isShowSZNImg true, 2 makes
     * isShowJXImg true, and any other value makes neither true.
     */
    private int activityLogo;
    private double applyInterestAdd;//加息
    /**
     * Filled from the psRoseInterestRate factory argument; bank holdings get 0.
     */
    private double ps_rose_interest_rate;

    private String systemDate;//当前系统时间

    /**
     * The constructor always overwrites the -1 initializer, because it is the only constructor.
     */
    private int isAutoInvest = -1;//是否自动投资

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public double getInvestAmount() {
        return investAmount;
    }

    public void setInvestAmount(double investAmount) {
        this.investAmount = investAmount;
    }

    public int getInvestState() {
        return investState;
    }

    public void setInvestState(int investState) {
        this.investState = investState;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getApplyEndDate() {
        return applyEndDate;
    }

    public void setApplyEndDate(String applyEndDate) {
        this.applyEndDate = applyEndDate;
    }

    public double getApplyInterest() {
        return applyInterest;
    }

    public void setApplyInterest(double applyInterest) {
        this.applyInterest = applyInterest;
    }

    public double getPaybackInterest() {
        return paybackInterest;
    }

    public void setPaybackInterest(double paybackInterest) {
        this.paybackInterest = paybackInterest;
    }

    public double getActInterest() {
        return actInterest;
    }

    public void setActInterest(double actInterest) {
        this.actInterest = actInterest;
    }

    public double getUngatherInterest() {
        return ungatherInterest;
    }

    public void setUngatherInterest(double ungatherInterest) {
        this.ungatherInterest = ungatherInterest;
    }

    public String getBankShortName() {
        return bankShortName;
    }

    public void setBankShortName(String bankShortName) {
        this.bankShortName = bankShortName;
    }

    public double getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }

    public double getTransferHongli() {
        return transferHongli;
    }

    public void setTransferHongli(double transferHongli) {
        this.transferHongli = transferHongli;
    }

    public String getTransferApplyTime() {
        return transferApplyTime;
    }

    public void setTransferApplyTime(String transferApplyTime) {
        this.transferApplyTime = transferApplyTime;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public double getInvestSchedul() {
        return investSchedul;
    }

    public void setInvestSchedul(double investSchedul) {
        this.investSchedul = investSchedul;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public double getExpectedInterest() {
        return expectedInterest;
    }

    public void setExpectedInterest(double expectedInterest) {
        this.expectedInterest = expectedInterest;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String end_date) {
        this.endDate = end_date;
    }

    public int getInvestFlag() {
        return investFlag;
    }

    public void setInvestFlag(int investFlag) {
        this.investFlag = investFlag;
    }

    /**
     * Returns the flag exactly as passed to the factory or to setShowImg, and unlike the two
     * checks below it is not derived from other fields.
     */
    public boolean isShowImg() {
        return isShowImg;
    }
    /**
     * True only when targetTypeId is 3 and activityLogo is 1. For example, targetTypeId 3 with
     * activityLogo 2 gives false here and true in isShowJXImg, so at most one of the two can be
     * true at a time.
     */
    public boolean isShowSZNImg() {
        return targetTypeId == 3 && activityLogo == 1;
    }
    /**
     * Same test as isShowSZNImg but with activityLogo 2; any targetTypeId other than 3 makes both
     * checks false.
     */
    public boolean isShowJXImg() {
        return targetTypeId == 3 && activityLogo == 2;
    }


    public void setShowImg(boolean showImg) {
        isShowImg = showImg;
    }

    public int getTargetTypeId() {
        return targetTypeId;
    }

    public void setTargetTypeId(int targetTypeId) {
        this.targetTypeId = targetTypeId;
    }

    public int getActivityLogo() {
        return activityLogo;
    }

    public void setActivityLogo(int activityLogo) {
        this.activityLogo = activityLogo;
    }

    public double getApplyInterestAdd() {
        return applyInterestAdd;
    }

    public void setApplyInterestAdd(double applyInterestAdd) {
        this.applyInterestAdd = applyInterestAdd;
    }

    public double getPs_rose_interest_rate() {
        return ps_rose_interest_rate;
    }

    public void setPs_rose_interest_rate(double ps_rose_interest_rate) {
        this.ps_rose_interest_rate = ps_rose_interest_rate;
    }

    public int getIsAutoInvest() {
        return isAutoInvest;
    }

    public void setIsAutoInvest(int isAutoInvest) {
        this.isAutoInvest = isAutoInvest;
    }

    /**
     * Reduces the stored code to yes or no, while getIsAutoInvest returns the raw code, for
     * example 0 or -1, to callers that need it.
     */
    public boolean isAutoInvest() {
        return isAutoInvest == AUTO_INVEST;
    }

    public String getSystemDate() {
        return systemDate;
    }

    public void setSystemDate(String systemDate) {
        this.systemDate = systemDate;
    }
}
