/*
 * Product record kept package-private, so only code in this package can build or use it. The
 * eighteen-argument constructor copies every value into its field, and the getters and setters
 * expose each one. isProductEnable is the one derived answer and comes from productState. Because
 * productState is mutable, that answer can change after construction whenever setProductState is
 * called.
 */
package com.belvitix.fund.model;

class KBProduct {
    /**
     * Public state codes 8 and 5; neither equals STATE_INVEST, so a product in either state
     * reports false from isProductEnable.
     */
    public static final int STATE_BUILD = 8;
    public static final int STATE_FULL = 5;
    /**
     * Type codes 0 to 3, public for callers; the constructor accepts any int for the type fields
     * without checking them against these.
     */
    public static final int TYPE_ZX = 0, TYPE_PS = 1, TYPE_ZR = 2, TYPE_TY = 3;
    /**
     * Private, so callers test for this state through isProductEnable rather than comparing
     * productState with 4 themselves.
     */
    private static final int STATE_INVEST = 4;

    /**
     * No field is final and each has a setter, so an instance is a mutable snapshot; the
     * constructor is the only place that sets them all at once.
     */
    private int targetTypeId, borrowEndDay;
    private String productId, productName, borrowMonthTypeName, productCode,
            productPubDate, diZhiYaTypeName, appleEndDate;
    private int productTypeId;
    private double applyInterest, borrowAmount, investSchedul;
    private int xinShouBiao, borrowMonthType, productState, couPonsType, productLimitTypeId;


    /**
     * Copies arguments in order with no checks. Several neighbours share a type, such as
     * targetTypeId and borrowEndDay (both int) or applyInterest and borrowAmount (both double), so
     * swapping them compiles and silently stores the values in the wrong fields.
     */
    public KBProduct(int targetTypeId, int borrowEndDay, String productId, String productName, String borrowMonthTypeName, int productTypeId, String productCode, String productPubDate, double applyInterest, double borrowAmount, int xinShouBiao, double investSchedul, int borrowMonthType, String diZhiYaTypeName, int productState, int couPonsType, int productLimitTypeId, String appleEndDate) {
        this.targetTypeId = targetTypeId;
        this.borrowEndDay = borrowEndDay;
        this.productId = productId;
        this.productName = productName;
        this.borrowMonthTypeName = borrowMonthTypeName;
        this.productTypeId = productTypeId;
        this.productCode = productCode;
        this.productPubDate = productPubDate;
        this.applyInterest = applyInterest;
        this.borrowAmount = borrowAmount;
        this.xinShouBiao = xinShouBiao;
        this.investSchedul = investSchedul;
        this.borrowMonthType = borrowMonthType;
        this.diZhiYaTypeName = diZhiYaTypeName;
        this.productState = productState;
        this.couPonsType = couPonsType;
        this.productLimitTypeId = productLimitTypeId;
        this.appleEndDate = appleEndDate;
    }

    /**
     * True only for state 4: productState 4 gives true, while 5 (STATE_FULL), 8 (STATE_BUILD) or
     * any other code gives false.
     */
    public boolean isProductEnable() {
        return productState == STATE_INVEST;
    }

    public int getTargetTypeId() {
        return targetTypeId;
    }

    public void setTargetTypeId(int targetTypeId) {
        this.targetTypeId = targetTypeId;
    }

    public int getBorrowEndDay() {
        return borrowEndDay;
    }

    public void setBorrowEndDay(int borrowEndDay) {
        this.borrowEndDay = borrowEndDay;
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

    public String getBorrowMonthTypeName() {
        return borrowMonthTypeName;
    }

    public void setBorrowMonthTypeName(String borrowMonthTypeName) {
        this.borrowMonthTypeName = borrowMonthTypeName;
    }

    public int getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductPubDate() {
        return productPubDate;
    }

    public void setProductPubDate(String productPubDate) {
        this.productPubDate = productPubDate;
    }

    public double getApplyInterest() {
        return applyInterest;
    }

    public void setApplyInterest(double applyInterest) {
        this.applyInterest = applyInterest;
    }

    public double getBorrowAmount() {
        return borrowAmount;
    }

    public void setBorrowAmount(double borrowAmount) {
        this.borrowAmount = borrowAmount;
    }

    public int getXinShouBiao() {
        return xinShouBiao;
    }

    public void setXinShouBiao(int xinShouBiao) {
        this.xinShouBiao = xinShouBiao;
    }

    public double getInvestSchedul() {
        return investSchedul;
    }

    public void setInvestSchedul(double investSchedul) {
        this.investSchedul = investSchedul;
    }

    public int getBorrowMonthType() {
        return borrowMonthType;
    }

    public void setBorrowMonthType(int borrowMonthType) {
        this.borrowMonthType = borrowMonthType;
    }

    public String getDiZhiYaTypeName() {
        return diZhiYaTypeName;
    }

    public void setDiZhiYaTypeName(String diZhiYaTypeName) {
        this.diZhiYaTypeName = diZhiYaTypeName;
    }

    public int getProductState() {
        return productState;
    }

    /**
     * Changing the state here is what flips isProductEnable; setting 4 enables the product and any
     * other value disables it.
     */
    public void setProductState(int productState) {
        this.productState = productState;
    }

    public int getCouPonsType() {
        return couPonsType;
    }

    public void setCouPonsType(int couPonsType) {
        this.couPonsType = couPonsType;
    }

    public int getProductLimitTypeId() {
        return productLimitTypeId;
    }

    public void setProductLimitTypeId(int productLimitTypeId) {
        this.productLimitTypeId = productLimitTypeId;
    }

    public String getAppleEndDate() {
        return appleEndDate;
    }

    public void setAppleEndDate(String appleEndDate) {
        this.appleEndDate = appleEndDate;
    }
}
