/*
 * Hands out a Retrofit instance rooted at the current public URL. The instance is cached and
 * rebuilt whenever HttpUrlUtil returns a different URL or setInvalidate has cleared it. Every
 * instance, cached or from createNewClient, is made by build on VolleyManager's OkHttp client and
 * the shared Gson. transformer moves service calls onto the io scheduler, checks each item and
 * delivers it on the main thread.
 */
package com.belvitix.fund.net.http.retrofit;

import android.text.TextUtils;

import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.retrofit.apis.DefaultApis;
import com.belvitix.fund.net.retrofit.CustomGsonConverterFactory;
import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.net.download.DownloadListener;
import com.belvitix.lib.tools.gson.GsonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 客户端。
 * <p>
 * The base URL is HttpUrlUtil.getPublicUrl() (…/fundmobile/), so relative api paths resolve under
 * the service and paths starting with "/" resolve against the host. The OkHttp client is the one
 * VolleyManager builds, so cookies, the User-Agent / Device-Unique-Id headers and the download
 * progress interceptor are shared with the Volley requests. The instance is cached until the
 * server address changes (setInvalidate).
 */
public class RetrofitClient {
    /**
     * Cached instance and the URL it was built for; volatile so the unlocked first check in
     * getRestful sees writes made under the lock.
     */
    private static volatile Retrofit sRestful;
    private static volatile String sBaseUrl;

    private RetrofitClient() {
    }

    public static Retrofit getRestful() {
        String baseUrl = HttpUrlUtil.getPublicUrl();
        // Read once into a local so the method returns the same instance that passed the check,
        // even if another thread rebuilds meanwhile.
        Retrofit restful = sRestful;
        if (restful == null || !TextUtils.equals(baseUrl, sBaseUrl)) {
            synchronized (RetrofitClient.class) {
                // Checked again under the lock so racing threads build only once; after a server
                // switch the URL comparison fails and forces a rebuild.
                if (sRestful == null || !TextUtils.equals(baseUrl, sBaseUrl)) {
                    sRestful = build(baseUrl);
                    sBaseUrl = baseUrl;
                }
                restful = sRestful;
            }
        }
        return restful;
    }

    /**
     * 服务器地址变更后调用，下次请求时重新创建
     */
    public static void setInvalidate() {
        synchronized (RetrofitClient.class) {
            sRestful = null;
            sBaseUrl = null;
        }
    }

    /**
     * 以另一个地址为根的客户端，不缓存
     */
    public static Retrofit createNewClient(String baseUrl) {
        // Retrofit rejects a base URL that does not end in a slash, so one is added: a URL ending
        // in /api becomes one ending in /api/. A null baseUrl throws here.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return build(baseUrl);
    }

    public static DefaultApis defaultApi() {
        return getRestful().create(DefaultApis.class);
    }

    /**
     * 请求在 io 线程执行，结果回到主线程，并按服务端约定检查错误
     */
    public static <T> ObservableTransformer<T, T> transformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // doOnNext sits before observeOn, so HandleServerApiErrorAction runs on the io
                // thread; an exception it throws reaches the subscriber as onError on the main
                // thread.
                return upstream.subscribeOn(Schedulers.io())
                        .doOnNext(new HandleServerApiErrorAction<T>())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static void bindDownloadProgressListener(String url, DownloadListener listener) {
        VolleyManager.INSTANCE.getDownloadInterceptor().bindDownloadListener(url, listener);
    }

    public static void clearProgressListener(String url) {
        VolleyManager.INSTANCE.getDownloadInterceptor().unbindDownloadListener(url);
    }

    private static Retrofit build(String baseUrl) {
        // builds the shared client on first use when VolleyManager.init has not run yet
        OkHttpClient client = VolleyManager.INSTANCE.getOkHttpClient(AppContext.getAppContext());
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(CustomGsonConverterFactory.create(GsonUtil.INSTANCE.getGson(), true))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
