/*
 * Common view over reply wrappers: a numeric error code, a message, a typed payload, prompt data
 * and extra data.
 */
package com.belvitix.fund.net.http.retrofit.model;

import com.belvitix.fund.model.DubboExtraData;
import com.belvitix.fund.model.PromptData;

/**
 * @description: 请求结果包装层，屏蔽平台接口返回结果差异化
 */

public interface Result<T> {
    int getErrorCode();
    String getErrorMessage();
    T getData();
    PromptData getPromptData();
    DubboExtraData getDubboExtraData();
}
