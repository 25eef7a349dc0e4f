/*
 * Fills a TextView with the purchase-confirmation paragraph and five blue, clickable document
 * names, built with MultiSpanUtil in one chained call that ends in into(tvAgreement). Each span's
 * listener does the same work. It turns tradeType into a numeric code, opens the
 * summary-and-agreement list through RnRouterMain with the fund code and a fund-or-group flag,
 * then records the click with SensorsDataAutoTrackHelper. The click handlers capture context,
 * fundCode, fundType and tradeType, so those values are read when a span is tapped, not when the
 * text is built.
 */
package com.belvitix.fund.manager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AgreementManager {

    public static void showAgreement(Context context, TextView tvAgreement, String fundCode, FundType fundType, TradeType tradeType) {
        MultiSpanUtil.create("      已阅读基金产品资料概要、基金合同、招募说明书、风险揭示书等法律文件，确认是本人自主决定购买，符合本人投资目标。点击“确定”按钮视同同意购买相关的服务协议。")
                .append("基金产品资料概要").setTextColorFromRes(R.color.fund_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mapping is PURCHASE to "1", AIP to "3" and SMART_AIP to "4". A null
                        // tradeType fails every == test, so null is passed to the router.
                        String tradeTypeStr = null;
                        if (tradeType == TradeType.PURCHASE) {
                            tradeTypeStr = "1";
                        } else if (tradeType == TradeType.AIP) {
                            tradeTypeStr = "3";
                        } else if (tradeType == TradeType.SMART_AIP) {
                            tradeTypeStr = "4";
                        }
                        // 基金传入0，组合传1
                        RnRouterMain.pushToSummaryAndAgreementList(context, fundCode, tradeTypeStr, fundType == FundType.FUND ? "0" : "1");
                        // The click is tracked only after the router call returns, so an exception
                        // thrown while opening the page skips tracking.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .append("基金合同").setTextColorFromRes(R.color.fund_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same trade-type mapping is repeated in all five span listeners, so
                        // changing a code means editing each copy.
                        String tradeTypeStr = null;
                        if (tradeType == TradeType.PURCHASE) {
                            tradeTypeStr = "1";
                        } else if (tradeType == TradeType.AIP) {
                            tradeTypeStr = "3";
                        } else if (tradeType == TradeType.SMART_AIP) {
                            tradeTypeStr = "4";
                        }
                        // 基金传入0，组合传1
                        RnRouterMain.pushToSummaryAndAgreementList(context, fundCode, tradeTypeStr, fundType == FundType.FUND ? "0" : "1");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .append("招募说明书").setTextColorFromRes(R.color.fund_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Identical to the other listeners: every document span opens the same
                        // list page with the same arguments.
                        String tradeTypeStr = null;
                        if (tradeType == TradeType.PURCHASE) {
                            tradeTypeStr = "1";
                        } else if (tradeType == TradeType.AIP) {
                            tradeTypeStr = "3";
                        } else if (tradeType == TradeType.SMART_AIP) {
                            tradeTypeStr = "4";
                        }
                        // 基金传入0，组合传1
                        RnRouterMain.pushToSummaryAndAgreementList(context, fundCode, tradeTypeStr, fundType == FundType.FUND ? "0" : "1");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .append("风险揭示书").setTextColorFromRes(R.color.fund_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tradeType of SMART_AIP sends "4" here. Note that no enum value maps to
                        // "2".
                        String tradeTypeStr = null;
                        if (tradeType == TradeType.PURCHASE) {
                            tradeTypeStr = "1";
                        } else if (tradeType == TradeType.AIP) {
                            tradeTypeStr = "3";
                        } else if (tradeType == TradeType.SMART_AIP) {
                            tradeTypeStr = "4";
                        }
                        // 基金传入0，组合传1
                        RnRouterMain.pushToSummaryAndAgreementList(context, fundCode, tradeTypeStr, fundType == FundType.FUND ? "0" : "1");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .append("购买相关的服务协议").setTextColorFromRes(R.color.fund_blue)
                .setSpanClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last span covers the service-agreement phrase and uses the same
                        // routing as the four legal documents.
                        String tradeTypeStr = null;
                        if (tradeType == TradeType.PURCHASE) {
                            tradeTypeStr = "1";
                        } else if (tradeType == TradeType.AIP) {
                            tradeTypeStr = "3";
                        } else if (tradeType == TradeType.SMART_AIP) {
                            tradeTypeStr = "4";
                        }
                        // 基金传入0，组合传1
                        RnRouterMain.pushToSummaryAndAgreementList(context, fundCode, tradeTypeStr, fundType == FundType.FUND ? "0" : "1");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .into(tvAgreement);
    }

    /**
     * Only these three values have trade-type codes in showAgreement, and the order of declaration
     * plays no part in the mapping.
     */
    public enum TradeType {
        AIP, /*定投*/
        SMART_AIP, /*智能定投*/
        PURCHASE /*购买*/
    }

    /**
     * showAgreement sends "0" only for FUND. GROUP, and also a null fundType, both send "1".
     */
    public enum FundType {
        /*组合*/
        GROUP,
        /*基金*/
        FUND
    }

}
