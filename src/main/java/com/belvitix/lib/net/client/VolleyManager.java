/*
 * Keeps the app's shared HTTP setup in a single enum instance: an OkHttp client with a persistent
 * cookie jar, a User-Agent header and interceptors, and a Volley request queue whose requests run
 * through that client via OkHttpStack. init builds the client first, then the queue, then a
 * network-state proxy. The getters build missing pieces lazily from the application context when
 * init was not called first. Requests pass a network-state check before they enter the queue,
 * unless a NoCheckNetWork variant is used.
 */
package com.belvitix.lib.net.client;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.belvitix.fund.net.client.VolleyProxy;
import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;
import com.belvitix.fund.net.okhttp.OkHttpStack;
import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.net.cookie.PersistentCookieStore;
import com.belvitix.lib.net.download.DownloadInterceptor;
import com.belvitix.fund.net.netstatelistener.INetWorkListener;
import com.belvitix.fund.net.netstatelistener.NetWorkStateListener;
import com.belvitix.lib.net.retrofit.HttpLoggingInterceptor;
import com.belvitix.lib.pywmlibrary.BuildConfig;
import com.belvitix.lib.pywmlibrary.R;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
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

public enum  VolleyManager {
    INSTANCE;

    /**
     * Created by initOkHttpClient or getCookieStore; when the client is first built,
     * initOkHttpClient replaces any instance getCookieStore made earlier.
     */
    private CookiesManager cookiesManager;
    /**
     * Stays null until setChannel runs, so the User-Agent then ends with "downloadChannel/null".
     */
    private String mChannel;



    private OkHttpClient okHttpClient;

    private RequestQueue mRequestQueue;

    private NetWorkListenProxy mNetWorkListenProxy;

    /**
     * 供外部调用，初始化 Volley
     * 建议在Application 的 onCreate() 中，尽早初始化
     * 重复调用此方法，不会有任何影响
     * @param context
     */
    public void init(Context context){
        // The client must exist before the queue because OkHttpStack wraps it; initOkHttpClient
        // returns at once when a client already exists, so repeated init calls keep the same
        // client.
        initOkHttpClient(context);
        // The early return needs both the queue and the proxy; if only one exists, both are
        // created again.
        if (mRequestQueue != null && mNetWorkListenProxy != null) {
            return;
        }
        try {
            // getSSLSocketFactory can throw several checked exceptions, and on any exception the
            // queue is built with a null socket factory instead. Building the factory also
            // replaces the process-wide default HostnameVerifier of HttpsURLConnection.
            mRequestQueue = VolleyProxy.newRequestQueue(context,new OkHttpStack(okHttpClient) ,getSSLSocketFactory());
        } catch (Exception e) {
            //兼容数字证书认证
            mRequestQueue = VolleyProxy.newRequestQueue(context,new OkHttpStack(okHttpClient) , null);
            e.printStackTrace();
        }
        //注册网络状态监听
        mNetWorkListenProxy = NetWorkListenProxy.registerNetWorkStateListener(context);
    }

    private static volatile HttpLoggingInterceptor mOnHttpLogInterceptListener;
    private static volatile DownloadInterceptor mDownloadInterceptor;


    /**
     * Lazily creates one static instance, which the client built in either build mode reuses.
     */
    public DownloadInterceptor getDownloadInterceptor() {
        if(mDownloadInterceptor == null){
            mDownloadInterceptor = new DownloadInterceptor();
        }
        return mDownloadInterceptor;
    }

    /**
     * The body-level logging setting is applied only when BuildConfig.CONFIG_SERVER is true;
     * otherwise the level is left as the new interceptor sets it.
     */
    public static HttpLoggingInterceptor getOnHttpLogInterceptListener() {
        if(mOnHttpLogInterceptListener == null){
            mOnHttpLogInterceptListener = new HttpLoggingInterceptor();
            if(BuildConfig.CONFIG_SERVER){
                mOnHttpLogInterceptListener.setLevel(HttpLoggingInterceptor.Level.BODY);
            }
        }
        return mOnHttpLogInterceptListener;
    }

    /**
     * 设置网络渠道
     * @param channel
     */
    public void setChannel(String channel) {
        mChannel = channel;
    }

    /**
     * Builds "<http.agent property> downloadChannel/<channel> pyfund/<version>". The interceptors
     * call it on every request, so a setChannel call made after the client is built still reaches
     * later requests.
     */
    public String getUserAgentValue() {
        LogHelper.trace("CHANNEL:"+mChannel);
        return   System.getProperty("http.agent")
                    + " downloadChannel/"+mChannel
                    + " pyfund/"+ VersionUtil.getVerison() ;
    }

    /**
     * Unlike getOkHttpClient(), which returns the field as it stands, this overload builds the
     * client first when it is still null.
     */
    public OkHttpClient getOkHttpClient(Context context){
        if(okHttpClient == null){
            initOkHttpClient(context);
        }
        return okHttpClient;
    }

    /**
     * Gives React Native's networking module a client that sends this app's User-Agent. It starts
     * from React Native's own builder, so it keeps React Native's cookie handling and does not
     * share this class's cookie jar, logger or timeouts.
     */
    public void setupRNOkHttpClientFactory() {
        OkHttpClientProvider.setOkHttpClientFactory(new OkHttpClientFactory() {
            @Override
            public OkHttpClient createNewNetworkModuleClient() {
                return OkHttpClientProvider.createClientBuilder()
                        .addInterceptor(new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                return chain.proceed(chain.request().newBuilder()
                                        .header("User-Agent", getUserAgentValue())
                                        .build());
                            }
                        })
                        .build();
            }
        });
    }

    /**
     * Goes through the lazy getter, so the listener can be set before the client exists and is
     * picked up when the client is built.
     */
    public void setOnHttpLogInterceptListener(HttpLoggingInterceptor.OnHttpLogInterceptListener onHttpLogInterceptListener) {
        getOnHttpLogInterceptListener().setOnHttpLogInterceptListener(onHttpLogInterceptListener);
    }

    /**
     * The two branches differ only in whether the logging interceptor is added. Interceptors run
     * in the order added, so the User-Agent header is already set when the logger sees the
     * request, and the download interceptor runs last. Connect, read and write timeouts are 15
     * seconds each.
     */
    private void initOkHttpClient(Context context) {
        if(okHttpClient != null){
            return;
        }
        cookiesManager = new CookiesManager(context);
        if(BuildConfig.CONFIG_SERVER){
            okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(cookiesManager)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(
                                    chain
                                            .request()
                                            .newBuilder()
                                            .header("User-Agent", getUserAgentValue())
                                            .build()
                            );
                        }
                    })
                    .addInterceptor(getOnHttpLogInterceptListener())
                    .addInterceptor(getDownloadInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                    .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(15, TimeUnit.SECONDS)//设置写入超时时间
                    .build();
        }else{
            okHttpClient = new OkHttpClient.Builder()
                    .cookieJar(cookiesManager)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(
                                    chain
                                            .request()
                                            .newBuilder()
                                            .header("User-Agent", getUserAgentValue())
                                            .build()
                            );
                        }
                    })
                    .addInterceptor(getDownloadInterceptor())
                    .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                    .readTimeout(15, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(15, TimeUnit.SECONDS)//设置写入超时时间
                    .build();

        }
    }

    /**
     * Falls back to a full init with the application context when init was never called.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            init(AppContext.getAppContext());
        }
        return mRequestQueue;
    }

    /**
     * Used by the queue-adding methods and the network checks, so those work even if init was
     * skipped.
     */
    public NetWorkListenProxy getNetWorkListenProxy() {
        if(mNetWorkListenProxy == null){
            mNetWorkListenProxy = NetWorkListenProxy.registerNetWorkStateListener(AppContext.getAppContext());
        }
        return mNetWorkListenProxy;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req,"VolleyManager");
    }

    public <T> void addToRequestQueueNoCheckNetWork(Request<T> req) {
        addToRequestQueueNoCheckNetWork(req,"VolleyManager");
    }

    /**
     * Only states 0 and 1 let the request in. In state 2 the request receives an error and is
     * dropped; any other state drops it silently. A null or empty tag becomes "VolleyManager".
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if(getNetWorkListenProxy().checkNetWork(req)){
            req.setTag(TextUtils.isEmpty(tag) ? "VolleyManager" : tag);
            getRequestQueue().add(req);
        }
    }

    /**
     * Skips the network check but tags the request the same way, so cancelPendingRequests still
     * matches it.
     */
    public <T> void addToRequestQueueNoCheckNetWork(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? "VolleyManager" : tag);
        getRequestQueue().add(req);
    }

    /**
     * Reads the field directly, so nothing is cancelled and no queue is built when none exists
     * yet.
     */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Lazily creates a cookie manager if none exists; the store it returns is the one the OkHttp
     * client uses only once the client has been built.
     */
    public PersistentCookieStore getCookieStore() {
        if(cookiesManager == null){
            cookiesManager = new CookiesManager(AppContext.getAppContext());
        }
        return cookiesManager.getCookieStore();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 重新加载网络状态
     */
    public void reLoadNetWorkState(){
        getNetWorkListenProxy().onNetWorkChanged();
    }

    /**
     * Returns the value of the first cookie for the URL that is both HttpOnly and named
     * JSESSIONID. It returns "" when no such cookie exists or the URL is malformed.
     */
    public String getCookieToken(String url) {
        PersistentCookieStore cookieStore = INSTANCE.getCookieStore();
        try {
            for (Cookie cookie : cookieStore.get(HttpUrl.get(new URL(url)))) {
                LogHelper.trace("cookie name:"+cookie.name()+" cookie value:"+cookie.value());
                if(cookie.httpOnly()
                        && "JSESSIONID".equals(cookie.name())){
                    return cookie.value();
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean checkNetWorkEnable() {
        return getNetWorkListenProxy().checkNetWorkEnable();
    }

    /**
     * Adapts PersistentCookieStore to OkHttp's CookieJar: the client saves response cookies
     * through it and loads them for each request.
     */
    private static class CookiesManager implements CookieJar {
        private final PersistentCookieStore cookieStore;
        public CookiesManager(Context context) {
            cookieStore = new PersistentCookieStore(context);
        }
        public PersistentCookieStore getCookieStore() {
            return cookieStore;
        }
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // A null or empty cookie list is ignored.
            if (cookies != null && cookies.size() > 0) {
                for (Cookie item : cookies) {
                    cookieStore.add(url, item);
                }
            }
        }
        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return cookieStore.get(url);
        }
    }

    /**
     * Caches the latest network state read from NetWorkStateListener and registers itself with it
     * for change callbacks.
     */
    private static class NetWorkListenProxy implements INetWorkListener{
        private NetWorkStateListener netWorkStateListener;
        private int state;

        private NetWorkListenProxy(Context context) {
            netWorkStateListener = new NetWorkStateListener(context);
            netWorkStateListener.addListener(this);
            // Seeds the state once at construction; after that it changes only through
            // onNetWorkChanged.
            state = netWorkStateListener.getState();
        }

        public static NetWorkListenProxy registerNetWorkStateListener(Context context){
            return  new NetWorkListenProxy(context);
        }

        @Override
        public void onNetWorkChanged() {
            // Compares enablement before and after refreshing the state, so each transition hook
            // fires only when enablement actually flips.
            boolean prevState = checkNetWorkEnable();
            state = netWorkStateListener.getState();
            boolean newState = checkNetWorkEnable();
            if(prevState && !newState){
                onEnableToDisable();
            }else if(!prevState && newState){
                onDisableToEnable();
            }
            LogHelper.trace("onNetWorkChanged:" + state);
        }

        /**
         * Only states 0 and 1 count as enabled, the same split checkNetWork uses.
         */
        public boolean checkNetWorkEnable(){
            return state == 0
                    || state == 1;
        }

        public boolean checkNetWork(Request request){
            boolean enable;
            switch (state) {
                case 0:
                case 1:
                    enable = true;
                    break;
                case 2:
                    // 通知请求网络不可用
                    enable = false;
                    if(request != null){
                        // Reports the failure through the request's own error path, passing the
                        // localized network_disable text as the response body bytes in the
                        // platform default charset.
                        request.deliverError(new VolleyError(new NetworkResponse(StringUtil.getString(R.string.network_disable).getBytes())));
                    }
                    break;
                default:
                    enable = false;
                    break;
            }
            return enable;
        }

        private void onEnableToDisable() {

        }

        private void onDisableToEnable() {

        }

    }

    /**
     * A null KeyStore is passed, so both trust managers in the compat wrapper come from the
     * platform default trust source.
     */
    private static SSLSocketFactory getSSLSocketFactory() throws CertificateException, KeyStoreException, IOException, NoSuchAlgorithmException, KeyManagementException, NullPointerException {

        TrustManager[] trustManagers = X509TrustManagerCompat.getTrustManagers(null);

        // Sets the process-wide default HostnameVerifier, a side effect that every later
        // HttpsURLConnection sees.
        HttpsURLConnection.setDefaultHostnameVerifier(getHostnameVerifier());

        SSLContext sslContext = SSLContext.getInstance("TLS");


        sslContext.init(null, trustManagers, new SecureRandom());

        return sslContext.getSocketFactory();
    }

    private static HostnameVerifier getHostnameVerifier() {

        // 委托给原有的默认域名校验
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        // Delegates to the default verifier captured when this method ran.
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return defaultVerifier.verify(hostname, session);
            }
        };
    }


}
