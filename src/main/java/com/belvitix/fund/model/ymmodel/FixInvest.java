/*
 * Models one fixed-investment order with its plan, payment, status and cancellation details, and
 * lets Android pass it between components as a Parcelable. writeToParcel writes 22 strings and one
 * byte in a fixed order, and the private Parcel constructor reads them back in that same order.
 * CREATOR hands that constructor to the platform. Almost every value, amounts and ratios included,
 * is kept as a String, so callers parse numbers and dates themselves.
 */
package com.belvitix.fund.model.ymmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class FixInvest implements Parcelable {

    /**
     * brokerOrderNo : STR202009280116070000000002
     * cancelable : true
     * confirmStatus : 1
     * orderCancelledOn : null
     * orderConfirmDate : null
     * orderCode : W000000000000180124
     * orderCreatedOn : 2020-09-28 01:16:07
     * orderId : 4785083208508289024
     * orderTradeDate : 2020-09-29 00:00:00
     * payStatus : P001
     * paymentMethodId : cz
     * poCode : A000000000000800228
     * poDesc : FIRSTPOLAYER,123123
     * poName : 理财组合一
     * poRichDesc : 图文描述，格式图文描述一样如<p>123123<br/><img src='http://img.csrc.gov.cn/INSPURXML/attfj/8318/2018/11/2093e92d0b7b42348ead9232cb578c5b/images/da37398292914450bf3c1778a0587aef.jpg' width='100%'><br/></p>
     * redeemRatio : 0
     * redeemShareAsset : 0
     * scene : I
     * tradeAmount : 1
     * walletId : null
     */

    private String orderId;//交易id	String	必填	是	64
    private String orderCode;//交易码	String	必填	是	64
    private String poCode;//理财组合编码	String	必填	是	64
    private String poName;//理财组合名称	String	必填	是	64
    private String poDesc;//	String	必填	是	64
    /**
     * The sample above shows HTML markup in this value, so it needs rich-text rendering rather
     * than plain display.
     */
    private String poRichDesc;//	String	必填	是	64
    private String brokerOrderNo;//	String	必填	是	64
    private String paymentMethodId;//支付方式：ye=余额支付cz=出账签约支付	String	必填	是	64
    private String scene;//	String	必填	是	64
    private String orderCreatedOn;//下单时间	yyyyMMdd HH:mm:ss	必填	是	64
    private String orderTradeDate;//定投下單日期
    /**
     * Held as text, so the sample value "1" must be parsed before arithmetic; the same holds for
     * redeemRatio and redeemShareAsset below.
     */
    private String tradeAmount;//	Double	必填	是	64
    private String redeemRatio;//	Double	必填	是	64
    private String redeemShareAsset;//	zhfe	Double	必填	是	64
    private String walletId;//余额支付时关联的eed账户ID，出账支付不需要传	String	非必填	是	64
    private String payStatus;//交易状态	String	必填	是	64
    /**
     * Compared as text, so a caller checking for the listed states must use "0", "1" or "2"; a
     * null value matches none of them.
     */
    private String confirmStatus;//0 从未定投，1 定投中，2 已暂停定投	String	必填	是	64
    private String orderConfirmDate;//支付成功时的时间（精确到 秒）	yyyyMMdd HH:mm:ss	非必填	是	64
    /**
     * A primitive, so it is false until set, and it is the only field parcelled as a byte rather
     * than a string.
     */
    private boolean cancelable;//是否可以撤单：true=可以撤单	Boolean	非必填	是	64
    private String orderCancelledOn;//撤单时间	yyyyMMdd HH:mm:ss	非必填	是	64
    private String investPlanId;//定投编号	String	必填	是	64
    private String errorMessage;//定投失败原因
    private String originalOrderId;//原始交易id

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPoCode() {
        return poCode;
    }

    public void setPoCode(String poCode) {
        this.poCode = poCode;
    }

    public String getPoName() {
        return poName;
    }

    public void setPoName(String poName) {
        this.poName = poName;
    }

    public String getPoDesc() {
        return poDesc;
    }

    public void setPoDesc(String poDesc) {
        this.poDesc = poDesc;
    }

    public String getPoRichDesc() {
        return poRichDesc;
    }

    public void setPoRichDesc(String poRichDesc) {
        this.poRichDesc = poRichDesc;
    }

    public String getBrokerOrderNo() {
        return brokerOrderNo;
    }

    public void setBrokerOrderNo(String brokerOrderNo) {
        this.brokerOrderNo = brokerOrderNo;
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getOrderCreatedOn() {
        return orderCreatedOn;
    }

    public void setOrderCreatedOn(String orderCreatedOn) {
        this.orderCreatedOn = orderCreatedOn;
    }

    public String getOrderTradeDate() {
        return orderTradeDate;
    }

    public void setOrderTradeDate(String orderTradeDate) {
        this.orderTradeDate = orderTradeDate;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getRedeemRatio() {
        return redeemRatio;
    }

    public void setRedeemRatio(String redeemRatio) {
        this.redeemRatio = redeemRatio;
    }

    public String getRedeemShareAsset() {
        return redeemShareAsset;
    }

    public void setRedeemShareAsset(String redeemShareAsset) {
        this.redeemShareAsset = redeemShareAsset;
    }

    public String getWalletId() {
        return walletId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getConfirmStatus() {
        return confirmStatus;
    }

    public void setConfirmStatus(String confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public String getOrderConfirmDate() {
        return orderConfirmDate;
    }

    public void setOrderConfirmDate(String orderConfirmDate) {
        this.orderConfirmDate = orderConfirmDate;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public String getOrderCancelledOn() {
        return orderCancelledOn;
    }

    public void setOrderCancelledOn(String orderCancelledOn) {
        this.orderCancelledOn = orderCancelledOn;
    }

    public String getInvestPlanId() {
        return investPlanId;
    }

    public void setInvestPlanId(String investPlanId) {
        this.investPlanId = investPlanId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getOriginalOrderId() {
        return originalOrderId;
    }

    public void setOriginalOrderId(String originalOrderId) {
        this.originalOrderId = originalOrderId;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes defines the parcel layout. The Parcel constructor must read the
     * same fields in the same order, so adding, removing or moving a field here needs the same
     * change there, or every later field is read into the wrong variable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.orderCode);
        dest.writeString(this.poCode);
        dest.writeString(this.poName);
        dest.writeString(this.poDesc);
        dest.writeString(this.poRichDesc);
        dest.writeString(this.brokerOrderNo);
        dest.writeString(this.paymentMethodId);
        dest.writeString(this.scene);
        dest.writeString(this.orderCreatedOn);
        dest.writeString(this.orderTradeDate);
        dest.writeString(this.tradeAmount);
        dest.writeString(this.redeemRatio);
        dest.writeString(this.redeemShareAsset);
        dest.writeString(this.walletId);
        dest.writeString(this.payStatus);
        dest.writeString(this.confirmStatus);
        dest.writeString(this.orderConfirmDate);
        // true is written as byte 1 and false as 0; the constructor maps any non-zero byte back to
        // true.
        dest.writeByte(this.cancelable ? (byte) 1 : (byte) 0);
        dest.writeString(this.orderCancelledOn);
        dest.writeString(this.investPlanId);
        dest.writeString(this.errorMessage);
        dest.writeString(this.originalOrderId);
    }

    /**
     * Leaves every String null and cancelable false; the setters fill the object afterwards.
     */
    public FixInvest() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; being private, it is reached
     * from outside only through CREATOR.
     */
    private FixInvest(Parcel in) {
        this.orderId = in.readString();
        this.orderCode = in.readString();
        this.poCode = in.readString();
        this.poName = in.readString();
        this.poDesc = in.readString();
        this.poRichDesc = in.readString();
        this.brokerOrderNo = in.readString();
        this.paymentMethodId = in.readString();
        this.scene = in.readString();
        this.orderCreatedOn = in.readString();
        this.orderTradeDate = in.readString();
        this.tradeAmount = in.readString();
        this.redeemRatio = in.readString();
        this.redeemShareAsset = in.readString();
        this.walletId = in.readString();
        this.payStatus = in.readString();
        this.confirmStatus = in.readString();
        this.orderConfirmDate = in.readString();
        this.cancelable = in.readByte() != 0;
        this.orderCancelledOn = in.readString();
        this.investPlanId = in.readString();
        this.errorMessage = in.readString();
        this.originalOrderId = in.readString();
    }

    /**
     * The platform looks up this public static field by name to rebuild instances;
     * createFromParcel delegates to the private constructor, and newArray returns an array of the
     * requested size with every slot null.
     */
    public static final Parcelable.Creator<FixInvest> CREATOR = new Parcelable.Creator<FixInvest>() {
        @Override
        public FixInvest createFromParcel(Parcel source) {
            return new FixInvest(source);
        }

        @Override
        public FixInvest[] newArray(int size) {
            return new FixInvest[size];
        }
    };
}
