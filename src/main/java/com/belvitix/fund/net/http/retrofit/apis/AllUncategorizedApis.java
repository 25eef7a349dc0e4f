package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.OCRBankResults;
import com.belvitix.fund.model.ShenceBannerData;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit service with no shared prefix. The relative paths resolve against the base URL the
 * Retrofit instance was built with, except the two download methods.
 */
public interface AllUncategorizedApis {

    /**
     * 根据 Url 的值自己设置下载地址
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadImage(@Url String downloadUrl);
    /**
     * 根据 Url 的值自己设置下载地址
     */
    @Streaming
    @GET
    Observable<Response<ResponseBody>> downloadFile(@Url String downloadUrl);


    /**
     * 获取用户银行信息快捷支付签署所需参数Json串
     * POST /rest/fund/ocr/querySignData
     */
    @POST("rest/fund/ocr/querySignData")
    Observable<ObjectData<OCRBankResults>> getInitOCRConfig();



    /**
     * 查询神策推荐的 banner
     */
    @POST("rest/fund/shence/recommend/cloudBannerAndGoodsRecommend")
    Observable<ObjectData<ShenceBannerData>> queryShenceRecommendBanner(@Query("sectionId") String sectionId,
                                                                        @Query("distinctId") String distinctId);
}
