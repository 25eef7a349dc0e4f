/*
 * Retrofit service interface for identity documents and the signed-in user: ID card recognition
 * from a base64 image sent as a form field, ID card upload as multipart, submission state, stored
 * photo and user info. Each call is a POST returning ObjectData in an RxJava Observable.
 */
package com.belvitix.fund.net.http.retrofit.apis;

import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.IDCard;
import com.belvitix.fund.model.IDCardState;
import com.belvitix.fund.model.IdCardModel;
import com.belvitix.fund.model.UploadIDCardResult;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * uploadIDCard's path lacks the rest/fund/ prefix, so it resolves directly under the base URL, and
 * each map entry becomes one multipart part named by its key.
 */
public interface UserApis {

    /**
     * 身份证识别
     */
    @POST("rest/fund/ocr/idCard")
    @FormUrlEncoded
    Observable<ObjectData<IdCardModel>> discernIdCard(@Field("ImageBase64") String imageBase64, @Field("CardSide") String cardSide, @Field("idType") String idType);


    /**
     * 上传身份证
     * @param options Api 需要的各种参数
     */
    @POST("idCardUpload.do")
    @Multipart
    Observable<ObjectData<UploadIDCardResult>> uploadIDCard(@PartMap Map<String, RequestBody> options);
    /**
     * 查询用户身份证是否有过提交记录
     */
    @POST("rest/fund/idCard/judgePhoto")
    Observable<ObjectData<IDCardState>> getIDCardState();

    /**
     * seePhoto（PYMyIDCardActivity.java）
     */
    @POST("rest/fund/user/seePhoto")
    Observable<ObjectData<IDCard>> seePhoto();

    /**
     * 当前登录用户的信息（登录成功、会话更新后刷新）
     */
    @POST("rest/fund/user/getUserInfo")
    Observable<ObjectData<UserInfo>> getUserInfo();
}
