/*
 * A bean for one statement row, filled by field name from the server's upper-case keys and exposed
 * through camel-case accessors. Three int flags are read only as booleans, with 1 meaning yes, so
 * a missing key reads as 0 and the answer is no.
 */
package com.belvitix.fund.model;

/**
 * One row of the cash (balance) account statement, rows of the cash detail list. The keys are the
 * server's upper-case names. isShowBalance is not part of a row: the request copies the list-level
 * ISSHOWBALANCE flag onto every row.
 */
public class CashDetail {

    /**
     * Direction value of a credit; any other value is a debit.
     */
    public static final int IN_OR_OUT_INCOME = 1;

    /**
     * The upper-case field names are what a field-based JSON mapper matches. Renaming them would
     * leave the fields unfilled.
     */
    private String ID;
    /**
     * Business name of the row, e.g. 充值, 提现, 转入钱柜.
     */
    private String TYPENAME;
    private String REMARK;
    /**
     * Amounts are doubles, so formatting for display is left to the caller.
     */
    private double AMOUNT;
    /**
     * Balance after this row; negative when the server has none to show.
     */
    private double ACCOUNTBALANCE;
    /**
     * "yyyy-MM-dd HH:mm:ss"; the list groups rows by the date part.
     */
    private String TIME;
    /**
     * 1 when money came into the account, otherwise money went out.
     */
    private int INOROUT;
    /**
     * 1 when the row is a transfer from the balance into the till, which has a detail page.
     */
    private int ISTOTILL;

    private int isShowBalance;

    public String getId() {
        return ID;
    }

    public void setId(String id) {
        this.ID = id;
    }

    public String getTypeName() {
        return TYPENAME;
    }

    public void setTypeName(String typeName) {
        this.TYPENAME = typeName;
    }

    public String getRemark() {
        return REMARK;
    }

    public void setRemark(String remark) {
        this.REMARK = remark;
    }

    public double getAmount() {
        return AMOUNT;
    }

    public void setAmount(double amount) {
        this.AMOUNT = amount;
    }

    public double getAccountBalance() {
        return ACCOUNTBALANCE;
    }

    public void setAccountBalance(double accountBalance) {
        this.ACCOUNTBALANCE = accountBalance;
    }

    public String getTime() {
        return TIME;
    }

    public void setTime(String time) {
        this.TIME = time;
    }

    public int getInOrOut() {
        return INOROUT;
    }

    public void setInOrOut(int inOrOut) {
        this.INOROUT = inOrOut;
    }

    public boolean isMoneyIncome() {
        // Any value other than 1, including 0 from a missing key, counts as money going out.
        return INOROUT == IN_OR_OUT_INCOME;
    }

    public boolean isBallanceToTill() {
        // There is no raw getter; the flag is read only through this test.
        return ISTOTILL == 1;
    }

    public void setIsToTill(int isToTill) {
        this.ISTOTILL = isToTill;
    }

    public boolean isShowBalance() {
        // Rows the request did not copy the flag onto keep 0 and hide the balance.
        return isShowBalance == 1;
    }

    public void setIsShowBalance(int isShowBalance) {
        this.isShowBalance = isShowBalance;
    }
}
