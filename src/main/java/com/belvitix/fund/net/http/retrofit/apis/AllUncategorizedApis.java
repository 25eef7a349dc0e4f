/*
 * Retrofit service interface for requests that fall outside the other service groups: file and
 * image downloads, image upload, banner recommendation, message read state and detail, an amount
 * limit, a combination list, share reporting and a generic form call. Each method returns an
 * RxJava Observable, so nothing is sent until it is subscribed. Methods taking @Url send to the
 * given address, and an absolute address replaces the base URL. The fixed paths have no leading
 * slash, so they resolve under the base URL's own path rather than at the host root.
 */
package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.CombinationItem;
import com.belvitix.fund.model.FundLimit;
import com.belvitix.fund.model.MessageDetail;
import com.belvitix.fund.model.ShareReportInfo;
import com.belvitix.fund.model.UploadPicInfo;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import java.util.List;
import java.util.Map;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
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

    /**
     * 调试用：以表单方式请求任意接口
     */
    @FormUrlEncoded
    @POST
    Observable<ObjectData> testApi(@Url String url, @FieldMap Map<String, String> fields);

    /**
     * getNormalFundComposeList（PYFundCombManagerActivity.java）
     */
    @POST("rest/fund/common/getNormalFundComposeList")
    Observable<NetworkResultData<List<CombinationItem>>> getNormalFundComposeList();

    /**
     * investAmountLimit（PYBrokerageBuyActivity.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/common/investAmountLimit")
    Observable<NetworkResultData<FundLimit>> investAmountLimit(@Field("FUND_NO") String fundNo);

    /**
     * 更新消息已读状态
     */
    @FormUrlEncoded
    @POST("rest/fund/message/updateReadState")
    Observable<NetworkResultData> updateReadState(@Field("TYPE") int type);

    /**
     * 上传图片，url 为完整地址，name 为空时不传
     */
    @Multipart
    @POST
    Observable<UploadPicInfo> uploadImage(@Url String url, @Query("name") String name, @Part MultipartBody.Part file);

    /**
     * queryMessageDetail（PYMyMsgDetailFragment.java）
     */
    @FormUrlEncoded
    @POST("rest/fund/common/queryMessageDetail")
    Observable<ObjectData<MessageDetail>> queryMessageDetail(@Field("ID") String id);

    /**
     * 分享上报，url 为完整地址
     */
    @POST
    Observable<NetworkResultData<ShareReportInfo>> updateShareReport(@Url String url);
}
