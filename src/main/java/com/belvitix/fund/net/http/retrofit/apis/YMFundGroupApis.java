/*
 * Retrofit service interface for fund group accounts. It covers wallet asset lookup, payment
 * method and card binding with SMS codes, pending investment agreements, holdings, trading info,
 * investment plans, net value history, redemption and first-buy verification. Every call is a POST
 * returning an RxJava Observable of ObjectData or ListData. The first three methods use camelCase
 * keys (transactionType, paymentNo, phone and so on), and the rest use upper-case keys. The server
 * matches each key exactly as written.
 */
package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.AccountAccess;
import com.belvitix.fund.model.AipToBeProcessed;
import com.belvitix.fund.model.ChangeCardStateModel;
import com.belvitix.fund.model.SupportBankList;
import com.belvitix.fund.model.ymmodel.AipPlanFail;
import com.belvitix.fund.model.ymmodel.CreateGroupPlanResult;
import com.belvitix.fund.model.ymmodel.FGTradingInfo;
import com.belvitix.fund.model.ymmodel.FundGroupRedeemConfirmInfo;
import com.belvitix.fund.model.ymmodel.ItemHomeFGClassroom;
import com.belvitix.fund.model.ymmodel.MyFundGroupAipDetail;
import com.belvitix.fund.model.ymmodel.MyFundGroupAipList;
import com.belvitix.fund.model.ymmodel.TerminaterAipResult;
import com.belvitix.fund.model.ymmodel.YMCardInfo;
import com.belvitix.fund.model.ymmodel.YMCombinationItem;
import com.belvitix.fund.model.ymmodel.YMFundGroupDetail;
import com.belvitix.fund.model.ymmodel.YMFundGroupHistoryNetWorthInfo;
import com.belvitix.fund.model.ymmodel.YMFundGroupHoldDetail;
import com.belvitix.fund.model.ymmodel.YMFundGroupRedeemInfo;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import java.util.List;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.model.ymmodel.YMAssetsInfo;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Paired calls share keys but not argument order. getYMSmsCode takes paymentNo, phone,
 * paymentType, while bindYMAccount starts with paymentType, paymentNo, phone. bindCardSmsCode and
 * bindCard share REAL_CARD_ID, BANK_NO, PHONE, REAL_NAME, CHANNEL_ID and CARD_TYPE at different
 * positions. agreementContinue inserts RISK_FLAG before TRADE_PWD. confirmBindCapitalMode adds
 * SMS_CODE to PAYMENT_METHOD_ID. The redeem-info query and the redeem call share FUND_CODE,
 * PAYMENT_METHOD_ID and AMOUNT. bindCard and updateGroupPlan each take 16 Strings, so a swap still
 * compiles and is sent under the wrong key.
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

    /**
     * agreementStop（PYAipToBeProcessedActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/agreementStop")
    Observable<ObjectData> agreementStop(@Field("APPSHEET_SERIALNO") String appsheetSerialno,
                                         @Field("CHGTYPE") String chgtype,
                                         @Field("BUSITYPE") String busitype,
                                         @Field("TRADE_PWD") String tradePwd);

    /**
     * agreementContinue（PYAipToBeProcessedActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/agreementContinue")
    Observable<ObjectData> agreementContinue(@Field("APPSHEET_SERIALNO") String appsheetSerialno,
                                             @Field("CHGTYPE") String chgtype,
                                             @Field("BUSITYPE") String busitype,
                                             @Field("RISK_FLAG") String riskFlag,
                                             @Field("TRADE_PWD") String tradePwd);

    /**
     * getUnhandledAip（PYAipToBeProcessedActivity.java）
     */
    @POST("rest/fund/yingmi/group/getUnhandledAip")
    Observable<ListData<AipToBeProcessed>> getUnhandledAip();

    /**
     * bindCardSmsCode（PYFundAddCardSecondFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/bindCardSmsCode")
    Observable<ObjectData> bindCardSmsCode(@Field("REAL_CARD_ID") String realCardId,
                                           @Field("BANK_NO") String bankNo,
                                           @Field("PHONE") String phone,
                                           @Field("REAL_NAME") String realName,
                                           @Field("CHANNEL_ID") String channelId,
                                           @Field("CARD_TYPE") String cardType,
                                           @Field("BIZ_TYPE") String bizType);

    /**
     * bindCard（PYFundAddCardSecondFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/bindCard")
    Observable<ObjectData> bindCard(@Field("REAL_NAME") String realName,
                                    @Field("REAL_CARD_ID") String realCardId,
                                    @Field("BANK_NO") String bankNo,
                                    @Field("PHONE") String phone,
                                    @Field("SMS_CODE") String smsCode,
                                    @Field("REMARK") String remark,
                                    @Field("CHANNEL_ID") String channelId,
                                    @Field("BANK_NAME") String bankName,
                                    @Field("AGREE_FLAG") String agreeFlag,
                                    @Field("FUND_CODE") String fundCode,
                                    @Field("TRADE_PWD") String tradePwd,
                                    @Field("ADDRESS") String address,
                                    @Field("VALID_DATE") String validDate,
                                    @Field("BIRTH") String birth,
                                    @Field("CARD_TYPE") String cardType,
                                    @Field("SEX") String sex);

    /**
     * getBankCardList（PYBankOcrResultActivity.java）
     */
    @POST("rest/fund/yingmi/group/getBankCardList")
    Observable<ObjectData<SupportBankList>> getBankCardList();

    /**
     * getAccountAccess（PYFundAddCardFirstFragment.java）
     */
    @POST("rest/fund/yingmi/group/getAccountAccess")
    Observable<ObjectData<List<AccountAccess>>> getAccountAccess();

    /**
     * getTradingInfo（PYFundCombManagerActivity.java）
     */
    @POST("rest/fund/yingmi/group/getTradingInfo")
    Observable<ObjectData<FGTradingInfo>> getTradingInfo();

    /**
     * getFGHoldList（PYFundCombManagerActivity.java）
     */
    @POST("rest/fund/yingmi/group/getFGHoldList")
    Observable<ListData<YMCombinationItem>> getFGHoldList();

    /**
     * getYMFundAipList（PYFundAipPlanFragment.java）
     */
    @POST("rest/fund/yingmi/group/getYMFundAipList")
    Observable<ListData<MyFundGroupAipList>> getYMFundAipList();

    /**
     * queryAipFail（PYFundAipPlanFragment.java）
     */
    @POST("rest/fund/yingmi/group/queryAipFail")
    Observable<ObjectData<AipPlanFail>> queryAipFail();

    /**
     * getYMCardList（PYQGPRollInActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/getYMCardList")
    Observable<ListData<YMCardInfo>> getYMCardList(@Field("TYPE") String type);

    /**
     * getChangeCardState（CardModifyActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/getChangeCardState")
    Observable<ObjectData<ChangeCardStateModel>> getChangeCardState(@Field("BANK_CARD_NO") String bankCardNo);

    /**
     * prepareBindCapitalMode（CardPaymentMethodIdModifyActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/prepareBindCapitalMode")
    Observable<ObjectData> prepareBindCapitalMode(@Field("PAYMENT_METHOD_ID") String paymentMethodId);

    /**
     * confirmBindCapitalMode（CardPaymentMethodIdModifyActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/confirmBindCapitalMode")
    Observable<ObjectData> confirmBindCapitalMode(@Field("PAYMENT_METHOD_ID") String paymentMethodId,
                                                  @Field("SMS_CODE") String smsCode);

    /**
     * getGroupDetail（PYYMFundGroupBuySuccess.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/getGroupDetail")
    Observable<ObjectData<YMFundGroupDetail>> getGroupDetail(@Field("PO_CODE") String poCode);

    /**
     * getFGClassroomList（PYFundGroupClassroomActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/getFGClassroomList")
    Observable<ListData<ItemHomeFGClassroom>> getFGClassroomList(@Field("PAGE") int page,
                                                                 @Field("ROWS") int rows);

    /**
     * updateGroupPlan（PYYMFundAipEditFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/updateGroupPlan")
    Observable<ObjectData<CreateGroupPlanResult>> updateGroupPlan(@Field("PLAN_ID") String planId,
                                                                  @Field("PAYMENT_METHOD_ID") String paymentMethodId,
                                                                  @Field("AMOUNT") String amount,
                                                                  @Field("INTERVAL") String interval,
                                                                  @Field("INTERVAL_TIME_UNIT") String intervalTimeUnit,
                                                                  @Field("IS_RISK_CONFIRM_AGAIN") String isRiskConfirmAgain,
                                                                  @Field("IS_RISK_CONFIRM_HIGH") String isRiskConfirmHigh,
                                                                  @Field("SEND_DAY") String sendDay,
                                                                  @Field("REMARK") String remark,
                                                                  @Field("TYPE") String type,
                                                                  @Field("SERVER_NO") String serverNo,
                                                                  @Field("SOURCE") String source,
                                                                  @Field("CHANNEL") String channel,
                                                                  @Field("SCENE") String scene,
                                                                  @Field("CLIENT_NO") String clientNo,
                                                                  @Field("MESSAGE_NO") String messageNo);

    /**
     * loadPoHistoryNav（PYYMFundGroupHistoryNetWorthActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/loadPoHistoryNav")
    Observable<ObjectData<YMFundGroupHistoryNetWorthInfo>> loadPoHistoryNav(@Field("PO_CODE") String poCode,
                                                                            @Field("PERIOD") String period);

    /**
     * getYMFundGroupConfirmRedeemInfo（PYYMFundGroupRedeemConfirmActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/getYMFundGroupConfirmRedeemInfo")
    Observable<ObjectData<FundGroupRedeemConfirmInfo>> getYMFundGroupConfirmRedeemInfo(@Field("FUND_CODE") String fundCode,
                                                                                       @Field("PAYMENT_METHOD_ID") String paymentMethodId,
                                                                                       @Field("REDEEM_ALL") String redeemAll,
                                                                                       @Field("AMOUNT") String amount);

    /**
     * redeemYMFundGroup（PYYMFundGroupRedeemConfirmActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/redeemYMFundGroup")
    Observable<ObjectData<YMFundGroupRedeemInfo>> redeemYMFundGroup(@Field("REASON_ID") String reasonId,
                                                                    @Field("FUND_CODE") String fundCode,
                                                                    @Field("PAYMENT_METHOD_ID") String paymentMethodId,
                                                                    @Field("AMOUNT") String amount,
                                                                    @Field("INPUT_CONTENT") String inputContent,
                                                                    @Field("REDEEM_TO_WALLET") String redeemToWallet,
                                                                    @Field("REDEEM_RATIO") String redeemRatio,
                                                                    @Field("PAY_TYPE") String payType,
                                                                    @Field("TOKEN") String token);

    /**
     * getYMFundAipDetail（PYYMFundAipDetailFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/getYMFundAipDetail")
    Observable<ObjectData<MyFundGroupAipDetail>> getYMFundAipDetail(@Field("PLAN_ID") String planId);

    /**
     * terminaterYMFundAip（PYYMFundAipDetailFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/terminaterYMFundAip")
    Observable<ObjectData<TerminaterAipResult>> terminaterYMFundAip(@Field("PLAN_ID") String planId,
                                                                    @Field("TRADE_TOKEN") String tradeToken,
                                                                    @Field("THIRD_PARTY_PAY_SIGN") String thirdPartyPaySign,
                                                                    @Field("SMS_CODE") String smsCode);

    /**
     * getYMFundGroupHoldDetail（PYWebViewActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/getYMFundGroupHoldDetail")
    Observable<ObjectData<YMFundGroupHoldDetail>> getYMFundGroupHoldDetail(@Field("PO_CODE") String poCode,
                                                                           @Field("PAYMENTID") String paymentid);

    /**
     * sendVerifyCodeOnFirstBuy（PopupYMFirstBuyVerify.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/yingmi/group/sendVerifyCodeOnFirstBuy")
    Observable<ObjectData<SingleStringData>> sendVerifyCodeOnFirstBuy(@Field("ORDERID") String orderid,
                                                                      @Field("BUY_WAY") String buyWay);
}
