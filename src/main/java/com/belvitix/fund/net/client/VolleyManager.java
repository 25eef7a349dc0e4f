/*
 * Holds the app's single shared HTTP setup. One OkHttp client is built once, with a persistent
 * cookie jar and interceptors that stamp User-Agent and Device-Unique-Id headers, and it backs a
 * Volley request queue that init creates through an OkHttp-based stack. Requests enter through the
 * addToRequestQueue methods, which first ask a network-state proxy whether to proceed, and they
 * can later be cancelled by tag. The same header stamping is installed into React Native's client
 * factory. The getters build missing pieces lazily from the application context, so callers can
 * use them before init runs.
 */
package com.belvitix.fund.net.client;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.R;
import com.belvitix.lib.base.AppContext;
import com.belvitix.fund.manager.DeviceUniqueIdManager;
import com.belvitix.lib.net.cookie.PersistentCookieStore;
import com.belvitix.lib.net.download.DownloadInterceptor;
import com.belvitix.fund.net.netstatelistener.INetWorkListener;
import com.belvitix.fund.net.netstatelistener.NetWorkStateListener;
import com.belvitix.fund.net.okhttp.OkHttpStack;
import com.belvitix.lib.net.retrofit.HttpLoggingInterceptor;
import com.belvitix.fund.sp.SPManager;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.fund.utils.StringUtil;
import com.belvitix.lib.utils.VersionUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * A single-element enum gives one process-wide instance, and every caller shares the instance
 * fields below through INSTANCE.
 */
public enum VolleyManager {
    INSTANCE;

    //网络配置
    private static volatile DownloadInterceptor mDownloadInterceptor;
    /**
     * Created on first use by getOnHttpLogInterceptListener; being static, the same logger serves
     * every client built here.
     */
    private static volatile HttpLoggingInterceptor mOnHttpLogInterceptListener;

    /**
     * Built at most once by initOkHttpClient; Volley's stack and callers of getOkHttpClient share
     * this instance.
     */
    private OkHttpClient okHttpClient;


    /**
     * Builds the client first, then builds the Volley queue and the network proxy only when either
     * of them is missing. If creating the TLS socket factory throws, the queue is still created
     * with a null factory and the error is printed.
     */
    public void init(Context ctx) {
        initOkHttpClient(ctx);
        if(mRequestQueue == null || mNetWorkListenProxy == null) {
            /**忽略 SSLSocketFactory 错误*/
            try {
                mRequestQueue = VolleyProxy.newRequestQueue(ctx,new OkHttpStack(okHttpClient),getSSLSocketFactory());
            } catch (Exception e) {
                mRequestQueue = VolleyProxy.newRequestQueue(ctx,new OkHttpStack(okHttpClient),null);
                e.printStackTrace();
            }
            // Recreated together with the queue, so a call where only the queue was null also
            // replaces an existing proxy.
            mNetWorkListenProxy = NetWorkListenProxy.registerNetWorkStateListener(ctx);
        }
    }



    private String mChannel;
    public void setChannel(String channel) {
        mChannel = channel;
    }
    /**
     * Example result: "<http.agent> deviceuid/<id> downloadChannel/<channel>
     * pybundle/<bundleVersion>.<bundleCode> pyfund/<app version>". Before setChannel runs, string
     * concatenation writes the channel as null. The interceptors call this on every request, so a
     * changed channel or bundle version shows up on the next request.
     */
    public String getUserAgentValue(){
        LogHelper.trace("CHANNEL:"+ mChannel);
        return System.getProperty("http.agent") + " deviceuid/" + DeviceUniqueIdManager.getDeviceUniqueId()
                + " downloadChannel/" + mChannel
                + " pybundle/" + SPManager.get().getBundleVersion()+"."+SPManager.get().getBundleCode()
                + " pyfund/" + VersionUtil.getVerison();
    }
    /**
     * Lazily builds the shared client on the first call; the context is used only if the client
     * does not exist yet.
     */
    public OkHttpClient getOkHttpClient(Context ctx) {
        if (null == okHttpClient) {
            initOkHttpClient(ctx);
        }
        return okHttpClient;
    }

    /**
     * Lazily creates one download interceptor, which both build variants of the client add.
     */
    public DownloadInterceptor getDownloadInterceptor() {
        if(mDownloadInterceptor == null) {
            mDownloadInterceptor = new DownloadInterceptor();
        }
        return mDownloadInterceptor;
    }
    /**
     * When BuildConfig.CONFIG_SERVER is true the logger is set to BODY level. Otherwise it keeps
     * its default level, and initOkHttpClient does not add it to the client.
     */
    public static HttpLoggingInterceptor getOnHttpLogInterceptListener() {
        if(mOnHttpLogInterceptListener == null) {
            mOnHttpLogInterceptListener = new HttpLoggingInterceptor();
            if(BuildConfig.CONFIG_SERVER) {
                mOnHttpLogInterceptListener.setLevel(HttpLoggingInterceptor.Level.BODY);
            }
        }
        return mOnHttpLogInterceptListener;
    }
    /**
     * Forwards the listener to the shared logger, creating the logger if needed. The listener only
     * receives traffic when the logging interceptor is part of the client.
     */
    public void setOnHttpLogInterceptListener(HttpLoggingInterceptor.OnHttpLogInterceptListener listener) {
        getOnHttpLogInterceptListener().setOnHttpLogInterceptListener(listener);
    }

    /**
     * Also created lazily by getCookieStore. initOkHttpClient assigns a new instance when it
     * builds the client, so a store fetched before that first build is a different object from the
     * one the client writes to.
     */
    private CookiesManager cookiesManager;
    /**
     * Returns early once a client exists, so the interceptors and timeouts are fixed after the
     * first build.
     */
    private void initOkHttpClient(Context ctx) {
        if (okHttpClient != null) {
            return;
        }
        cookiesManager = new CookiesManager(ctx);

        // The two branches differ only in whether the logging interceptor sits between the header
        // interceptor and the download interceptor. Application interceptors run in the order they
        // were added, so the logger sees the stamped headers.
        if(BuildConfig.CONFIG_SERVER) {
            okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(cookiesManager)
                    .addInterceptor(new Interceptor() {
                        @NonNull
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            okhttp3.Request request = chain.request();
                            // header() replaces any value the caller already set under these two
                            // names, and getUserAgentValue is evaluated again for each request.
                            request = request.newBuilder()
                                    .header("User-Agent", getUserAgentValue())
                                    .header("Device-Unique-Id", DeviceUniqueIdManager.getDeviceUniqueId())
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .addInterceptor(getOnHttpLogInterceptListener())
                    .addInterceptor(getDownloadInterceptor())
                    //设置超时时间
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }else {
            okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(cookiesManager)
                    .addInterceptor(new Interceptor() {
                        @NonNull
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            okhttp3.Request request = chain.request();
                            request = request.newBuilder()
                                    .header("User-Agent", getUserAgentValue())
                                    .header("Device-Unique-Id", DeviceUniqueIdManager.getDeviceUniqueId())
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .addInterceptor(getDownloadInterceptor())
                    //设置超时时间
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
    }
    /**
     * Replaces React Native's network-module client factory so that every client it creates adds
     * the same two headers. Only that interceptor is added, not this class's cookie jar, logger or
     * download interceptor. Any exception from installing the factory is printed and ignored.
     */
    public void setupRNOkHttpClientFactory(){
        try {
            OkHttpClientProvider.setOkHttpClientFactory(new OkHttpClientFactory() {
                @Override
                public OkHttpClient createNewNetworkModuleClient() {
                    OkHttpClient.Builder builder = com.facebook.react.modules.network.OkHttpClientProvider.createClientBuilder();
                    builder.addInterceptor(new Interceptor() {
                        @NonNull
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            okhttp3.Request request = chain.request();
                            request = request.newBuilder()
                                    .header("User-Agent", getUserAgentValue())
                                    .header("Device-Unique-Id", DeviceUniqueIdManager.getDeviceUniqueId())
                                    .build();
                            return chain.proceed(request);
                        }
                    });
                    return builder.build();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 管理 Cookie，Cookie 持久化保存在 PersistentCookieStore 中
     * */
    private static class CookiesManager implements CookieJar {
        //要将 cookies 作为类变量保存。如果每次调用时都重新创建 cookies
        // 那 cookies 始终是新的
        private final PersistentCookieStore cookieStore;

        public CookiesManager(Context ctx) {
            cookieStore = new PersistentCookieStore(ctx);
        }

        public PersistentCookieStore getCookieStore() {
            return cookieStore;
        }

        /**
         * Stores each cookie keyed by the response URL; a null or empty list is ignored.
         */
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (cookies != null && cookies.size() > 0) {
                for (Cookie item : cookies) {
                    cookieStore.add(url, item);
                }
            }
        }

        /**
         * The cookies sent with a request come straight from the persistent store for that URL.
         */
        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return cookieStore.get(url);
        }
    }


    ///////////////////////Volley///////////////////////

    private RequestQueue mRequestQueue;
    private NetWorkListenProxy mNetWorkListenProxy;
    /**
     * Falls back to init with the application context when no queue exists yet, which also builds
     * the OkHttp client.
     */
    public RequestQueue getRequestQueue() {
        if(mRequestQueue == null) {
            init(AppContext.getAppContext());
        }
        return mRequestQueue;
    }
    /**
     * Creates the proxy independently of the queue, so network checks work even before init.
     */
    public NetWorkListenProxy getNetWorkListenProxy() {
        if(mNetWorkListenProxy == null) {
            mNetWorkListenProxy = NetWorkListenProxy.registerNetWorkStateListener(AppContext.getAppContext());
        }
        return mNetWorkListenProxy;
    }
    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, "VolleyManager");
    }

    public <T> void addToRequestQueueNoCheckNetWork(Request<T> req) {
        addToRequestQueueNoCheckNetWork(req, "VolleyManager");
    }

    /**
     * Adds the request only when the proxy reports a usable network; otherwise nothing is queued,
     * and in state 2 the request receives an error. A null or empty tag becomes "VolleyManager",
     * the same tag the one-argument overloads use, so cancelPendingRequests("VolleyManager")
     * cancels all of those requests.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if(getNetWorkListenProxy().checkNetWork(req)) {
            req.setTag(TextUtils.isEmpty(tag) ? "VolleyManager" : tag);
            getRequestQueue().add(req);
        }
    }
    /**
     * Skips the network check, so the request is queued even when the cached state reports no
     * network.
     */
    public <T> void addToRequestQueueNoCheckNetWork(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? "VolleyManager" : tag);
        getRequestQueue().add(req);
    }
    /**
     * Does nothing before a queue exists; unlike getRequestQueue, it never triggers init.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
    public PersistentCookieStore getCookieStore(){
        if(cookiesManager == null)
            cookiesManager = new CookiesManager(AppContext.getAppContext());
        return cookiesManager.getCookieStore();
    }
    /**
     * Re-reads the state from the listener and runs the same transition logic a change callback
     * would.
     */
    public void reLoadNetWorkState() {
        getNetWorkListenProxy().onNetWorkChanged();
    }

    /**
     * Caches the latest state from NetWorkStateListener, which it subscribes to in its
     * constructor; checkNetWork decides from this cached value alone.
     */
    private static class NetWorkListenProxy implements INetWorkListener {

        private int state;
        private NetWorkStateListener netWorkStateListener;

        private NetWorkListenProxy(Context ctx) {
            netWorkStateListener = new NetWorkStateListener(ctx);
            netWorkStateListener.addListener(this);
            state = netWorkStateListener.getState();
        }

        public static NetWorkListenProxy registerNetWorkStateListener(Context ctx) {
            return new NetWorkListenProxy(ctx);
        }

        /**
         * Availability is sampled before and after the state is refreshed, so a hook fires only on
         * a real transition. For example, going from state 1 to 2 gives last=true and
         * current=false and calls onEnableToDisable, while going from 0 to 1 calls neither hook.
         */
        @Override
        public void onNetWorkChanged() {
            boolean last = checkNetWorkEnable();
            state = netWorkStateListener.getState();
            boolean current = checkNetWorkEnable();
            if(last && !current) {
                onEnableToDisable();
            }else if (!last && current) {
                onDisableToEnable();
            }
            LogHelper.trace("onNetWorkChanged:"+state);
        }

        // 状态 0、1 表示网络可用
        public boolean checkNetWorkEnable() {
            return state == 0 || state == 1;
        }
        /**
         * Values other than 0, 1 and 2 also return false but deliver no error, so such a request
         * is dropped silently. In state 2 with a null request, the method just returns false.
         */
        public boolean checkNetWork(Request request) {
            switch (state) {
                case 0:
                case 1:
                    return true;
                case 2:
                    // 无网络时直接回调错误
                    if(request != null)
                        request.deliverError(new VolleyError(
                                new NetworkResponse(StringUtil.getString(R.string.network_disconnected).getBytes())
                        ));
                    return false;
            }
            return false;
        }
        private void onDisableToEnable() {}
        private void onEnableToDisable() {}
    }
    ///////////////////////Volley//////////////////////////






    private static SSLSocketFactory getSSLSocketFactory() throws CertificateException,
            KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException,
            NullPointerException {

        // The key store is null, so both entries of the composite come from the platform default
        // trust store, and a chain passes as soon as either one accepts it.
        TrustManager[] trustManagers = X509TrustManagerCompat.getTrustManagers(null);

        // Sets a process-wide default for every HttpsURLConnection, not only Volley's; the
        // verifier delegates to the default captured in getHostnameVerifier.
        HttpsURLConnection.setDefaultHostnameVerifier(getHostnameVerifier());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered.
        sslContext.init(null, trustManagers, new SecureRandom());

        return sslContext.getSocketFactory();
    }

    /**
     * Captures the current default verifier once and returns a wrapper that forwards every check
     * to it, so results match that captured default.
     */
    private static HostnameVerifier getHostnameVerifier() {
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostName, SSLSession sslSession) {
                return defaultVerifier.verify(hostName, sslSession);
            }
        };
    }

    /**
     * Returns the value of the first httpOnly cookie named JSESSIONID stored for the URL; a cookie
     * with that name but without httpOnly is skipped. Returns an empty string when nothing matches
     * or the URL is malformed. Every cookie's name and value are written to the trace log while
     * searching.
     */
    public String getCookieToken(String url){
        PersistentCookieStore cookieStore = INSTANCE.getCookieStore();
        try {
            List<Cookie> cookies = cookieStore.get(HttpUrl.get(new URL(url)));
            for (Cookie cookie : cookies) {
                LogHelper.trace("cookie name:" + cookie.name() + " cookie value:" + cookie.value());
                if(cookie.httpOnly() && "JSESSIONID".equals(cookie.name()))
                    return cookie.value();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }

}
