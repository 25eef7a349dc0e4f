/*
 * Builds a shared OkHttp client builder whose interceptors add auth headers, encrypt form-posted
 * request fields and decrypt responses. Interceptors run in the order they are added. The logger
 * sees the untouched request, HeaderInterceptor then adds the accesstoken, appid and cm headers,
 * and SingInterceptor reads that accesstoken header to AES-encrypt the form into one "body" field
 * and to decrypt the reply. The builder is static and is replaced whenever the class is
 * constructed.
 */
package com.mitator.signstandardsdk.http.okhttp;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.HttpLoggingInterceptor;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.http.method.TokenMethod;
import com.mitator.signstandardsdk.utils.AESUtils;
import com.mitator.signstandardsdk.utils.LogUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.commons.codec.digest.DigestUtils;

public class MyOkhttpClient {

    private static MyOkhttpClient mInstance;

    private static final String TAG = "MyOkhttpClient";

    private static OkHttpClient.Builder mClientBuilder;

    private SingInterceptor mSingInterceptor;

    private HeaderInterceptor mHeaderInterceptor;

    private HttpLoggingInterceptor mHttpLoggingInterceptor;

    private static long mTime;

    /**
     * Creates the instance on the first call only, because the constructor is what fills the
     * static builder; later calls return that same builder.
     */
    public static OkHttpClient.Builder getClientBuilder() {

        if (mInstance == null) {
            mInstance = new MyOkhttpClient();
        }
        return mClientBuilder;
    }

    /**
     * Because the constructor is public, every extra instantiation builds fresh interceptors and
     * overwrites the shared builder, while callers holding an earlier builder keep the old one.
     */
    public MyOkhttpClient() {
        mTime=System.currentTimeMillis();
        initInterceptor();
        mClientBuilder = new OkHttpClient.Builder();
        mClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        mClientBuilder.readTimeout(30, TimeUnit.SECONDS);
        mClientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        // Application interceptors run in insertion order. If SingInterceptor were moved ahead of
        // HeaderInterceptor, it would find no accesstoken header and every call would take its
        // error branch.
        mClientBuilder.addInterceptor(mHttpLoggingInterceptor);
        mClientBuilder.addInterceptor(mHeaderInterceptor);
        mClientBuilder.addInterceptor(mSingInterceptor);
    }

    private void initInterceptor() {
        mSingInterceptor = new SingInterceptor();
        mHeaderInterceptor = new HeaderInterceptor();
        mHttpLoggingInterceptor = new HttpLoggingInterceptor(
                new HttpLoggingInterceptor.Logger() {
                    @Override
                    public void log(String message) {
                        LogUtil.loge("http", message);
                    }
                });
        mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

    }
    class SingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            String token = original.header("accesstoken");
            // HeaderInterceptor sends an empty string when no token is stored, and this check
            // catches that case. The request still goes out unencrypted, but the server's answer
            // is replaced by a serialized HttpResult with code -1 and a token error message, under
            // the original content type.
            if (TextUtils.isEmpty(token)) {
                //Token为空时返回错误结果
                Response res =chain.proceed(original);
                MediaType mediaType	=res.body().contentType();
                HttpResult<Object, Object> result=new HttpResult<>();
                result.setCode(-1);
                result.setMsg("token错误，请检查授权");
                return res.newBuilder().body(ResponseBody.create(mediaType, JSON.toJSONString(result))).build();
            }
            // Form values are URL-decoded back to raw text and merged with requestInfo into one
            // JSON object, so userNo=a%26b becomes "userNo":"a&b". A repeated field name keeps
            // only its last value.
            JSONObject jsonObject = new JSONObject();
            FormBody fb = (FormBody) original.body();
            jsonObject.put("requestInfo", Base.getRequestInfo());
            if (null != fb && fb.size() > 0) {
                for (int i = 0; i < fb.size(); i++) {
                    jsonObject.put(fb.encodedName(i), URLDecoder.decode(fb.encodedValue(i)));
                }
            }
            // 请求体数据加密
            String body = null;
            try {
                body = AESUtils.aesEncipherString(AESUtils.getKey(token), AESUtils.getIv(Base.APPID), jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The whole plaintext form is replaced by a single "body" field holding the
            // ciphertext, with the original URL and method kept.
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("body", body);
            original = original.newBuilder()
                    .url(original.url())
                    .method(original.method(), builder.build())
                    .build();
            Response resp = chain.proceed(original);
            // The content type is saved here because string() reads and closes the original body.
            // A new body then has to be built from the decrypted text for the converters
            // downstream.
            MediaType mediaType=resp.body().contentType();
            // 响应体数据解密
            String string = resp.body().string();
            try {
                string = AESUtils.decryptString(AESUtils.getKey(token), AESUtils.getIv(Base.APPID), string);
            } catch (Exception e) {
                e.printStackTrace();
                string = null;
            }
            return resp.newBuilder().body(ResponseBody.create(mediaType, string)).build();
        }
    }

    /**
     * Derives headers from the stored token. appid is Base.APPID encrypted with a key and an IV
     * both taken from the token. cm is the MD5 hex of the JSON that SingInterceptor will encrypt,
     * built the same way from requestInfo and the decoded form fields.
     */
    static class HeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            // 已有的Request
            Request request = chain.request();

            // 需要添加的header
            String accessToken = TokenMethod.getToken();
            // Null becomes empty because OkHttp's addHeader rejects null values, and the empty
            // value is what SingInterceptor's check detects.
            if (accessToken == null) accessToken = "";
            String appid = null;
            try {
                appid = AESUtils.aesEncipherString(AESUtils.getKey(accessToken), AESUtils.getIv(accessToken), Base.APPID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONObject jsonObject = new JSONObject();
            FormBody fb = (FormBody) request.body();
            jsonObject.put("requestInfo", Base.getRequestInfo());
            if (null != fb && fb.size() > 0) {
                for (int i = 0; i < fb.size(); i++) {
                    jsonObject.put(fb.encodedName(i), URLDecoder.decode(fb.encodedValue(i)));
                }
            }
            String md5Code = DigestUtils.md5Hex(jsonObject.toString());

            // 新的请求
            Request newRequest
                    = request
                    .newBuilder()
                    .addHeader("accesstoken", accessToken)
                    .addHeader("appid", appid)
                    .addHeader("cm", md5Code)
                    .build();
            // 继续请求
            return chain.proceed(newRequest);

        }

    }
}
