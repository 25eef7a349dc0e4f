/*
 * Opens React Native screens by module name. pushModule is the single path: it copies a String map
 * into a Bundle and starts PYRNActivity with it, so every key becomes a launch option of the
 * module. The other methods only build the map for one screen, and the three pushFundPurchase
 * model overloads turn different fund models into the same set of keys before handing it to the
 * Map overload.
 */
package com.belvitix.fund.rn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvitix.fund.model.FundDetailInfo;
import com.belvitix.fund.model.OrdinaryFundDetailBean;
import com.belvitix.fund.model.ShortFinancingDetailInfo;
import com.belvitix.fund.util.FundUtil;
import com.belvitix.lib.utils.LogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RnRouter {

    public static void pushModule(Context context, String moduleName, Map<String, String> params) {
        // An empty or null module name starts nothing; only a trace with an empty message is
        // logged.
        if (TextUtils.isEmpty(moduleName)) {
            LogHelper.trace("RnRouter", "");
            return;
        }
        Bundle extraBundle = new Bundle();
        // A null map still starts the screen, with an empty Bundle. Each value goes in as a
        // string, and a null value is stored as a null entry rather than dropped.
        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                extraBundle.putString(key, params.get(key));
            }
        }
        PYRNActivity.start(context, moduleName, extraBundle);
    }

    public static void pushChangePassword(Context context) {
        pushModule(context, "PYChangePassword", null);
    }

    public static void pushLoginPassword(Context context, String phone) {
        HashMap<String, String> param = new HashMap<>();
        param.put("initialPhoneNum", phone);
        pushModule(context, "PYLoginPassword", param);
    }

    /** 跳转到交易密码入口页面 */
    public static void gotoTransactionSet(Context context, boolean isForgot) {
        HashMap<String, String> param = new HashMap<>();
        // Flags travel as the strings 1 and 0, as in the other routes here.
        param.put("isForgot", isForgot ? "1" : "0");
        pushModule(context, "PYTradePassword", param);
    }

    /** 跳转到银行卡充值转换列表页面 */
    public static void gotoBankExchange(Context context, String userName, String idCardNo, String bankCardInfo, String oldBankCardNo, String oldChannelId, String untieCardNo, String status) {
        HashMap<String, String> param = new HashMap<>();
        param.put("realName", userName);
        param.put("idCardNo", idCardNo);
        param.put("bankSimpleName", bankCardInfo);
        param.put("oldBankCardNo", oldBankCardNo);
        param.put("oldChannelId", oldChannelId);
        // Parameter names differ from the keys: bankCardInfo is sent as bankSimpleName,
        // untieCardNo as applyNo and status as applyStatus.
        param.put("applyNo", untieCardNo);
        param.put("applyStatus", status);
        RnRouter.pushModule(context, "PYBankExchange", param);
    }

    /** 跳转到RN的交易规则页面 */
    public static void gotoTradeRulePage(Context context, String tabType, String fundCode, String isSubscription, String fundStyle) {
        HashMap<String, String> param = new HashMap<>();
        param.put("tabType", tabType);
        param.put("fundCode", fundCode);
        param.put("isSubscription", isSubscription);
        // fundStyle is sent under the key fundType.
        param.put("fundType", fundStyle);
        RnRouter.pushModule(context, "PYTradeRule", param);
    }

    /** 跳转到基金交易记录页面，需传入isYingMi值 */
    public static void pushFundRecord(Context context, int tabType, String fundCode, boolean isYingMi) {
        HashMap<String, String> param = new HashMap<>();
        // tabType becomes its decimal text and isYingMi becomes 1 or 0, because pushModule passes
        // only strings.
        param.put("tabType", String.valueOf(tabType));
        param.put("fundCode", fundCode);
        param.put("isYingMi", isYingMi ? "1" : "0");
        pushModule(context, "PYFundRecord", param);
    }

    /** 跳转到全部交易记录 */
    public static void gotoAllTradeRecordList(Context context, int tradeType, int subTitleIndex) {
        // Opens a screen inside the main module rather than a module of its own.
        RnRouterMain.pushAllTradeRecordList(context, tradeType, subTitleIndex);
    }

    /** 跳转到基金定投 */
    public static void gotoFundFixedInvest(Context mContext, String invmntPlanId, String intentType, String fundCode) {
        RnRouterMain.pushInvestmentDynamic(mContext, invmntPlanId, intentType, fundCode);
    }

    /** 跳转到基金概况详情页面 */
    public static void pushFundAbstractDetail(Context context, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("fundCode", code);
        RnRouter.pushModule(context, "PYFundAbstractDetail", map);
    }

    /**
     * Builds the key set shared by all three model overloads. isHightRisk is 1 when FundUtil
     * counts the risk level as high and 0 otherwise.
     */
    public static void pushFundPurchase(Context context, FundDetailInfo fundDetailInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("fundName", fundDetailInfo.getFUNDNAME());
        map.put("fundCode", fundDetailInfo.getFUNDCODE());
        map.put("shareType", fundDetailInfo.getSHARETYPE());
        map.put("taNumber", fundDetailInfo.getTANO());
        map.put("fundType", String.valueOf(fundDetailInfo.getShengshiFundTypeInt()));
        map.put("discount", String.valueOf(fundDetailInfo.getDiscount()));
        map.put("isHightRisk", FundUtil.isHightRiskFund(fundDetailInfo.getRISKLEVEL()) ? "1" : "0");
        map.put("fundRisk", fundDetailInfo.getRISKLEVEL());
        // isIpo is 1 for an IPO fund and otherwise null; a null value keeps the key, so the screen
        // gets a null entry rather than 0.
        map.put("isIpo", !fundDetailInfo.getIsIpo() ? null : "1");
        RnRouter.pushFundPurchase(context, map);
    }

    public static void pushFundPurchase(Context context, OrdinaryFundDetailBean fundDetailInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("fundName", fundDetailInfo.getFundName());
        map.put("fundCode", fundDetailInfo.getFundCode());
        map.put("shareType", fundDetailInfo.getShareType());
        map.put("taNumber", fundDetailInfo.getTaNo());
        map.put("fundType", String.valueOf(fundDetailInfo.getFundType()));
        // This model supplies no discount or IPO flag, so both keys are present with null values.
        map.put("discount", null);
        map.put("isHightRisk", FundUtil.isHightRiskFund(fundDetailInfo.getRiskLevel()) ? "1" : "0");
        map.put("fundRisk", fundDetailInfo.getRiskLevel());
        map.put("isIpo", null);
        RnRouter.pushFundPurchase(context, map);
    }

    public static void pushFundPurchase(Context context, ShortFinancingDetailInfo fundDetailInfo) {
        Map<String, String> map = new HashMap<>();
        map.put("fundName", fundDetailInfo.getFUND_NAME());
        map.put("fundCode", fundDetailInfo.getFUND_CODE());
        map.put("shareType", fundDetailInfo.getSHARE_TYPE());
        map.put("taNumber", fundDetailInfo.getTANO());
        map.put("fundType", String.valueOf(fundDetailInfo.getFUND_TYPE()));
        map.put("discount", null);
        // The risk level is converted with String.valueOf before both the high-risk check and
        // fundRisk.
        map.put("isHightRisk", FundUtil.isHightRiskFund(String.valueOf(fundDetailInfo.getRISK_LEVEL())) ? "1" : "0");
        map.put("fundRisk", String.valueOf(fundDetailInfo.getRISK_LEVEL()));
        map.put("isIpo", null);
        RnRouter.pushFundPurchase(context, map);
    }

    /**
     * Final step of every overload: opens the PYFundPurchase module with the prepared map.
     */
    public static void pushFundPurchase(Context context, Map params) {
        RnRouter.pushModule(context, "PYFundPurchase", params);
    }
}
