/*
 * Function for map() that returns the whole data block. A non-zero code becomes a ResultException
 * and clears the TokenMethod token on the token-error code; missing data becomes a ResultException
 * with code 0.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import com.mitator.signstandardsdk.base.http.exception.ResultException;
import com.mitator.signstandardsdk.base.http.retrofit.HttpDataResutl;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.http.method.TokenMethod;

import io.reactivex.functions.Function;

/**
 * 取出返回结果中的整个 data(bean 与 list)；code 不为 0 时抛出 ResultException，
 * 成功但没有 data 时抛出 code 为 0 的 ResultException(由 BaseSubscriber 转为 onNext(null))
 */
public class HttpResultFun<T, E> implements Function<HttpResult<T, E>, HttpDataResutl<T, E>> {

    @Override
    public HttpDataResutl<T, E> apply(HttpResult<T, E> result) throws Exception {
        // A null envelope counts as an unknown API error.
        if (result == null) {
            throw new ResultException(ResultException.API_EXCEPTION_UNKNOWN);
        }
        if (result.getCode() != 0) {
            if (result.getCode() == ResultException.API_TOKEN_ERROR) {
                TokenMethod.clearToken();
            }
            throw new ResultException(result.getCode(), result.getMsg());
        }
        if (result.getData() == null) {
            throw new ResultException(0);
        }
        // The bean and list inside are not checked, so either may still be null here.
        return result.getData();
    }
}
