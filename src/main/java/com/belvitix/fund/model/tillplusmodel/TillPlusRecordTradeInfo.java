/*
 * Models the transfer-in and transfer-out trade records of one response, held in two wrappers
 * named IN and OUT that each carry a total and a list of rows. getIN and getOUT return the row
 * lists after stamping every row with TYPE_IN or TYPE_OUT, so a multi-type list adapter can tell
 * the two kinds apart through getItemType. Row fields are tied to JSON keys with Gson's
 * @SerializedName. Each row turns its raw pay status, confirm status and fund order code into a
 * display label and an icon resource. It also fills display gaps such as a missing confirm date or
 * a zero trade amount.
 */
package com.belvitix.fund.model.tillplusmodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belvitix.fund.R;
import com.belvitix.lib.base.baseadapter.MultiType;
import com.belvitix.lib.utils.ToolUtil;

import java.io.Serializable;
import java.util.List;

public class TillPlusRecordTradeInfo {
    // {
    //    "IN" : {
    //        "total" : 12,
    //        "rows" : [
    //            {
    //                "orderId":""
    //                "accountId":"",
    //               "fundOrderCode":"",
    //               "scene":scene,
    //               "paymentMethodId":value,
    //               "fundCode":value,
    //               "shareType":value,总份额/总金额
    //               "tradeShare":value,交易份额/交易金额
    //               "brokerOrderNo":"",
    //               "orderCreatedOn":102312932131, 拆
    //               "orderTradeDate":"xxx",
    //               "orderConfirmDate":"xxx",
    //               "transferIntoDate":"xxx",
    //               "fee":"xxx",
    //               "confirmStatus":"xxx",
    //               "payStatus":"xxx",
    //               "walletId":value,
    //               "investPlanId":value,
    //               "errorCode":"xxx",
    //               "errorMessage":"xxx",
    //               "cancelable",
    //
    //            }
    //        ]
    //    },
    //    "OUT" {
    //        "total" : 12,
    //        "rows" : [
    //            {
    //               "orderId":"",
    //               "accountId":""
    //               "fundOrderCode":value,
    //               "scene":value,
    //               "fundName":经办方
    //               "fundCode":value,
    //               "originFundOrderNo":value,
    //               "shareType":value,总份额/总金额
    //               "tradeShare":dec,交易份额
    //               "successShare":dec,成功份额
    //               "successAmount":dec,成功金额
    //               "brokerOrderNo":"",
    //               "orderCreatedOn":10223291292131, 拆
    //               "orderTradeDate":xxx,
    //               "orderConfirmDate":"xxx",
    //               "transferIntoDate":"xxx",
    //               "fee":"xxx",
    //               "confirmStatus":"xxx",
    //               "payStatus":"xxx",
    //               "bankCardNo":"xxx",
    //               "bankName":"xxx",
    //               "paymentMethodId":value,
    //               "walletId":value,
    //               "errorCode":"xxx",
    //               "errorMessage":"xxx"
    //            }
    //        ]
    //    }
    // }
    static class InnerDataWrapper {

        /**
         * total : 5
         * rows : []
         */

        private String total;
        /**
         * Left as parsed: it may be null or empty when the response carries no rows, and
         * getIN/getOUT pass that through unchanged.
         */
        private List<InnerData> rows;

        public String getTotal() {
            return total;
        }

        List<InnerData> getRows() {
            return rows;
        }
    }

    /**
     * Row type tags that getIN and getOUT write into InnerData.itemType; InnerData.getItemType
     * reports them to the adapter.
     */
    public final static int TYPE_IN = 1;
    public final static int TYPE_OUT = 2;
    private InnerDataWrapper IN;
    private InnerDataWrapper OUT;

    /**
     * Returns null when the IN block is absent. Otherwise it returns the wrapper's own row list
     * after setting TYPE_IN on each row. The tagging is repeated on every call and skipped when
     * ToolUtil reports the list empty, so an empty list comes back as it is.
     */
    public List<InnerData> getIN() {
        if (IN != null) {
            if (!ToolUtil.isListEmpty(IN.getRows())) {
                for (InnerData d : IN.getRows()) {
                    d.setItemType(TYPE_IN);
                }
            }
            return IN.getRows();
        }
        return null;
    }

    /**
     * Works like getIN for the OUT block but tags rows with TYPE_OUT, so rows from both lists keep
     * their own tag even after being merged into one adapter list.
     */
    public List<InnerData> getOUT() {
        if (OUT != null) {
            if (!ToolUtil.isListEmpty(OUT.getRows())) {
                for (InnerData d : OUT.getRows()) {
                    d.setItemType(TYPE_OUT);
                }
            }
            return OUT.getRows();
        }
        return null;
    }

    /**
     * One trade row from either list. It is MultiType so its itemType picks the adapter layout.
     * titleDesc, titleDetail and itemType have no listed key, and itemType is set only through
     * setItemType.
     */
    public static class InnerData implements MultiType, Serializable {

        @SerializedName("brokerOrderNo")
        private String mBrokerOrderNo;
        @SerializedName("orderCreatedOn")
        private long mOrderCreatedOn;
        @SerializedName("orderTradeDate")
        private String mOrderTradeDate;
        @SerializedName("orderConfirmDate")
        private String mOrderConfirmDate;
        @SerializedName("transferIntoDate")
        private String mTransferIntoDate;
        @SerializedName("fee")
        private String mFee;
        @SerializedName("confirmStatus")
        private String mConfirmStatus;
        @SerializedName("payStatus")
        private String mPayStatus;
        @SerializedName("errorCode")
        private String mErrorCode;
        @SerializedName("errorMessage")
        private String mErrorMessage;
        @SerializedName("walletId")
        private String mWalletId;
        @SerializedName("investPlanId")
        private String mInvestPlanId;
        @SerializedName("cancelable")
        private boolean mCancelable;
        @SerializedName("accountId")
        private String mAccountId;

        public String getOrderId() {
            return mOrderId;
        }

        @SerializedName("orderId")

        private String mOrderId;
        @SerializedName("fundOrderCode")
        private String mFundOrderCode;
        @SerializedName("scene")
        private String mScene;
        @SerializedName("paymentMethodId")
        private String mPaymentMethodId;
        @SerializedName("fundCode")
        private String mFundCode;
        @SerializedName("shareType")
        private String mShareType;
        @SerializedName("tradeShare")
        private double mTradeShare;
        @SerializedName("tradeAmount")
        private double mTradeAmount;
        @SerializedName("tradeCurrency")
        private String mTradeCurrency;
        @SerializedName("successAmount")
        private String mSuccessAmount;
        @SerializedName("successShare")
        private String mSuccessShare;
        @SerializedName("originFundOrderNo")
        private String mOriginFundOrderNo;
        @SerializedName("fundName")
        private String mFundName;
        @SerializedName("prodType")
        private String mProdType;
        @SerializedName("bankCardNo")
        private String mBankCardNo;
        @SerializedName("bankName")
        private String mBankName;


        public String getAccountId() {
            return mAccountId;
        }

        public String getPaymentMethodId() {
            return mPaymentMethodId;
        }

        public String getScene() {
            return mScene;
        }

        public String getWalletId() {
            return mWalletId;
        }

        public String getFundOrderCode() {
            return mFundOrderCode;
        }

        public String getFundCode() {
            return mFundCode;
        }

        public String getShareType() {
            return mShareType;
        }

        public String getBrokerOrderNo() {
            return mBrokerOrderNo;
        }

        public long getOrderCreatedOn() {
            return mOrderCreatedOn;
        }

        public String getOrderTradeDate() {
            return mOrderTradeDate;
        }

        /**
         * TextUtils.isEmpty treats null and an empty string alike, so a missing confirm date shows
         * as "--" instead of null.
         */
        public String getOrderConfirmDate() {
            return TextUtils.isEmpty(mOrderConfirmDate) ? "--" : mOrderConfirmDate;
        }

        public String getTransferIntoDate() {
            return mTransferIntoDate;
        }

        public String getFee() {
            return mFee;
        }

        public String getPayStatus() {
            return mPayStatus;
        }

        public String getConfirmStatus() {
            return mConfirmStatus;
        }

        public String getInvestPlanId() {
            return mInvestPlanId;
        }

        public String getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }

        public boolean isCancelable() {
            return mCancelable;
        }

        /**
         * Falls back to the trade share when the amount is exactly 0, which is also its value when
         * the tradeAmount key is absent. For example, tradeAmount absent with tradeShare 100.5
         * gives 100.5, while tradeAmount 20.0 gives 20.0 whatever the share.
         */
        public double getTradeAmount() {
            return mTradeAmount==0?mTradeShare:mTradeAmount;
        }

        public String getTradeCurrency() {
            return mTradeCurrency;
        }

        public String getSuccessAmount() {
            return mSuccessAmount;
        }

        public String getSuccessShare() {
            return mSuccessShare;
        }

        public String getOriginFundOrderNo() {
            return mOriginFundOrderNo;
        }

        public String getFundName() {
            return mFundName;
        }

        public String getProdType() {
            return mProdType;
        }

        public String getBankCardNo() {
            return mBankCardNo;
        }

        public String getBankName() {
            return mBankName;
        }

        private String titleDesc;
        private String titleDetail;
        private int itemType;

        public double getTradeShare() {
            return mTradeShare;
        }

        public String getTitleDesc() {
            return titleDesc;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Package-private and returns this; getIN and getOUT are its only callers in this file, so
         * a row not read through them keeps itemType 0.
         */
        InnerData setItemType(int type) {
            this.itemType = type;
            return this;
        }

        /**
         * The checks run in a fixed order and the first match wins, so pay status outranks confirm
         * status. For example, pay 4 with confirm 1 yields the transfer-out success label, not
         * confirm failed. The isDis argument does not affect the result.
         */
        public String getStatusDesc(boolean isDis) {
            // 3.支付失败，4.支付成功
            if (TextUtils.equals(mPayStatus, "3")) {
                return "转出失败";
            }
            if (TextUtils.equals(mPayStatus, "4")) {
                return "转出成功";
            }
            // Same test as isPorcessing: a W01 order still at pay 0 and confirm 0 is labelled
            // payment processing.
            if (TextUtils.equals(mFundOrderCode, "W01") && TextUtils.equals(mPayStatus, "0") && TextUtils.equals(mConfirmStatus, "0")) {
                return "支付处理中";
            }
            // Pay status 1 with confirm status 0 is shown as confirm failed before confirm status
            // is looked at on its own.
            if (TextUtils.equals(mPayStatus, "1") && TextUtils.equals(mConfirmStatus, "0")) {
                return "确认失败";
            }
            // 0.待确认，1.确认失败，2.确认成功，3.拆单，9.待撤单
            if (TextUtils.equals(mConfirmStatus, "1")) {
                return "确认失败";
            } else if (TextUtils.equals(mConfirmStatus, "2")) {
                return "确认成功";
            } else if (TextUtils.equals(mConfirmStatus, "9")) {
                return "已撤单";
            }
            // Reached for confirm 3 (split order), for null or unknown codes, and for confirm 0
            // when no earlier rule matched. For example, fund order code W02 with pay 0 and
            // confirm 0 lands here as order confirming.
            return "订单确认中";
        }

        /**
         * True exactly when getStatusDesc gives the payment-processing label. The condition needs
         * pay status 0, so the earlier pay 3 and pay 4 checks can never shadow it.
         */
        public boolean isPorcessing() {
            return TextUtils.equals(mFundOrderCode, "W01") && TextUtils.equals(mPayStatus, "0") && TextUtils.equals(mConfirmStatus, "0");
        }

        /**
         * Follows the same rule order as getStatusDesc so icon and label agree. icon_f pairs with
         * each failed label, icon_s with each success label, icon_q with processing and
         * confirming, and icon_p with confirm status 9.
         */
        public int getStatusIcon() {
            if (TextUtils.equals(mPayStatus, "3")) {
                return R.drawable.icon_f;
            }
            if (TextUtils.equals(mPayStatus, "4")) {
                return R.drawable.icon_s;
            }
            if (TextUtils.equals(mFundOrderCode, "W01") && TextUtils.equals(mPayStatus, "0") && TextUtils.equals(mConfirmStatus, "0")) {
                return R.drawable.icon_q;
            }
            if (TextUtils.equals(mPayStatus, "1") && TextUtils.equals(mConfirmStatus, "0")) {
                return R.drawable.icon_f;
            }
            if (TextUtils.equals(mConfirmStatus, "1")) {
                return R.drawable.icon_f;
            }
            // 0.待确认，1.确认失败，2.确认成功，3.拆单，9.待撤单
            if (TextUtils.equals(mConfirmStatus, "2")) {
                return R.drawable.icon_s;
            } else if (TextUtils.equals(mConfirmStatus, "9")) {
                return R.drawable.icon_p;
            }
            return R.drawable.icon_q;
        }

        public String getTitleDetail() {
            return titleDetail;
        }
    }
}
