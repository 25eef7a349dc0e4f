/*
 * Abstract reply wrapper that holds status, message, error code, prompt and extra data, plus the
 * raw JSON text. It answers Result's error queries and leaves getData to subclasses such as
 * ObjectData.
 */
package com.belvitix.fund.net.http.retrofit.model;

import android.text.TextUtils;

import com.belvitix.fund.model.DubboExtraData;
import com.belvitix.fund.model.PromptData;
import com.belvitix.fund.net.retrofit.IOriginalJsonConverter;
import com.belvitix.fund.utils.StringUtil;

/**
 * @description: 网络请求结果基类，保存原始JSON串
 */

public abstract class BaseResultData<T> implements Result<T>, IOriginalJsonConverter {

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    private String originJson;
    private String status;
    private String message;
    private String errorCode;//Eg:T,F
    public PromptData promptData;
    public DubboExtraData dubboExtraData;

    public String getStatus() {
        // Only "1" is remapped to SUCCESS; any other value, including null, comes back unchanged,
        // so both "success" and "1" compare equal to SUCCESS.
        if (TextUtils.equals(status, "1")) {// status "1" counts as success
            return SUCCESS;
        }
        return status;
    }

    @Override
    public int getErrorCode() {
        // Letter codes are case-insensitive: "T" or "t" gives 1, and "F" or "f" gives 101.
        // Anything else, such as "2005", goes through StringUtil.toInt.
        if ("T".equals(errorCode) || "t".equals(errorCode)) {
            return 1;
        } else if ("F".equals(errorCode) || "f".equals(errorCode)) {
            return 101;
        }
        return StringUtil.toInt(errorCode);
    }

    @Override
    public String getErrorMessage() {
        return message;
    }

    @Override
    public void setOriginJson(String json) {
        this.originJson = json;
    }

    public String getOriginJson() {
        return originJson;
    }

    public void setPromptData(PromptData promptData) {
        this.promptData = promptData;
    }

    @Override
    public PromptData getPromptData() {
        return promptData;
    }

    @Override
    public DubboExtraData getDubboExtraData() {
        return dubboExtraData;
    }
}
