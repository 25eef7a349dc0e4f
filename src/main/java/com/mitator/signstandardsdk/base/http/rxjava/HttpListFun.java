/*
 * Function for map() that unwraps a response envelope into its list. A non-zero code becomes a
 * ResultException and clears the TokenMethod token on the token-error code; a missing list becomes
 * a ResultException with code 0.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import com.mitator.signstandardsdk.base.http.exception.ResultException;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.http.method.TokenMethod;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * 取出返回结果中的列表 data.list；code 不为 0 时抛出 ResultException，
 * 成功但没有列表时抛出 code 为 0 的 ResultException(由 BaseSubscriber 转为 onNext(null))
 */
public class HttpListFun<E> implements Function<HttpResult<?, E>, List<E>> {

    @Override
    public List<E> apply(HttpResult<?, E> result) throws Exception {
        if (result == null) {
            throw new ResultException(ResultException.API_EXCEPTION_UNKNOWN);
        }
        if (result.getCode() != 0) {
            if (result.getCode() == ResultException.API_TOKEN_ERROR) {
                TokenMethod.clearToken();
            }
            throw new ResultException(result.getCode(), result.getMsg());
        }
        if (result.getData() == null || result.getData().getList() == null) {
            throw new ResultException(0);
        }
        // An empty list is not null, so it is delivered as a normal result.
        return result.getData().getList();
    }
}
