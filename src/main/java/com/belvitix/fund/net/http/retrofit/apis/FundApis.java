/*
 * Retrofit service interface for fund trading calls: contracts, password-free pay settings, server
 * time, token upload, notices, investment plans, cards, compliance, trade dates and fund detail.
 * Every method is a POST to a path under rest/fund/ and returns an RxJava Observable wrapping the
 * reply in ObjectData, ListData or NetworkResultData. Each call with parameters is @FormUrlEncoded
 * and sends every argument under its @Field key. The parameterless calls carry no such annotation,
 * because Retrofit rejects a form-encoded method that has no fields, so they post an empty body.
 */
package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.BankCardExchangeSwitch;
import com.belvitix.fund.model.ChangJiangBrokerageListInfo;
import com.belvitix.fund.model.ComplianceCheckMode;
import com.belvitix.fund.model.ExchangeCardAccountBean;
import com.belvitix.fund.model.FundAipFirstInvestDateInfo;
import com.belvitix.fund.model.FundAipSuccess;
import com.belvitix.fund.model.FundMaxAndMinZonesInfo;
import com.belvitix.fund.model.FundSalesAccountBean;
import com.belvitix.fund.model.FundTimeMaintainInfo;
import com.belvitix.fund.model.FundTradeDateDetail;
import com.belvitix.fund.model.GroupTradeDateDetail;
import com.belvitix.fund.model.MyAipList;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.OperaNotice;
import com.belvitix.fund.model.OrdinaryFundDetailBean;
import com.belvitix.fund.model.SmartAipSettingData;
import com.belvitix.fund.model.UserVIPModel;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import java.util.List;
import com.belvitix.fund.model.ContractDataInfo;
import com.belvitix.fund.model.DevicePayStatusModel;
import com.belvitix.fund.model.SignDataByIDCard;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.net.http.retrofit.model.ListData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * All arguments are Strings bound by position, so a swapped argument compiles and is sent under
 * the wrong key; this matters most in smartAip and smartAipEdit, which take 15 fields each. Both
 * send FUND_CODE, AMOUNT, MONEY_ACCOUNT, REFERENCE_INDEX_CODE, REFERENCE_LINE_CODE and RANGE_CODE.
 * They name the cycle and day differently (AIP_CYCLE/AIP_DATE against CYCLE/INVEST_DAY) and the
 * password differently (PASSWORD against TRADE_PWD). signCardPhone sends the same seven keys as
 * rebindBank, in the same order, plus BIZ_CODE first and TYPE last. openPayTypeSetting sits
 * directly under rest/fund/, while its closing and query counterparts sit under userPaySet.
 */
public interface FundApis {

    /**
     * Marker annotation that holds the banner code strings. With SOURCE retention the compiler
     * discards it, so it can serve only as documentation or for source-level checks and is
     * invisible at run time. Its constants are implicitly public static final compile-time
     * constants, which are inlined into any code that reads them, so changing one requires
     * recompiling that code.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AipBannerCode {
        /**
         * 定投首页
         */
        String NORMAL = "fixedinvest";
        /**
         * 启动页
         */
        String SPLASH = "app-QDY";
        /**
         * 专题（律师、医生、教师）
         */
        String THEME_WORKING = "gxyz";
        /**
         * 专题（有家有宝宝）
         */
        String THEME_FAMILY = "jtcczzbb";
    }

    /**
     * Empty marker annotation with SOURCE retention: it declares no constants or elements, so
     * applying it checks no values and leaves nothing in the compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface SceneCode {
    }

    /**
     * This constant and the four after it are implicitly public static final fields of the
     * interface. As compile-time constants they are copied into the classes that use them, so a
     * changed value reaches those classes only when they are recompiled.
     */
    String SHORTTERM_FUND = "shortTermFund";
    String REDEEM_TO_PURCHASE = "redeemToPurchase";
    String FIX_INVEST_RECOMMEND = "fixInvestRecommend";
    String SHORT_FUND_RECOMMEND = "shortFundRecommend";
    String FIX_RANK="fixedrank";

    /**
     * 查询合同信息
     */
    @FormUrlEncoded
    @POST("rest/fund/fundContract/queryfundContract")
    Observable<ListData<ContractDataInfo>> getContract(@Field("FUND_CODE") String FUND_CODE,
                                                       @Field("TYPE") String TYPE,
                                                       @Field("STYLE") String STYLE);

    /**
     * 查询用户是否有资格绕开密码支付购买
     * 参数：deviceId 返回：objectData 类型：{@link DevicePayStatusModel}
     *
     * @param DEVICE_ID 设备id
     * @return 返回支付的状态
     */
    @FormUrlEncoded
    @POST("rest/fund/userPaySet/getPayTypeSwitch")
    Observable<ObjectData<DevicePayStatusModel>> getPayTypeSwitch(@Field("DEVICE_ID") String DEVICE_ID);

    /**
     * 根据证件号和证件类型查询是否已经签约,返回签署协议所需参数
     *
     * @param IDCARD_NO 身份证号
     * @param TYPE      证件类型
     * @return 返回入参所需的签署参数
     */
    @FormUrlEncoded
    @POST("rest/fund/ocr/querySignDataByIDCard")
    Observable<ObjectData<SignDataByIDCard>> getSignDataByIDCard(@Field("IDCARD_NO") String IDCARD_NO,
                                                                 @Field("TYPE") String TYPE);

    /**
     * 用户关闭免密支付
     */
    @FormUrlEncoded
    @POST("rest/fund/userPaySet/closePayTypeSetting")
    Observable<ObjectData> closePayTypeSetting(@Field("TYPE") String TYPE,
                                               @Field("DEVICE_ID") String DEVICE_ID);

    /**
     * 获取服务器时间
     */
    @POST("rest/fund/userPaySet/getSystemDateTime")
    Observable<ObjectData<SingleStringData>> getSystemDateTime();


    /**
     * 更新上传TPNS Token
     * rest/fund/tpns/saveToken
     *
     * @param token      token
     * @param systemType 设备类型
     * @param userAgent  userAgent
     * @return 操作结果
     */
    @FormUrlEncoded
    @POST("rest/fund/tpns/saveToken")
    Observable<ObjectData<Object>> saveTPNSToken(@Field("token") String token,
                                                 @Field("systemType") String systemType,
                                                 @Field("userAgent") String userAgent);

    /**
     * getOperaNotice（NoticeUtil.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/getOperaNotice")
    Observable<ObjectData<OperaNotice>> getOperaNotice(@Field("TYPE") String type,
                                                       @Field("PAGE") String page,
                                                       @Field("ID") String id);

    /**
     * getAipPlanList（PYMyAipListActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/getAipPlanList")
    Observable<ObjectData<MyAipList>> getAipPlanList(@Field("TYPE") String type);

    /**
     * getStopedInvestPlans（PYMyAipListActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/getStopedInvestPlans")
    Observable<ObjectData<MyAipList>> getStopedInvestPlans(@Field("TYPE") String type);

    /**
     * getCompliance（PYFundAddCardSecondFragment.java）
     */
    @POST("rest/fund/getCompliance")
    Observable<ObjectData<ComplianceCheckMode>> getCompliance();

    /**
     * requestFundTradeDateDetail（PYFundRedeemFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/requestFundTradeDateDetail")
    Observable<ObjectData<FundTradeDateDetail>> requestFundTradeDateDetail(@Field("FUND_CODE") String fundCode);

    /**
     * getFirstAipInvestDate（FundAipActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/getFirstAipInvestDate")
    Observable<NetworkResultData<FundAipFirstInvestDateInfo>> getFirstAipInvestDate(@Field("BIZ_CODE") String bizCode,
                                                                                    @Field("AIP_CYCLE") String aipCycle,
                                                                                    @Field("AIP_DATE") String aipDate);

    /**
     * getMyCardList（PYFundMyCardFragment.java）
     */
    @POST("rest/fund/getMyCardList")
    Observable<ObjectData<List<MyCard>>> getMyCardList();

    /**
     * getUserVipInfo（PYFundMyCardFragment.java）
     */
    @POST("rest/fund/getUserVipInfo")
    Observable<ObjectData<UserVIPModel>> getUserVipInfo();

    /**
     * getFundMaxAndMinZones（FundSmartAipActivity.java）
     */
    @POST("rest/fund/getFundMaxAndMinZones")
    Observable<ObjectData<FundMaxAndMinZonesInfo>> getFundMaxAndMinZones();

    /**
     * smartAip（FundSmartAipActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/smartAip")
    Observable<ObjectData<FundAipSuccess>> smartAip(@Field("AMOUNT") String amount,
                                                    @Field("FUND_CODE") String fundCode,
                                                    @Field("AIP_CYCLE") String aipCycle,
                                                    @Field("AIP_DATE") String aipDate,
                                                    @Field("SHARE_TYPE") String shareType,
                                                    @Field("CHANNEL_ID") String channelId,
                                                    @Field("PAY_CENTER_ID") String payCenterId,
                                                    @Field("MONEY_ACCOUNT") String moneyAccount,
                                                    @Field("BANK_CARD_NO") String bankCardNo,
                                                    @Field("PASSWORD") String password,
                                                    @Field("BUY_FLAG") String buyFlag,
                                                    @Field("HIGH_RISK") String highRisk,
                                                    @Field("REFERENCE_INDEX_CODE") String referenceIndexCode,
                                                    @Field("REFERENCE_LINE_CODE") String referenceLineCode,
                                                    @Field("RANGE_CODE") String rangeCode);

    /**
     * getSmartAipSetting（FundSmartAipSettingActivity.java）
     */
    @POST("rest/fund/getSmartAipSetting")
    Observable<ObjectData<SmartAipSettingData>> getSmartAipSetting();

    /**
     * fundTimeMaintainInfo（PYQGPRollOutActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/fundTimeMaintainInfo")
    Observable<ObjectData<FundTimeMaintainInfo>> fundTimeMaintainInfo(@Field("FUND_CODE") String fundCode);

    /**
     * canCardExchange（CardModifyActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/canCardExchange")
    Observable<ObjectData<ExchangeCardAccountBean>> canCardExchange(@Field("BANK_CARD_NO") String bankCardNo,
                                                                    @Field("BANK_NAME_ID") String bankNameId,
                                                                    @Field("MONEY_ACCOUNT") String moneyAccount,
                                                                    @Field("VERSION") String version);

    /**
     * fundSalesAccount（CardModifyActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/fundSalesAccount")
    Observable<ObjectData<FundSalesAccountBean>> fundSalesAccount(@Field("BANK_CARD_NO") String bankCardNo,
                                                                  @Field("CHANNEL_ID") String channelId,
                                                                  @Field("PASSWORD") String password);

    /**
     * canCardSales（CardModifyActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/canCardSales")
    Observable<ObjectData<FundSalesAccountBean>> canCardSales(@Field("BANK_CARD_NO") String bankCardNo);

    /**
     * bankCardExchangeSwitch（CardModifyActivity.java）
     */
    @POST("rest/fund/bankCardExchangeSwitch")
    Observable<ObjectData<BankCardExchangeSwitch>> bankCardExchangeSwitch();

    /**
     * signCardPhone（CardPhoneModifyActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/signCardPhone")
    Observable<NetworkResultData> signCardPhone(@Field("BIZ_CODE") String bizCode,
                                                @Field("ID_CARD") String idCard,
                                                @Field("BANK_CARD_NO") String bankCardNo,
                                                @Field("PHONE") String phone,
                                                @Field("REAL_NAME") String realName,
                                                @Field("SMS_CODE") String smsCode,
                                                @Field("CHANNEL_ID") String channelId,
                                                @Field("SERIAL_NO") String serialNo,
                                                @Field("TYPE") String type);

    /**
     * requestGroupTradeDateDetail（PYYMFundGroupRedeemGrayActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/requestGroupTradeDateDetail")
    Observable<ObjectData<GroupTradeDateDetail>> requestGroupTradeDateDetail(@Field("FUND_CODE") String fundCode);

    /**
     * getChangJiangBrokerageList（PYBrokerageListActivity.java）
     */
    @POST("rest/fund/getChangJiangBrokerageList")
    Observable<ObjectData<List<ChangJiangBrokerageListInfo>>> getChangJiangBrokerageList();

    /**
     * openPayTypeSetting（PYPayInfoSettingActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/openPayTypeSetting")
    Observable<ObjectData<SingleStringData>> openPayTypeSetting(@Field("TYPE") String type,
                                                                @Field("DEVICE_ID") String deviceId,
                                                                @Field("PWD") String pwd);

    /**
     * getOrdinaryFundDetail（PYHoldFundPensionDetailFragmentNew.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/getOrdinaryFundDetail")
    Observable<ObjectData<OrdinaryFundDetailBean>> getOrdinaryFundDetail(@Field("FUND_CODE") String fundCode,
                                                                         @Field("TRANSACTION_ACCOUNT_ID") String transactionAccountId);

    /**
     * rebindBank（PopupBankRebind.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/rebindBank")
    Observable<ObjectData> rebindBank(@Field("ID_CARD") String idCard,
                                      @Field("BANK_CARD_NO") String bankCardNo,
                                      @Field("PHONE") String phone,
                                      @Field("REAL_NAME") String realName,
                                      @Field("SMS_CODE") String smsCode,
                                      @Field("CHANNEL_ID") String channelId,
                                      @Field("SERIAL_NO") String serialNo);

    /**
     * 修改智能定投（PYFundAipEditFragment）
     */
    @FormUrlEncoded
    @POST("rest/fund/smartAipEdit")
    Observable<ObjectData> smartAipEdit(@Field("FUND_CODE") String fundCode,
                                        @Field("AMOUNT") String amount,
                                        @Field("CYCLE") String cycle,
                                        @Field("INVEST_DAY") String investDay,
                                        @Field("TRADE_PWD") String tradePwd,
                                        @Field("MONEY_ACCOUNT") String moneyAccount,
                                        @Field("FIRST_INVEST_DATE") String firstInvestDate,
                                        @Field("BUY_PLAN_NO") String buyPlanNo,
                                        @Field("BRANCH_CODE") String branchCode,
                                        @Field("TRANSACTION_ACCOUNT_ID") String transactionAccountId,
                                        @Field("DEFAULT_FLAG") String defaultFlag,
                                        @Field("RISK_FLAG") String riskFlag,
                                        @Field("REFERENCE_INDEX_CODE") String referenceIndexCode,
                                        @Field("REFERENCE_LINE_CODE") String referenceLineCode,
                                        @Field("RANGE_CODE") String rangeCode);
}
