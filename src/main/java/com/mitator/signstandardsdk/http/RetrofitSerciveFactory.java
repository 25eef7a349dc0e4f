/*
 * Lazily builds and caches two ComService instances, one for business calls and one for fetching
 * tokens, each tied to the environment it was built under. When Base.environment changes, the next
 * call rebuilds that service with the current base URL. The methods are synchronized so that
 * concurrent callers do not build twice.
 */
package com.mitator.signstandardsdk.http;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.retrofit.BaseRetrofitClient;
import com.mitator.signstandardsdk.http.dns.DnsFactory;
import com.mitator.signstandardsdk.http.okhttp.MyOkhttpClient;
import com.mitator.signstandardsdk.http.okhttp.TokenOkhttpClient;
import com.mitator.signstandardsdk.http.service.ComService;

/**
 * 提供签署服务的接口实例，按当前环境(Base.environment)选择服务地址
 */
public class RetrofitSerciveFactory {

    private static ComService sComService;
    private static int sComEnvironment;

    private static ComService sTokenService;
    private static int sTokenEnvironment;

    /**
     * 业务接口：请求体加密、带 accesstoken 的客户端
     */
    public static synchronized ComService provideComService() {
        // A first call or a changed environment triggers a rebuild; otherwise the cached instance
        // is shared.
        if (sComService == null || sComEnvironment != Base.environment) {
            sComEnvironment = Base.environment;
            sComService = createService(new BaseRetrofitClient(), false);
        }
        return sComService;
    }

    /**
     * 获取 accessToken 的接口：只带 appid 的客户端
     */
    public static synchronized ComService provideTokenService() {
        if (sTokenService == null || sTokenEnvironment != Base.environment) {
            sTokenEnvironment = Base.environment;
            sTokenService = createService(new BaseRetrofitClient(), true);
        }
        return sTokenService;
    }

    /**
     * Builds a new client on each call and reads the base URL at that moment. forToken picks the
     * token client builder instead of the business one, and responses are parsed by the fastjson
     * converter.
     */
    private static ComService createService(BaseRetrofitClient client, boolean forToken) {
        // The context argument is not used by BaseRetrofitClient.
        client.attchBaseUrl(DnsFactory.getInstance().getDns().getCommonBaseUrl(), null,
                forToken ? TokenOkhttpClient.getClientBuilder() : MyOkhttpClient.getClientBuilder(),
                Retrofit2ConverterFactory.create());
        return client.createService(ComService.class);
    }
}
