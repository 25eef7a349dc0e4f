/*
 * Declares Retrofit endpoints for tokens, device-model checks, user configuration, orders, seals,
 * file signing, file previews and return visits. Every POST is form-encoded, so each call produces
 * a FormBody; the client interceptors unpack that body into JSON before sending. The two token
 * calls are GETs with no form fields. Most results arrive wrapped in HttpResult, with the payload
 * types chosen per endpoint.
 */
package com.mitator.signstandardsdk.http.service;

import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.http.bean.FileInfo;
import com.mitator.signstandardsdk.http.bean.FileInfoEx;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.OrderVisitEntity;
import com.mitator.signstandardsdk.http.bean.PreviewEntity;
import com.mitator.signstandardsdk.http.bean.SaleServiceAgreement;
import com.mitator.signstandardsdk.http.bean.Seal;
import com.mitator.signstandardsdk.http.bean.Token;
import com.mitator.signstandardsdk.http.bean.VisitDetail;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ComService {
    //获取accessToken
    @GET("ttd-api-service/get/token")
    Call<HttpResult<HashMap<String, String>, Object>> getToken();

    /**
     * Maps the same token path as getToken above. getToken returns a Call, which can be executed
     * synchronously or enqueued, and carries a plain string map as its payload. This variant
     * returns an RxJava Observable whose payload is typed to Token, so the response is delivered
     * to subscribers instead.
     */
    @GET("ttd-api-service/get/token")
    Observable<HttpResult<Token, Object>> getAccessToken();

    /**
     * 机型黑名单
     * modelName 机型名称
     */
    @FormUrlEncoded
    @POST("ttd-operational-support/config/valid/model")
    Observable<HttpResult<HashMap<String, Integer>, Object>> isDeviceModelinBlacklist(@Field("modelName") String modelName);

    /**
     * 查询用户配置
     */
    @FormUrlEncoded
    @POST("ttd-api-service/user/userInfo/query")
    Observable<HttpResult<HashMap<String, Object>, Object>> getUserConfig(@Field("userNo") String userNo);

    /**
     * 文件转换为图片
     * bucketName 桶名  objectKey 文件的key
     */
    @FormUrlEncoded
    @POST("ttd-api-service/file/book/transformToImg")
    Observable<String> transformToImg(@Field("bucketName") String bucketName, @Field("objectKey") String objectKey);

    /**
     * 获取待签署的账本列表
     * userNo            用户ID
     * orderNo           订单编号
     * externalSerialNumber
     *                   第三方流水号
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/list")
    Observable<HttpResult<Object,OrderInfo>> getOrderInfo(@Field("externalSerialNumber")String externalSerialNumber, @Field("orderNo")String orderNo, @Field("userNo")String userNo);

    /**
     * 查询签章
     * userNo    用户编号
     */
    @FormUrlEncoded
    @POST("ttd-api-service/user/seal/query")
    Observable<HttpResult<Object, Seal>> getSealOrg(@Field("userNo")String userNo);
    /**
     * signPassword    用户签署密码
     * userNo          用户编号
     */
    @FormUrlEncoded
    @POST("ttd-api-service/user/security/sign-password/verifySignPassword")
    Observable<HttpResult<Object, Object>> verifyPwd(@Field("userNo")String userNo, @Field("signPassword")String signPassword);
    /**
     * 获取协议
     * orderNo    订单编号
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/get/agreement")
    Observable<HttpResult<SaleServiceAgreement, Object>> getSaleServiceAgreement(@Field("orderNo")String orderNo);
    /**
     * 签署合同文件
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/contract/sign")
    Observable<HttpResult<OrderInfo, Object>> signRiskReveal(@Field("orderNo") String orderNo, @Field("fileType")int fileType, @Field("signPictureBase64")String signPictureBase64, @Field("signRemark")String signRemark);

    /**
     * 签署风险文件（含客户信息）
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/manage/sign/risk")
    Observable<HttpResult<OrderInfo, Object>> signRiskWithFinancial(@Field("orderNo")String orderNo, @Field("signPictureBase64")String signPictureBase64, @Field("custName")String custName, @Field("idNo")String idNo);

    /**
     * userNo          用户编号
     * signPicJson     图片签名集合
     * fileIds         账本ID集
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/batch/sign")
    Observable<HttpResult<Object, Object>>  signFiels(@Field("userNo")String userNo, @Field("fileIds")String fileIds, @Field("orderNo")String orderNo, @Field("signPicJson")String signPicJson);

    /**
     * fileId     文件ID
     * typeCode   存证类型
     */
    @FormUrlEncoded
    @POST("ttd-api-service/sign/service/file/select")
    Observable<HttpResult<Object, FileInfo>> selectFile(@Field("fileId")String fileId, @Field("typeCode")String typeCode);

    /**
     *   signType          签名类型
     *   signRemark        签名备注
     *   signPictureBase64 base64签名图片
     */
    @FormUrlEncoded
    @POST("ttd-api-service/sign/service/file/sign")
    Observable<HttpResult<FileInfo, Object>>  signFile(@Field("fileId")String fileId, @Field("signType")String signType, @Field("signRemark")String signRemark, @Field("signPictureBase64")String signPictureBase64, @Field("userNo")String userNo, @Field("name") String name, @Field("idCard") String idCard, @Field("mobile") String mobile, @Field("ip") String ip);

    /**
     * 获取文件短期访问链接
     * bucketName 桶名  objectKey 文件的key
     */
    @FormUrlEncoded
    @POST("ttd-api-service/file/get")
    Observable<HttpResult<PreviewEntity, Object>> getPreviewUrl(@Field("bucketName") String bucketName, @Field("objectKey") String objectKey);

    /**
     * fileIds  文件ID集
     * orderNo  订单编号
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/batch/state")
    Observable<HttpResult<HashMap<String, Integer>, FileInfoEx>>  getFiles(@Field("fileIds")String fileIds, @Field("orderNo")String orderNo);

    /**
     * 获取回访详情
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/visit/view")
    Observable<HttpResult<VisitDetail, Object>> getVisitDetail(@Field("visitCode") String visitCode, @Field("orderNo") String orderNo, @Field("userNo") String userNo);

    /**
     * visitCode              回访视图编号
     * questionAnswersJson    问卷编号-答案 集合
     * signPicJson            手写签名集合
     * userNo                 用户编号
     */
    @FormUrlEncoded
    @POST("ttd-api-service/order/visit/sure")
    Observable<HttpResult<OrderVisitEntity, Object>> signVisitFile(@Field("visitCode")String visitCode, @Field("orderNo")String orderNo, @Field("questionAnswersJson")String questionAnswersJson, @Field("signPicJson")String signPicJson, @Field("userNo")String userNo);

}
