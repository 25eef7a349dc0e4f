/*
 * Describes one bank card record with its balance, creation time and application status, all given
 * at once through the constructor. A static helper maps a raw status code to one of the three
 * applyStatue values the class defines. A caller can store that result through setApplyStatue or
 * pass it to the constructor.
 */
package com.belvitix.fund.model;

public class HistoryCard {
    /**
     * These private codes 0, 1 and 2 are the only results the static getApplyStatue can return.
     */
    private static final int STATUE_APPLY_FAIL = 1;//审核失败
    private static final int STATUE_APPLY_NONE = 2;//未申请
    private static final int STATUE_APPLYING = 0;//申请中

    private String simpleName;//银行类型名称
    private String bankName;//银行名称
    private String cardNumber;//银行卡号
    private double shengYu; //1000,000.00
    private String createTime;//2017-09-05 09:28:01
    private int applyStatue;//0正在申请中 1申请失败 2此类型没有申请过
    private String tid;
    private boolean isLose;
    private int applyingCount;

    private String checkRemark;//审核失败原因

    /**
     * Takes all ten fields from arguments in declaration order, and there is no constructor
     * without arguments.
     */
    public HistoryCard(String simpleName, String bankName, String cardNumber, double shengYu, String createTime, int applyStatue, String tid, boolean isLose, int applyingCount, String checkRemark) {
        this.simpleName = simpleName;
        this.bankName = bankName;
        this.cardNumber = cardNumber;
        this.shengYu = shengYu;
        this.createTime = createTime;
        this.applyStatue = applyStatue;
        this.tid = tid;
        this.isLose = isLose;
        this.applyingCount = applyingCount;
        this.checkRemark = checkRemark;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public double getShengYu() {
        return shengYu;
    }

    public void setShengYu(double shengYu) {
        this.shengYu = shengYu;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getApplyStatue() {
        return applyStatue;
    }

    public void setApplyStatue(int applyStatue) {
        this.applyStatue = applyStatue;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public boolean isLose() {
        return isLose;
    }

    public void setIsLose(boolean isLose) {
        this.isLose = isLose;
    }

    public int getApplyingCount() {
        return applyingCount;
    }

    public void setApplyingCount(int applyingCount) {
        this.applyingCount = applyingCount;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    /**
     * Maps a raw status to an applyStatue code: 0, 1 and 3 give 0 (applying), 2 and 5 give 1
     * (failed), and anything else, such as 4, 6 or -1, gives 2. This static method is separate
     * from the instance getApplyStatue(), which returns the stored field.
     */
    public static int getApplyStatue(int status) {
        switch (status) {
            case 0:
            case 1:
                return STATUE_APPLYING; //0
            case 2:
            case 5:
                return STATUE_APPLY_FAIL; //1
            case 3:
                return STATUE_APPLYING; //0
            default:
                return STATUE_APPLY_NONE;

        }
    }

}
