/*
 * Inspects each emitted response and either returns, which lets it pass, or throws ApiException,
 * which turns it into a stream error. NetworkResultData is judged first by its code string, then
 * by status, rows and the marker fields. BaseResultData is judged by its numeric error code and
 * status, and any other type passes unchecked. Every re-login case is thrown with code -2 and a
 * fixed message, which OnResponseListener treats as a logout.
 */
package com.belvitix.fund.net.http.retrofit;

import android.text.TextUtils;

import com.belvitix.fund.R;
import com.belvitix.fund.net.http.retrofit.model.BaseResultData;
import com.belvitix.fund.net.http.retrofit.model.NetworkResultData;
import com.belvitix.fund.utils.StringUtil;

import io.reactivex.functions.Consumer;

public class HandleServerApiErrorAction<T> implements Consumer<T> {

    @Override
    public void accept(T t) throws Exception {
        if (t instanceof NetworkResultData) {
            NetworkResultData data = (NetworkResultData) t;
            // The checks run in order, so a known code wins over status, rows and the marker
            // fields: code "0" throws even when rows is set.
            if ("1".equals(data.getCode())) {
                return;
            }else if ("0".equals(data.getCode())) {
                throw new ApiException(0, data.message, data);
            } else if ("-2".equals(data.getCode())) {
                throw new ApiException(-2, "登陆超时，请重新登录。", data);
            } else if ("-6".equals(data.getCode())) {
                throw new ApiException(-6, data.message, data);
            } else if ("T".equals(data.getCode())) {
                if ("-1".equals(data.status)) {
                    throw new ApiException(0, data.errorMessage, data);
                } else if ("-2".equals(data.status)) {
                    throw new ApiException(-2, "登陆超时，请重新登录。", data);
                } else {
                    return;
                }
            } else if ("F".equals(data.getCode())) {
                if ("-2".equals(data.status)) {
                    throw new ApiException(-2, "登陆超时，请重新登录。", data);
                } else {
                    throw new ApiException(0, data.errorMessage, data);
                }
            } else if ("success".equals(data.status)) {
                return;
            } else if (data.rows != null) {
                return;
            } else if (StringUtil.noEmpty(data.getErrorMessage()) && data.getErrorMessage().contains("重新登录")) {
                throw new ApiException(-2, "登陆超时，请重新登录。", data);
            } else if (!TextUtils.isEmpty(data.SESSION_TIMEOUT)) {
                throw new ApiException(-2, "登陆超时，请重新登录。", data);
            } else if (!TextUtils.isEmpty(data.ERROR)) {
                throw new ApiException(101, StringUtil.getString(R.string.toast_default_error), data);
            } else if (!TextUtils.isEmpty(data.EXCEPTION)) {
                throw new ApiException(102, StringUtil.getString(R.string.toast_default_error), data);
            } else {
                // An unknown numeric code becomes the exception code, e.g. "5" gives 5; a
                // non-numeric code fails parsing and leaves 0.
                int code = 0;
                try {
                    code = Integer.parseInt(data.getCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                throw new ApiException(code, data.getErrorMessage(), data);
            }
        } else if (t instanceof BaseResultData) {
            BaseResultData data = (BaseResultData) t;
            if (data.getErrorCode() == -2) {
                throw new ApiException(-2, "登陆超时，请重新登录。", data);
            } else if (StringUtil.noEmpty(data.getErrorMessage()) && data.getErrorMessage().contains("重新登录")) {
                throw new ApiException(-2, "登陆超时，请重新登录。", data);
            } else if (!"success".equals(data.getStatus())) {
                throw new ApiException(data.getErrorCode(), data.getErrorMessage(), data);
            } else if (1 != data.getErrorCode()) {
                throw new ApiException(data.getErrorCode(), data.getErrorMessage(), data);
            }
        }
    }

}
