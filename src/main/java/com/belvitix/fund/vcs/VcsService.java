package com.belvitix.fund.vcs;

import com.belvitix.fund.net.http.retrofit.model.ObjectData;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Version control service: app version and RN bundle (hot fix) check, and the signed download
 * address of a new APK. Paths are relative to the base URL (…/fundmobile/).
 */
public interface VcsService {

    /**
     * @param platform      "android"
     * @param appVersion    versionName of the installed app
     * @param bundleVersion RN bundle version in use
     * @param channel       download channel
     */
    @FormUrlEncoded
    @POST("rest/vcs/checkVersion")
    Observable<ObjectData<VcsVersion>> checkVersion(@Field("platform") String platform,
                                                    @Field("appVersion") String appVersion,
                                                    @Field("bundleVersion") String bundleVersion,
                                                    @Field("channel") String channel);

    /**
     * 生成带签名的下载地址
     */
    @FormUrlEncoded
    @POST("rest/vcs/genAuthUrl")
    Observable<AuthUrl> genAuthUrl(@Field("url") String url);
}
