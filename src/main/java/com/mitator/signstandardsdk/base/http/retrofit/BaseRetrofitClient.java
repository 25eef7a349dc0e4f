/*
 * Builds one Retrofit instance from a base URL, an OkHttp builder and a converter factory, with
 * RxJava2 call adapters, and hands out service proxies created from it.
 */
package com.mitator.signstandardsdk.base.http.retrofit;

import android.content.Context;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * retrofit 的基本配置类
 */
public class BaseRetrofitClient implements Iretrofit {

    private Retrofit mRetrofit;

    @Override
    public void attchBaseUrl(String baseUrl, Context context, OkHttpClient.Builder builder, Converter.Factory converterFactory) {
        // Calling this again replaces the instance. Calling createService before any call throws
        // NullPointerException, since mRetrofit is still null.
        mRetrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(builder.build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//使用RxJava2CallAdapterFactory
            .addConverterFactory(converterFactory)//使用传入的Convert
            .build();
    }

    @Override
    public <T> T createService(Class<T> service) {
        return mRetrofit.create(service);
    }
}
