package com.belvitix.fund.net.http.retrofit.apis;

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
 * Redeem-plan endpoints. Create, update and stop send the encrypted trade password together with
 * the device id, verify type and pay token.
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
}
