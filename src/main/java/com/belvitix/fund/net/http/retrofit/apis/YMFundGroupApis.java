package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.model.ymmodel.YMAssetsInfo;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Payment-method binding is a two-step flow. getYMSmsCode has to succeed first, because its result
 * supplies the thirdBankrelId that bindYMAccount needs.
 */
public interface YMFundGroupApis {

    /**
     * 查询钱包份额
     * POST /rest/fund/yingmi/fundHold/getWalletShares
     */
    @POST("rest/fund/yingmi/fundHold/getWalletShares")
    @FormUrlEncoded
    Observable<ObjectData<YMAssetsInfo>> getYMAssets( @Field("transactionType") String transactionType);

    /**
     * 第一步：准备绑定支付方式，获取短信验证码
     */
    @POST("rest/fund/yingmi/account/prepareBindYingmiPaymentMethod")
    @FormUrlEncoded
    Observable<ObjectData> getYMSmsCode(@Field("paymentNo") String paymentNo, @Field("phone") String phone,
                                                                 @Field("paymentType") String paymentType);

    /**
     * 第二步：确认绑定支付方式
     *
     * @param paymentType    支付方式类型
     * @param paymentNo      借记卡号或信用卡号
     * @param phone          预留手机号
     * @param verifyCode     短信验证码
     * @param thirdBankrelId 步骤1返回结果
     */
    @POST("rest/fund/yingmi/account/confirmBindYingmiPaymentMethod")
    @FormUrlEncoded
    Observable<ObjectData<SingleStringData>> bindYMAccount(@Field("paymentType") String paymentType,
                                                           @Field("paymentNo") String paymentNo, @Field("phone") String phone,
                                                           @Field("verifyCode") String verifyCode,
                                                           @Field("thirdBankrelId") String thirdBankrelId);
}
