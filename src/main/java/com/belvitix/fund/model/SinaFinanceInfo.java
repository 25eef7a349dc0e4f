/*
 * Holds one index quote: name, points, price, change ratio and trading volume and amount. Setters
 * return this so a quote can be filled in one chain. isEmpty treats a quote whose three price
 * figures are all zero as having no data.
 */
package com.belvitix.fund.model;

public class SinaFinanceInfo {
    /**
     * One shared instance whose fields all start at 0 or null, so EMPTY.isEmpty() is true. The
     * setters change it in place, which every holder of EMPTY would then see.
     */
    public static final SinaFinanceInfo EMPTY = new SinaFinanceInfo();

    /**
     * 指数名称
     */
    private String name;
    /**
     * 当前点
     */
    private double curPoint;
    /**
     * 当前价格
     */
    private double curPrice;
    /**
     * 涨跌幅
     */
    private double ratio;
    /**
     * 成交量（手）
     */
    private double volumeCount;
    /**
     * 成交金额（亿元）
     */
    private double volumeAmount;

    public String getName() {
        return name;
    }

    /**
     * Returns this, as do all setters here, so calls can be chained, for example new
     * SinaFinanceInfo().setName(n).setCurPoint(p).
     */
    public SinaFinanceInfo setName(String name) {
        this.name = name;
        return this;
    }

    public double getCurPoint() {
        return curPoint;
    }

    public SinaFinanceInfo setCurPoint(double curPoint) {
        this.curPoint = curPoint;
        return this;
    }

    public double getCurPrice() {
        return curPrice;
    }

    public SinaFinanceInfo setCurPrice(double curPrice) {
        this.curPrice = curPrice;
        return this;
    }

    public double getRatio() {
        return ratio;
    }

    public SinaFinanceInfo setRatio(double ratio) {
        this.ratio = ratio;
        return this;
    }

    public double getVolumeCount() {
        return volumeCount;
    }

    public SinaFinanceInfo setVolumeCount(double volumeCount) {
        this.volumeCount = volumeCount;
        return this;
    }

    public double getVolumeAmount() {
        return volumeAmount;
    }

    public SinaFinanceInfo setVolumeAmount(double volumeAmount) {
        this.volumeAmount = volumeAmount;
        return this;
    }

    /**
     * True only when curPoint, curPrice and ratio are all exactly 0. name and the volume fields
     * are ignored, so a quote with a name and volume but zero prices still counts as empty. A
     * ratio of 0.5 with both prices at 0 gives false.
     */
    public boolean isEmpty() {
        return curPoint == 0 && curPrice == 0 && ratio == 0;
    }
}
