/*
 * Fetches and caches the access token in the static sToken. The synchronous getToken returns the
 * cached value or calls the token service on the calling thread. The asynchronous overload always
 * requests a fresh token through RxJava and reports through a RequestListener. Both paths write
 * sToken, and clearToken empties it so the next synchronous call fetches again.
 */
package com.mitator.signstandardsdk.http.method;

import android.text.TextUtils;

import com.mitator.signstandardsdk.base.http.exception.ResultException;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.base.http.rxjava.BaseSubscriber;
import com.mitator.signstandardsdk.base.http.rxjava.HttpEntityFun;
import com.mitator.signstandardsdk.base.view.IBaseLoadingDialogView;
import com.mitator.signstandardsdk.http.RetrofitSerciveFactory;
import com.mitator.signstandardsdk.http.bean.Token;
import com.mitator.signstandardsdk.http.listener.RequestListener;
import com.mitator.signstandardsdk.utils.LogUtil;
import com.mitator.signstandardsdk.utils.rx.RxUtil;

import java.util.HashMap;

import retrofit2.Response;

/**
 * accessToken 的获取与缓存
 */
public class TokenMethod {

    private static final String TAG = "TokenMethod";

    /**
     * volatile so a token written by one thread is seen by threads that read it outside the lock.
     */
    private static volatile String sToken;

    /**
     * 同步获取 token(在请求线程中调用)：有缓存直接返回，否则向服务端获取；失败返回 null
     */
    public static String getToken() {
        // Read once into a local so the emptiness check and the return see the same value, even if
        // clearToken runs in between.
        String token = sToken;
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        // Only one thread calls the server while the cache is empty. Threads that waited on the
        // lock recheck here and reuse the token the first thread stored.
        synchronized (TokenMethod.class) {
            if (!TextUtils.isEmpty(sToken)) {
                return sToken;
            }
            try {
                // execute() blocks the calling thread, so this path must not run on Android's main
                // thread.
                Response<HttpResult<HashMap<String, String>, Object>> response =
                        RetrofitSerciveFactory.provideTokenService().getToken().execute();
                HttpResult<HashMap<String, String>, Object> result = response.body();
                // A code other than 0, or a missing data or bean, counts as failure and leaves
                // sToken unchanged.
                if (result != null && result.getCode() == 0 && result.getData() != null
                        && result.getData().getBean() != null) {
                    // If the map lacks the access_token key, sToken becomes null and the method
                    // returns null.
                    sToken = result.getData().getBean().get("access_token");
                } else {
                    // When the body is null, the HTTP status code is logged in place of a server
                    // message.
                    LogUtil.loge(TAG, "get token failed: " + (result == null ? response.code() : result.getMsg()));
                }
            } catch (Exception e) {
                LogUtil.loge(TAG, "get token failed: " + e.getMessage());
            }
            // Returns the cache, which stays null after any failure, so callers must handle null.
            return sToken;
        }
    }

    /**
     * 异步获取新的 token，成功后依次回调 onSetToken、onSuccess
     */
    public static void getToken(IBaseLoadingDialogView view, final RequestListener listener) {
        // Unlike the synchronous path, this ignores any cached token and always asks the server.
        RetrofitSerciveFactory.provideTokenService().getAccessToken()
                .compose(RxUtil.<HttpResult<Token, Object>>applySchedulersForRetrofit())
                .map(new HttpEntityFun<Token>())
                .subscribe(new BaseSubscriber<Token>(view) {
                    @Override
                    public void onNext(Token token) {
                        super.onNext(token);
                        // A reply without a token is reported as API_TOKEN_ERROR, and nothing is
                        // cached.
                        if (token == null || TextUtils.isEmpty(token.getAccess_token())) {
                            listener.onError(ResultException.API_TOKEN_ERROR, "token错误，请检查授权");
                            return;
                        }
                        // The token is cached before the callbacks, so requests started from
                        // onSetToken or onSuccess already find it.
                        sToken = token.getAccess_token();
                        listener.onSetToken(token);
                        listener.onSuccess(token);
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        // Errors that are not ResultException have no result code and fall back to
                        // API_EXCEPTION_UNKNOWN.
                        int code = e instanceof ResultException ? ((ResultException) e).getmResultCode() : ResultException.API_EXCEPTION_UNKNOWN;
                        listener.onError(code, e.getMessage());
                    }

                    @Override
                    public void onNetError(String errorInfo) {
                        super.onNetError(errorInfo);
                        // Network errors carry only text, so they are reported with
                        // API_EXCEPTION_UNKNOWN.
                        listener.onError(ResultException.API_EXCEPTION_UNKNOWN, errorInfo);
                    }
                });
    }

    /**
     * 服务端提示 token 错误时清除缓存，下次请求重新获取
     */
    public static void clearToken() {
        // The next synchronous getToken then fetches again. An asynchronous request already in
        // flight is not cancelled and may set sToken once more.
        sToken = null;
    }
}
