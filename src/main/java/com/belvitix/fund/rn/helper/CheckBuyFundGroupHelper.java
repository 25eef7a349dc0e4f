/*
 * Runs a chain of FundCheckManager checks before a fund group adjustment and reports the outcome
 * through OnCheckListener. It builds a YMFundGroupDetail from the caller's string arguments and
 * gives it to the risk-level and investment-confirmation checkers. The one-element result array
 * lets the anonymous interceptor record whether risk was confirmed. onAllPass reads that value
 * later, giving 1 or the default 2.
 */
package com.belvitix.fund.rn.helper;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;

import java.util.Map;

public class CheckBuyFundGroupHelper {

    private Activity mActivity;

    public CheckBuyFundGroupHelper(Activity activity) {
        this.mActivity = activity;
    }


    /**
     * 调仓前的检查：登录、开户、风险测评、信息更新、合规、组合风险等级及投资确认
     * 全部通过后回调结果：已确认风险返回 1，否则返回 2
     * @param riskLevel
     * @param noticeRiskWarning
     * @param poName
     */
    public void fundCheckForAdjust(@NonNull String riskLevel, @NonNull String noticeRiskWarning, @NonNull String poName, OnCheckListener listener) {

        YMFundGroupDetail detail = new YMFundGroupDetail();
        // A leading zero is stripped by removing every "0" in the string, so "03" becomes 3. Input
        // that is not numeric makes parseInt throw a NumberFormatException.
        detail.setRiskLevel(Integer.parseInt(riskLevel.startsWith("0")?riskLevel.replace("0",""):riskLevel));
        // noticeRiskWarning must be a numeric string, or parseInt throws.
        detail.setIsNoticeRiskWarning(Integer.parseInt(noticeRiskWarning));
        detail.setPoName(poName);

        // 默认未确认风险
        final int[] result = new int[]{2};

        FundCheckManager.with(mActivity)
                .addLoginChecker(null)
                .addFundOpenChecker(null, true)
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .addUserInfoUpdateChecker(null)
                .addComplianceChecker(null, TradeType.ADJUST,true)
                .addYMFundGroupRiskLevelAndHighChecker(detail, new FundCheckManager.OnInterceptListenerAdapter() {
                    @Override
                    public boolean onPositiveIntercept(FundCheckManager fundCheckManager, @Nullable Map<String, String> extra) {

                        // result becomes 1 only when extra exists and its isRiskConfirm entry
                        // equals "1". A null map or any other value leaves it at 2.
                        if (extra != null) {
                            if ("1".equals(extra.get("isRiskConfirm"))){
                                result[0] = 1;
                            }
                        }

                        return true;
                    }
                })
                .addInvestConfirmChecker(detail, null)
                .addInvestDoubleConfirmChecker(detail, null)
        .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
            @Override
            public void onAllPass() {
                // The listener may be null, in which case the outcome is dropped.
                if (listener != null) {
                    listener.onResult(result[0]);
                }
            }

            @Override
            public void onError(String message) {
                // The error message goes only to the superclass handler. The listener's onError
                // receives no details.
                super.onError(message);
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * onResult receives 1 when risk was confirmed and 2 otherwise. onError carries no message.
     */
    public interface OnCheckListener{
        void onResult(Integer code);
        void onError();
    }

}
