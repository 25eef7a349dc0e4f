/*
 * Holds a fee and availability setting: a type, integer bounds feeMin and feeMax, a charge rate, a
 * one-off fee, a free count, and a close flag with its description. It only stores these values
 * and does no fee arithmetic itself. The one derived answer is isWithdrawClose.
 */
package com.belvitix.fund.model;

public class TXWithDraw {
    /**
     * The two type constants are private, so code outside this class reads them only through these
     * getters and can compare getType() against them. A method body may refer to constants
     * declared below it, because they are set before any call runs.
     */
    public static int getTypeOnce(){return TYPE_ONCE;}
    public static int getTypeRate(){return TYPE_RATE;}
    private final static int TYPE_ONCE = 1;
    private final static int TYPE_RATE = 2;
    // type: 1 固定费用, 2 按百分比
    private int type;
    /**
     * The bounds are ints while chargeRate and onceFee are doubles. This class never combines
     * them, so any rounding between them happens in the caller.
     */
    private int feeMax;
    private int feeMin;
    private double chargeRate;
    private int freeCount;
    private double onceFee;
    private String closeDesc;
    private int withDrawClose;

    public TXWithDraw(int type, int feeMax, int feeMin, double chargeRate, int freeCount, double onceFee, String closeDesc, int withDrawClose) {
        this.type = type;
        this.feeMax = feeMax;
        this.feeMin = feeMin;
        this.chargeRate = chargeRate;
        this.freeCount = freeCount;
        this.onceFee = onceFee;
        this.closeDesc = closeDesc;
        this.withDrawClose = withDrawClose;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFeeMax() {
        return feeMax;
    }

    public void setFeeMax(int feeMax) {
        this.feeMax = feeMax;
    }

    public int getFeeMin() {
        return feeMin;
    }

    public void setFeeMin(int feeMin) {
        this.feeMin = feeMin;
    }

    public double getChargeRate() {
        return chargeRate;
    }

    public void setChargeRate(double chargeRate) {
        this.chargeRate = chargeRate;
    }

    public int getFreeCount() {
        return freeCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public double getOnceFee() {
        return onceFee;
    }

    public void setOnceFee(double onceFee) {
        this.onceFee = onceFee;
    }

    public String getCloseDesc() {
        return closeDesc;
    }

    public void setCloseDesc(String closeDesc) {
        this.closeDesc = closeDesc;
    }

    public int getWithDrawClose() {
        return withDrawClose;
    }

    public void setWithDrawClose(int withDrawClose) {
        this.withDrawClose = withDrawClose;
    }

    /**
     * True only when withDrawClose is exactly 1; 0, 2 or any other value gives false.
     */
    public boolean isWithdrawClose(){
        return withDrawClose == 1;
    }
}
