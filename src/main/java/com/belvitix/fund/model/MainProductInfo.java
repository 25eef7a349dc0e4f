/*
 * Data holder for the index's promoted product, filled from upper case keys that match the field
 * names; the getters present them in camel case without conversion.
 */
package com.belvitix.fund.model;

/**
 * The product promoted on the financing index (DATA of the index banner request for
 * "wealth_index"). PRODUCT_TYPE 1 is a fund sold by subscription whose YIELD is a percentage;
 * other types are till-like products whose YIELD is shown as a net value figure.
 */
public class MainProductInfo {

    /**
     * The only product type that has a name here; any other number, including the 0 that a missing
     * PRODUCT_TYPE key leaves in the int, counts as not a fund.
     */
    public static final int PRODUCT_TYPE_FUND = 1;

    private String TITLE;
    private String SUBTITLE;
    private String PRODUCT_CODE;
    private int PRODUCT_TYPE;
    /**
     * One double serves both meanings; which display applies depends only on PRODUCT_TYPE, so the
     * two values must come from the same reply.
     */
    private double YIELD;
    /**
     * Label of the yield, e.g. 近一年收益率 or 七日年化.
     */
    private String YIELD_DESC;

    public String getTitle() {
        return TITLE;
    }

    public void setTitle(String title) {
        this.TITLE = title;
    }

    public String getSubtitle() {
        return SUBTITLE;
    }

    public void setSubtitle(String subtitle) {
        this.SUBTITLE = subtitle;
    }

    public String getProductCode() {
        return PRODUCT_CODE;
    }

    public void setProductCode(String productCode) {
        this.PRODUCT_CODE = productCode;
    }

    public int getProductType() {
        return PRODUCT_TYPE;
    }

    public void setProductType(int productType) {
        this.PRODUCT_TYPE = productType;
    }

    public double getYield() {
        return YIELD;
    }

    public void setYield(double yield) {
        this.YIELD = yield;
    }

    public String getYieldDesc() {
        return YIELD_DESC;
    }

    public void setYieldDesc(String yieldDesc) {
        this.YIELD_DESC = yieldDesc;
    }
}
