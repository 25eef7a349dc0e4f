/*
 * Declares the fund-detail endpoints as a Retrofit service. Each method sends a form-encoded POST
 * to a path resolved against the service's base URL, and returns an RxJava Observable of an
 * ObjectData wrapper around the model for that data. Every call keys on FUND_CODE. The netvalue,
 * performance, performanceList and historyNet calls also send SHENGSHI_FUND_TYPE, and netvalue,
 * performance and historyNet add NAV_TYPE. Under Retrofit's RxJava adapter the HTTP request runs
 * only when the Observable is subscribed, not when the method is called, so nothing is sent until
 * a subscriber attaches.
 */
package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.FundDetailInfo;
import com.belvitix.fund.model.FundDetailNetValueTrendInfo;
import com.belvitix.fund.model.FundDetailPerformanceListInfo;
import com.belvitix.fund.model.FundDetailPerformanceTrendInfo;
import com.belvitix.fund.model.FundHistoryNetWorthListInfo;
import com.belvitix.fund.model.FundNewsNotice;
import com.belvitix.fund.model.FundNoticeDetailInfo;
import com.belvitix.fund.model.FundTradeList;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FundDetailApi {

    /**
     * 获取基金走势
     *
     * @param fundCode 基金编码
     * @param fundType 基金类型
     * @param type     时间参数
     * @param navType  查询类型
     */
    @FormUrlEncoded
    @POST("rest/fund/funddetail/netvalue")
    Observable<ObjectData<FundDetailNetValueTrendInfo>> getFundNetWorthTrendDatas(
            @Field("FUND_CODE") String fundCode,
            @Field("SHENGSHI_FUND_TYPE") String fundType,
            @Field("PARAM") String type,
            @Field("NAV_TYPE") int navType);


    /**
     * 获取基金业绩走势
     *
     * @param fundCode 基金编码
     * @param fundType 基金类型
     * @param type     时间参数
     * @param navType  查询类型
     */
    @FormUrlEncoded
    @POST("rest/fund/funddetail/performance")
    Observable<ObjectData<FundDetailPerformanceTrendInfo>> getFundPerformanceTrendDatas(@Field("FUND_CODE") String fundCode,
                                                                                        @Field("SHENGSHI_FUND_TYPE") String fundType,
                                                                                        @Field("PARAM") String type,
                                                                                        @Field("NAV_TYPE") int navType);

    /**
     * 获取基金详情
     *
     * @param fundCode 基金编码
     */
    @FormUrlEncoded
    @POST("rest/fund/funddetail/fundInfo")
    Observable<ObjectData<FundDetailInfo>> getFundDetail(@Field("FUND_CODE") String fundCode);

    /**
     * 获取基金业绩列表
     *
     * @param fundCode 基金编码
     * @param fundType 基金类型
     */
    @FormUrlEncoded
    @POST("rest/fund/funddetail/performanceList")
    Observable<ObjectData<FundDetailPerformanceListInfo>> getFundPerformanceList(@Field("FUND_CODE") String fundCode,
                                                                                 @Field("SHENGSHI_FUND_TYPE") String fundType);

    /**
     * 获取基金详情最近公告列表
     *
     * @param fundCode 基金编码
     * @param newType  公告类型
     */
    @FormUrlEncoded
    @POST("rest/fund/fixedFund/queryNewDetail")
    Observable<ObjectData<FundNewsNotice>> getFundNotice(@Field("FUND_CODE") String fundCode,
                                                         @Field("NEW_TYPE") String newType);

    /**
     * 获取基金详情最近公告详情
     *
     * @param fundCode  基金编码
     * @param articleId 公告编码
     * @param channelId 公告类型
     */
    @FormUrlEncoded
    @POST("rest/fund/funddetail/noticeDetail")
    Observable<ObjectData<FundNoticeDetailInfo>> getFundNoticeDetail(@Field("FUND_CODE") String fundCode,
                                                                      @Field("ARTICLE_ID") String articleId,
                                                                      @Field("CHANNEL_ID") String channelId);

    /**
     * 获取基金的买卖点列表
     *
     * @param fundCode                 基金编码
     * @param transactionAccountFilter 交易账号
     */
    @FormUrlEncoded
    @POST("rest/fund/funddetail/puchaseRedeemPoint")
    Observable<ObjectData<FundTradeList>> getFundTradeList(@Field("FUND_CODE") String fundCode,
                                                           @Field("TRANSACTION_ACCOUNT_ID") String transactionAccountFilter);


    /**
     * 获取指定基金的历史净值列表
     *
     * @param fundCode  基金编码
     * @param type      基金类型
     * @param page_no   页码
     * @param page_size 每页个数
     * @param navType   查询类型
     */
    @FormUrlEncoded
    @POST("rest/fund/funddetail/historyNet")
    Observable<ObjectData<FundHistoryNetWorthListInfo>> getFundNetWorthList(@Field("FUND_CODE") String fundCode,
                                                                            @Field("SHENGSHI_FUND_TYPE") String type,
                                                                            @Field("PAGE_NO") int page_no,
                                                                            @Field("PAGE_SIZE") int page_size,
                                                                            @Field("NAV_TYPE") int navType);

}
