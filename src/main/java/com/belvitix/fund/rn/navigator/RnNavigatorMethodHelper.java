/*
 * Starts a fund portfolio purchase. It fetches the portfolio detail by code, runs it through a
 * chain of account and risk checkers, and opens the purchase screen once all of them pass. Values
 * reported by the risk-level checker are gathered into a string map, and that map is handed to the
 * purchase screen. An optional callback receives a check code of 2, 1 or 0 and can take over
 * instead of the default navigation.
 */
package com.belvitix.fund.rn.navigator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.constants.TradeType;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;
import com.belvitix.fund.net.http.retrofit.ApiException;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.YMFundGroupApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.lib.interfaces.SimpleReturnCallback;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class RnNavigatorMethodHelper {

    public static void onBuyFundPortfolio(final Context context, final String poCode) {
        // Posting to the main looper makes the request start from the main thread, whatever thread
        // calls this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RetrofitClient.getRestful().create(YMFundGroupApis.class).getGroupDetail(poCode)
                        .compose(RetrofitClient.transformer())
                        .subscribe(new OnResponseListener<ObjectData<YMFundGroupDetail>>() {
                            @Override
                            public void onNext(ObjectData<YMFundGroupDetail> resultData) {
                                // The callback is null here, so once all checks pass the purchase
                                // screen is always opened.
                                checkFundForBuyFundPortfolio(context, resultData.getData(), null);
                            }

                            @Override
                            public void onFailure(ApiException e, int errorCode, String errorMsg) {
                                // A failure gets only the base listener's handling: no checks run
                                // and no screen opens.
                                super.onFailure(e, errorCode, errorMsg);
                            }
                        });
            }
        });
    }

    /**
     * Registers the checkers on a FundCheckManager and starts them. Only onAllPass leads to
     * navigation, and only onError reports code 0. rnParams and result are final locals shared
     * with the anonymous listeners.
     */
    private static void checkFundForBuyFundPortfolio(final Context context, final YMFundGroupDetail data, final SimpleReturnCallback<Integer> callback) {
        final HashMap<String, String> rnParams = new HashMap<>();// 传给购买页的参数，保存各项检查得到的结果
        // The whole detail object goes to the purchase screen as a string under the key
        // portfolioDetail.
        rnParams.put("portfolioDetail", GsonUtil.INSTANCE.toString(data));
        // 检查结果：2 无风险，1 需再次确认风险，0 检查失败
        final int[] result = {2};
        // result is a one-element array so the anonymous listeners can change it. It starts at 2,
        // the risk listener can lower it to 1, and onError sets it to 0.
        FundCheckManager.with(context)
                .addLoginChecker(null)
                .addFundOpenChecker(null, true)
                .addRiskTestChecker(null)
                .addRiskTestOutDateChecker(null)
                .addUserInfoUpdateChecker(null)
                .addYMFundGroupRiskLevelAndHighChecker(data, new FundCheckManager.OnInterceptListenerAdapter() {
                    @Override
                    public boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> combineResultInfo) {
                        // With a null map nothing is recorded and result stays 2.
                        if (combineResultInfo != null) {
                            rnParams.put("isRiskConfirmHigh", combineResultInfo.get("isRiskConfirmHigh"));
                            // 风险偏好是否需要再次确认
                            rnParams.put("isRiskConfirmAgain", combineResultInfo.get("isRiskConfirm"));
                            // Only the exact value "1" lowers the result to 1; a missing or
                            // different value leaves it at 2.
                            if ("1".equals(combineResultInfo.get("isRiskConfirm"))) {
                                result[0] = 1;
                            }
                        }
                        return true;
                    }
                })
                .addInvestConfirmChecker(data, null)
                .addInvestDoubleConfirmChecker(data, null)
                .addComplianceChecker(null, TradeType.PURCHASE, true)
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                        // 所有检查都通过，未被回调处理时跳转购买页
                        boolean isProcessed = false;
                        if (callback != null) {
                            isProcessed = callback.onCall(result[0]);
                        }

                        // A callback that returns true has handled the outcome itself, so the
                        // default purchase screen is skipped.
                        if (isProcessed) return;
                        RnRouterMain.gotoYMPortfolioPurchase(context, rnParams);
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // The assignment inside the call sets result to 0 and passes 0, so the
                        // callback sees the failure code.
                        if (callback != null) callback.onCall(result[0] = 0);
                    }
                });
    }
}
