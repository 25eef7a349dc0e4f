package com.mitator.signstandardsdk.base.http.retrofit;

import android.content.Context;

import okhttp3.OkHttpClient;

import retrofit2.Converter;

/**
 * retrofit 配置接口
 */
public interface Iretrofit {

    /**
     * 以 baseUrl、OkHttp 客户端和数据转换器构建 retrofit
     */
    void attchBaseUrl(String baseUrl, Context context, OkHttpClient.Builder builder, Converter.Factory converterFactory);

    <T> T createService(Class<T> service);
}
