/*
 * Function for map() that unwraps a response envelope into its bean. A non-zero code becomes a
 * ResultException, after tokens are cleared on the token-error code, and a missing bean becomes a
 * ResultException with code 0. A bean that fastjson left as generic JSON is converted to the bean
 * type taken from the type field.
 */
package com.mitator.signstandardsdk.base.http.rxjava;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.mitator.signstandardsdk.Base;
import com.mitator.signstandardsdk.base.http.exception.ResultException;
import com.mitator.signstandardsdk.base.http.retrofit.HttpResult;
import com.mitator.signstandardsdk.http.method.TokenMethod;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.functions.Function;

/**
 * 取出返回结果中的单个对象 data.bean；code 不为 0 时抛出 ResultException，
 * 成功但没有数据时抛出 code 为 0 的 ResultException(由 BaseSubscriber 转为 onNext(null))
 */
public class HttpEntityFun<T> implements Function<HttpResult<T, ?>, T> {

    /**
     * 请求路径，token 错误时用于清除该路径缓存的 token
     */
    private String url;
    /**
     * 结果类型(HttpResult<T, E>)，bean 被解析为通用 json 时按其中的 T 重新转换
     */
    private Type type;

    /**
     * Without url and type, no per-path token is removed and no conversion happens.
     */
    public HttpEntityFun() {
    }

    public HttpEntityFun(String url, Type type) {
        this.url = url;
        this.type = type;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(HttpResult<T, ?> result) throws Exception {
        if (result == null) {
            throw new ResultException(ResultException.API_EXCEPTION_UNKNOWN);
        }
        if (result.getCode() != 0) {
            if (result.getCode() == ResultException.API_TOKEN_ERROR) {
                TokenMethod.clearToken();
                if (url != null) {
                    // Only this variant removes the per-path token; the list and data variants
                    // clear only TokenMethod.
                    Base.getToken().remove(url);
                }
            }
            throw new ResultException(result.getCode(), result.getMsg());
        }
        if (result.getData() == null || result.getData().getBean() == null) {
            throw new ResultException(0);
        }
        T bean = result.getData().getBean();
        Type beanType = getBeanType();
        // For HttpResult<X, Y> the target is X; a bean that is already an X rather than JSON is
        // returned unchanged.
        if (bean instanceof JSON && beanType != null && beanType != Object.class) {
            return (T) TypeUtils.cast(bean, beanType, ParserConfig.getGlobalInstance());
        }
        return bean;
    }

    private Type getBeanType() {
        // A plain Class gives null, which skips conversion.
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 0) {
                return args[0];
            }
        }
        return null;
    }
}
