/*
 * Provides a separate OkHttp client builder with 20-second timeouts that sends no access token.
 * Its one custom interceptor adds an appid header encrypted with a key and IV built from string
 * literals, and it decrypts each response with that same pair. The logger runs first, so it sees
 * each request before that header is added. Each construction replaces the static builder.
 */
package com.mitator.signstandardsdk.http.okhttp;

import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.HttpLoggingInterceptor;
import com.mitator.signstandardsdk.utils.AESUtils;
import com.mitator.signstandardsdk.utils.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TokenOkhttpClient {
    
    private static TokenOkhttpClient mInstance;

    private static OkHttpClient.Builder mClientBuilder;
    
    private HeaderInterceptor mHeaderInterceptor;

    private HttpLoggingInterceptor mHttpLoggingInterceptor;
    
    /**
     * Synchronized, unlike getClientBuilder; both lazily create the same static instance, and its
     * constructor is what fills the builder.
     */
    public  synchronized static TokenOkhttpClient getInstance() {

        if (mInstance == null) {
                mInstance = new TokenOkhttpClient();
        }
        return mInstance;
    }


    public static OkHttpClient.Builder getClientBuilder() {

        if (mInstance == null) {
            mInstance = new TokenOkhttpClient();
        }
        return mClientBuilder;
    }

    public TokenOkhttpClient() {
        initInterceptor();
        mClientBuilder = new OkHttpClient.Builder();
        mClientBuilder.connectTimeout(20, TimeUnit.SECONDS);
        mClientBuilder.readTimeout(20, TimeUnit.SECONDS);
        mClientBuilder.writeTimeout(20, TimeUnit.SECONDS);
        mClientBuilder.addInterceptor(mHttpLoggingInterceptor);
        // There is no signing interceptor here, so form fields go out unencrypted; only the appid
        // header and response decryption are applied.
        mClientBuilder.addInterceptor(mHeaderInterceptor);
    }
    private void initInterceptor() {
        mHeaderInterceptor = new HeaderInterceptor();
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogUtil.loge("http token", message);
                    }
                });
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
    }
    static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            // 已有的Request
            Request request = chain.request();
            String appid = null;
            try {
                appid = AESUtils.aesEncipherString(AESUtils.getKey("REPLACE_WITH_KEY"), AESUtils.getIv("REPLACE_WITH_IV_"), Base.APPID);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 新的请求
            Request newRequest
                    = request
                    .newBuilder().addHeader("appid", appid)
                    .build();
            // 继续请求
            Response resp = chain.proceed(newRequest);
            // The content type is saved before string() consumes the body. The decrypted text is
            // then wrapped in a new body under that type, using the same key and IV literals as
            // the appid header.
            MediaType mediaType=resp.body().contentType();
            // 响应体数据解密
            String string = resp.body().string();
            try {
                string = AESUtils.decryptString(AESUtils.getKey("REPLACE_WITH_KEY"), AESUtils.getIv("REPLACE_WITH_IV_"), string);
            } catch (Exception e) {
                e.printStackTrace();
                string = null;
            }
            return resp.newBuilder().body(ResponseBody.create(mediaType, string)).build();

        }

    }
}
