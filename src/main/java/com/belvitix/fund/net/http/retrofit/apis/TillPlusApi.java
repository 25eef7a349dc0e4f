/*
 * Retrofit service interface for wallet-style accounts. It covers money-use plans that redeem
 * shares on a schedule (create, update, list, detail, calendar and stop), wallet shares, a net
 * value series, buying with SMS codes, redeeming, trade and profit records, commission records and
 * save-money investment plans. Every call is a POST that returns an RxJava Observable of
 * ObjectData or ListData. The plan calls live under rest/fund/redeemPlan/, and the remaining calls
 * share a separate wallet path prefix. This interface's getStopedInvestPlans takes no TYPE and
 * posts to a different path than the method of the same name in FundApis.
 */
package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.FindMessageReminder;
import com.belvitix.fund.model.QGPlusGrowthCurve;
import com.belvitix.fund.model.SaveMoneyPlanBean;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.model.TillsPlusTotalInfo;
import com.belvitix.fund.model.TillsTotalInfo;
import com.belvitix.fund.model.UpdatePlanTriggerDateBean;
import com.belvitix.fund.model.YmbCommissionRecord;
import com.belvitix.fund.model.tillplusmodel.BuyYMWallet;
import com.belvitix.fund.model.tillplusmodel.ConfirmYMWallet;
import com.belvitix.fund.model.tillplusmodel.FundAipPlusDetailInfo;
import com.belvitix.fund.model.tillplusmodel.RedeemYMWallet;
import com.belvitix.fund.model.tillplusmodel.StoppedAipPlan;
import com.belvitix.fund.model.tillplusmodel.TerminateWalletInvestPlan;
import com.belvitix.fund.model.tillplusmodel.TillPlusAipPlan;
import com.belvitix.fund.model.tillplusmodel.TillPlusRecordProfitInfo;
import com.belvitix.fund.model.tillplusmodel.TillPlusRecordTradeInfo;
import com.belvitix.fund.model.tillplusmodel.UpdateWalletInvestPlan;
import com.belvitix.fund.model.tillplusmodel.WalletBuyAmount;
import com.belvitix.fund.model.ymmodel.CreateGroupPlanResult;
import com.belvitix.fund.model.SucceedBean;
import com.belvitix.fund.model.UseMoneyDetailBean;
import com.belvitix.fund.model.UseMoneyPlanBean;
import com.belvitix.fund.model.tillplusmodel.RedeemPlanCalendar;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The password and token keys differ from call to call, and each must match the server exactly.
 * The keys are TRADE_PASS for redeem plans, PAY_PWD for buying and terminating, PASSWORD for
 * redeeming, TRANS_PWD with PAYTOKEN for updateWalletInvestPlan, and TRADE_PASSWORD for save-money
 * plans; redeem plans use PAY_TOKEN. Lower-case keys such as type and passwordVerifyType are also
 * sent as written. The paged record calls pass int PAGE and ROWS, which become decimal text in the
 * form body. updateSaveMoneyPlan takes the same keys as addSaveMoneyPlan plus PLAN_ID, placed
 * before PLAN_NAME.
 */
public interface TillPlusApi {

    /**
     * @param WALLET_ID            账号或钱包id（二者选其一）
     * @param YM_PAYMENT_METHOD_ID 快捷支付方式id，查询可用的快捷支付方式接口中返回的id
     * @param PLAN_NAME            计划名称
     * @param REDEEM_AMOUNT        每期赎回份额
     * @param FUND_NAME            基金名称
     * @param REDEEM_PERIODS       赎回周期:m=每月,w=每周,q=每 N 个月
     * @param REDEEM_PERIODS_VALUE 赎回周期值; 如1表示每周一，每月1日
     * @param REDEEM_END_DATE      截止日期，不含当日： yyyy - MM - dd
     * @param passwordEncrypted    交易密码（已加密）
     * @param sid                  交易设备唯一标识
     */

    @POST("rest/fund/redeemPlan/createRedeemPlan")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<ObjectData<SucceedBean>> createUseMoneyPlan(@Field("WALLET_ID") String WALLET_ID,
                                                           @Field("PLAN_NAME") String PLAN_NAME,
                                                           @Field("YM_PAYMENT_METHOD_ID") String YM_PAYMENT_METHOD_ID,
                                                           @Field("REDEEM_AMOUNT") String REDEEM_AMOUNT,
                                                           @Field("FUND_NAME") String FUND_NAME,
                                                           @Field("REDEEM_PERIODS") String REDEEM_PERIODS,
                                                           @Field("REDEEM_PERIODS_VALUE") String REDEEM_PERIODS_VALUE,
                                                           @Field("REDEEM_END_DATE") String REDEEM_END_DATE,
                                                           @Field("TRADE_PASS") String passwordEncrypted,
                                                           @Field("DEVICE_ID") String sid, @Field("passwordVerifyType") String verifyType,
                                                           @Field("PAY_TOKEN") String paytoken);

    /**
     * @param WALLET_ID            账号或钱包id（二者选其一）
     * @param REDEEM_PLAN_ID       用钱计划id
     * @param YM_PAYMENT_METHOD_ID 快捷支付方式id，查询可用的快捷支付方式接口中返回的id
     * @param PLAN_NAME            计划名称
     * @param REDEEM_AMOUNT        每期赎回份额
     * @param REDEEM_PERIODS       赎回周期:m=每月,w=每周,q=每 N 个月
     * @param REDEEM_PERIODS_VALUE 赎回周期值; 如1表示每周一，每月1日
     * @param REDEEM_END_DATE      截止日期，不含当日： yyyy - MM - dd
     * @param passwordEncrypted    交易密码（已加密）
     * @param sid                  交易设备唯一标识
     */
    /**
     * The same create call as sent by the money-use plan screen: the encrypted trade password, the
     * pay token and the trade key instead of the device id and verify type.
     */
    @POST("rest/fund/redeemPlan/createRedeemPlan")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<ObjectData<SucceedBean>> createUseMoneyPlan(@Field("WALLET_ID") String WALLET_ID,
                                                           @Field("PLAN_NAME") String PLAN_NAME,
                                                           @Field("YM_PAYMENT_METHOD_ID") String YM_PAYMENT_METHOD_ID,
                                                           @Field("REDEEM_AMOUNT") String REDEEM_AMOUNT,
                                                           @Field("FUND_NAME") String FUND_NAME,
                                                           @Field("REDEEM_PERIODS") String REDEEM_PERIODS,
                                                           @Field("REDEEM_PERIODS_VALUE") String REDEEM_PERIODS_VALUE,
                                                           @Field("REDEEM_END_DATE") String REDEEM_END_DATE,
                                                           @Field("TRADE_PASS") String passwordEncrypted,
                                                           @Field("PAY_TOKEN") String paytoken,
                                                           @Field("TRADE_KEY") String tradeKey);

    /**
     * The update call as sent by the money-use plan screen (see the create overload above).
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("rest/fund/redeemPlan/updateRedeemPlan")
    @FormUrlEncoded
    Observable<ObjectData<SucceedBean>> updateUseMoneyPlan(@Field("WALLET_ID") String WALLET_ID,
                                                           @Field("REDEEM_PLAN_ID") String REDEEM_PLAN_ID,
                                                           @Field("PLAN_NAME") String PLAN_NAME,
                                                           @Field("YM_PAYMENT_METHOD_ID") String YM_PAYMENT_METHOD_ID,
                                                           @Field("REDEEM_AMOUNT") String REDEEM_AMOUNT,
                                                           @Field("REDEEM_PERIODS") String REDEEM_PERIODS,
                                                           @Field("REDEEM_PERIODS_VALUE") String REDEEM_PERIODS_VALUE,
                                                           @Field("TRADE_PASS") String passwordEncrypted,
                                                           @Field("REDEEM_END_DATE") String REDEEM_END_DATE,
                                                           @Field("PAY_TOKEN") String paytoken,
                                                           @Field("TRADE_KEY") String tradeKey);

    /**
     * This overload sends DEVICE_ID and passwordVerifyType where the other sends TRADE_KEY. With
     * 12 String parameters against the other's 11, Java chooses between them by count alone; the
     * create overloads split the same way. Compared with createUseMoneyPlan, the update adds
     * REDEEM_PLAN_ID, drops FUND_NAME and puts TRADE_PASS before REDEEM_END_DATE, so an argument
     * list cannot be copied positionally from create to update. The explicit Content-Type header,
     * with a utf-8 charset, appears only on these four plan methods.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("rest/fund/redeemPlan/updateRedeemPlan")
    @FormUrlEncoded
    Observable<ObjectData<SucceedBean>> updateUseMoneyPlan(@Field("WALLET_ID") String WALLET_ID,
                                                           @Field("REDEEM_PLAN_ID") String REDEEM_PLAN_ID,
                                                           @Field("PLAN_NAME") String PLAN_NAME,
                                                           @Field("YM_PAYMENT_METHOD_ID") String YM_PAYMENT_METHOD_ID,
                                                           @Field("REDEEM_AMOUNT") String REDEEM_AMOUNT,
                                                           @Field("REDEEM_PERIODS") String REDEEM_PERIODS,
                                                           @Field("REDEEM_PERIODS_VALUE") String REDEEM_PERIODS_VALUE,
                                                           @Field("TRADE_PASS") String passwordEncrypted,
                                                           @Field("REDEEM_END_DATE") String REDEEM_END_DATE,
                                                           @Field("DEVICE_ID") String sid, @Field("passwordVerifyType") String verifyType,
                                                           @Field("PAY_TOKEN") String paytoken);


    /**
     * 用钱计划列表
     */
    @POST("rest/fund/redeemPlan/queryRedeemPlanList")
    @FormUrlEncoded
    Observable<ObjectData<UseMoneyPlanBean>> getUseMoneyPlanList(@Field("type") String type);

    /**
     * 用钱计划详情
     */
    @POST("rest/fund/redeemPlan/queryRedeemPlanDetail")
    @FormUrlEncoded
    Observable<ObjectData<UseMoneyDetailBean>> getUseMoneyPlanDetail(@Field("REDEEM_PLAN_ID") String REDEEM_PLAN_ID);

    /**
     * 用钱计划赎回日历
     */
    @POST("rest/fund/redeemPlan/queryRedeemPlanCalendar")
    @FormUrlEncoded
    Observable<ListData<RedeemPlanCalendar>> queryRedeemPlanCalendar(@Field("REDEEM_PLAN_ID") String REDEEM_PLAN_ID);


    /**
     * 停止用钱计划
     */
    @POST("rest/fund/redeemPlan/stopRedeemPlan")
    @FormUrlEncoded
    Observable<ObjectData<SucceedBean>> stopUseMoneyPlan(@Field("TRADE_PASS") String passwordEncrypted,
                                                         @Field("REDEEM_PLAN_ID") String REDEEM_PLAN_ID,
                                                         @Field("DEVICE_ID") String sid,
                                                         @Field("passwordVerifyType") String verifyType, @Field("PAY_TOKEN") String paytoken);

    /**
     * getWalletShares（PYFundMyTillPlusFragment.java）
     */
    @POST("rest/fund/yingmi/wallet/getWalletShares")
    Observable<ObjectData<TillsPlusTotalInfo>> getWalletShares();

    /**
     * getFundNavSeries（PYFundMyTillPlusFragment.java）
     */
    @POST("rest/fund/yingmi/wallet/getFundNavSeries")
    Observable<ObjectData<QGPlusGrowthCurve>> getFundNavSeries();

    /**
     * getWalletBuyAmount（PYFundMyTillPlusFragment.java）
     */
    @POST("rest/fund/yingmi/wallet/getWalletBuyAmount")
    Observable<ObjectData<WalletBuyAmount>> getWalletBuyAmount();

    /**
     * getTillAllShares（PYFundMyTillActivity.java）
     */
    @POST("rest/fund/yingmi/wallet/getTillAllShares")
    Observable<ObjectData<TillsTotalInfo>> getTillAllShares();

    /**
     * findMessageReminder（PYFundMyTillActivity.java）
     */
    @POST("rest/fund/yingmi/wallet/findMessageReminder")
    Observable<ObjectData<FindMessageReminder>> findMessageReminder();

    /**
     * getStopedInvestPlans（PYFundAipPlanFragment.java）
     */
    @POST("rest/fund/yingmi/wallet/getStopedInvestPlans")
    Observable<ObjectData<StoppedAipPlan>> getStopedInvestPlans();

    /**
     * getWalletInvestPlans（PYFundAipPlanFragment.java）
     */
    @POST("rest/fund/yingmi/wallet/getWalletInvestPlans")
    Observable<ListData<TillPlusAipPlan>> getWalletInvestPlans();

    /**
     * buyYMWallet（PYQGPRollInActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/buyYMWallet")
    Observable<ObjectData<BuyYMWallet>> buyYMWallet(@Field("PAYMENT_METHOD_ID") String paymentMethodId,
                                                    @Field("AMOUNT") String amount,
                                                    @Field("PAY_PWD") String payPwd,
                                                    @Field("SMS_CODE") String smsCode,
                                                    @Field("RANDOM_KEY") String randomKey);

    /**
     * resendVerifyCodeWallet（PYQGPRollInActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/resendVerifyCodeWallet")
    Observable<ObjectData<SingleStringData>> resendVerifyCodeWallet(@Field("ORDER_ID") String orderId);

    /**
     * confirmYMWallet（PYQGPRollInActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/confirmYMWallet")
    Observable<ObjectData<ConfirmYMWallet>> confirmYMWallet(@Field("OID") String oid,
                                                            @Field("SMS_CODE") String smsCode);

    /**
     * redeemYMwallet（PYQGPRollOutActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/redeemYMwallet")
    Observable<ObjectData<RedeemYMWallet>> redeemYMwallet(@Field("WALLET_ID") String walletId,
                                                          @Field("PAYMENT_METHOD_ID") String paymentMethodId,
                                                          @Field("AMOUNT") String amount,
                                                          @Field("MODE") String mode,
                                                          @Field("BIO") String bio,
                                                          @Field("PASSWORD") String password,
                                                          @Field("SIGN") String sign);

    /**
     * getTillPlusProfit（TillPlusTradeRecordFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/getTillPlusProfit")
    Observable<ListData<TillPlusRecordProfitInfo>> getTillPlusProfit(@Field("PAGE") int page,
                                                                     @Field("ROWS") int rows);

    /**
     * getTillPlusOrders（TillPlusTradeRecordFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/getTillPlusOrders")
    Observable<ObjectData<TillPlusRecordTradeInfo>> getTillPlusOrders(@Field("PAGE") int page,
                                                                      @Field("ROWS") int rows);

    /**
     * getSingleWalletInvestPlan（PYFundAipPlusDetailFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/getSingleWalletInvestPlan")
    Observable<ObjectData<FundAipPlusDetailInfo>> getSingleWalletInvestPlan(@Field("PLAN_ID") String planId);

    /**
     * terminateWalletInvestPlan（PYFundAipPlusDetailFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/terminateWalletInvestPlan")
    Observable<ObjectData<TerminateWalletInvestPlan>> terminateWalletInvestPlan(@Field("PLAN_ID") String planId,
                                                                                @Field("PAY_PWD") String payPwd,
                                                                                @Field("KEY") String key,
                                                                                @Field("WT_TYPE") String wtType);

    /**
     * updateWalletInvestPlan（PYFundAipPlusEditFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/updateWalletInvestPlan")
    Observable<ObjectData<UpdateWalletInvestPlan>> updateWalletInvestPlan(@Field("PAYMENT_METHOD_ID") String paymentMethodId,
                                                                          @Field("AMOUNT") String amount,
                                                                          @Field("PAYTOKEN") String paytoken,
                                                                          @Field("INTERVAL") String interval,
                                                                          @Field("INTERVAL_TIME_UNIT") String intervalTimeUnit,
                                                                          @Field("SEND_DAY") String sendDay,
                                                                          @Field("PLAN_ID") String planId,
                                                                          @Field("TRANS_PWD") String transPwd,
                                                                          @Field("SERIAL_NO") String serialNo);

    /**
     * sendPhoneCode（MyIncomeFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/sendPhoneCode")
    Observable<ObjectData> sendPhoneCode(@Field("PHONE") String phone);

    /**
     * signAgreementNew（MyIncomeFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/signAgreementNew")
    Observable<ObjectData> signAgreementNew(@Field("SMS_CODE") String smsCode);

    /**
     * getYmbCommissionRecord（MyIncomeFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/getYmbCommissionRecord")
    Observable<ListData<YmbCommissionRecord>> getYmbCommissionRecord(@Field("PAGE") int page,
                                                                     @Field("ROWS") int rows);

    /**
     * getWalletInvestPlansNew（PYSaveMoneyPlanListActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/getWalletInvestPlansNew")
    Observable<ObjectData<SaveMoneyPlanBean>> getWalletInvestPlansNew(@Field("TYPE_STR") String typeStr);

    /**
     * addSaveMoneyPlan（PYSaveMoneyAddPlanActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/addSaveMoneyPlan")
    Observable<ObjectData<CreateGroupPlanResult>> addSaveMoneyPlan(@Field("PAYMENT_METHOD_ID") String paymentMethodId,
                                                                   @Field("AMOUNT") String amount,
                                                                   @Field("TRADE_PASSWORD") String tradePassword,
                                                                   @Field("INTERVAL") String interval,
                                                                   @Field("INTERVAL_TIME_UNIT") String intervalTimeUnit,
                                                                   @Field("SEND_DAY") String sendDay,
                                                                   @Field("PLAN_NAME") String planName,
                                                                   @Field("PAY_CHANNEL") String payChannel,
                                                                   @Field("PAY_EXTRA") String payExtra);

    /**
     * updateSaveMoneyPlan（PYSaveMoneyAddPlanActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/updateSaveMoneyPlan")
    Observable<ObjectData<UpdateWalletInvestPlan>> updateSaveMoneyPlan(@Field("PAYMENT_METHOD_ID") String paymentMethodId,
                                                                       @Field("AMOUNT") String amount,
                                                                       @Field("TRADE_PASSWORD") String tradePassword,
                                                                       @Field("INTERVAL") String interval,
                                                                       @Field("INTERVAL_TIME_UNIT") String intervalTimeUnit,
                                                                       @Field("SEND_DAY") String sendDay,
                                                                       @Field("PLAN_ID") String planId,
                                                                       @Field("PLAN_NAME") String planName,
                                                                       @Field("PAY_CHANNEL") String payChannel,
                                                                       @Field("PAY_EXTRA") String payExtra);

    /**
     * updateSaveMoneyPlanTriggerDate（PYSaveMoneyAddPlanActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/wallet/updateSaveMoneyPlanTriggerDate")
    Observable<ObjectData<UpdatePlanTriggerDateBean>> updateSaveMoneyPlanTriggerDate(@Field("INTERVAL") String interval,
                                                                                     @Field("INTERVAL_TIME_UNIT") String intervalTimeUnit,
                                                                                     @Field("SEND_DAY") String sendDay);
}
