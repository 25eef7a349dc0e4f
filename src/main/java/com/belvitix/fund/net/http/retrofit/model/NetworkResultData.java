/*
 * Reply wrapper that accepts two JSON layouts. In the flat layout, errorCode, status, message and
 * data sit at the top level; in the nested layout, the same information sits inside the RETURN
 * object. Each getter checks the flat fields first and falls back to RETURN, so one class serves
 * both formats, and the raw JSON text is kept alongside.
 */
package com.belvitix.fund.net.http.retrofit.model;

import android.text.TextUtils;

import com.belvitix.fund.model.DubboExtraData;
import com.belvitix.fund.model.PromptData;
import com.belvitix.fund.net.retrofit.IOriginalJsonConverter;
import com.belvitix.fund.utils.StringUtil;

import java.util.ArrayList;

/**
 * @description: 网络请求结果，兼容多种返回格式，保存原始JSON串
 */

public class NetworkResultData<T> implements Result<T>, IOriginalJsonConverter {
    public String errorCode;
    public String errorMessage;
    public String message;
    public String status;
    public T data;

    public String SESSION_TIMEOUT;
    public String ERROR;
    public String EXCEPTION;

    public PromptData promptData;

    private ArrayList<T> arrayData;
    public T rows;
    public DubboExtraData dubboExtraData;

    private String originJson;

    @Override
    public void setOriginJson(String json) {
        this.originJson = json;
    }

    public String getOriginJson() {
        return originJson;
    }

    /**
     * Nested-layout block, null for flat replies; every fallback below checks for null before
     * reading it.
     */
    public ResultDataStyle2Info<T> RETURN;

    public static class ResultDataStyle2Info<T> {
        public String FLAG;
        public String MSG;
        public String SESSION_TIMEOUT;

        String STATUS;

        T rows;

        T DATA;
    }

    /**
     * @return 获取错误信息
     */
    @Override
    public String getErrorMessage() {
        // Returns the first non-empty value of errorMessage, message and ERROR. If all are empty,
        // it returns RETURN.MSG as is, which may itself be null or empty.
        if (StringUtil.noEmpty(errorMessage)) {
            return errorMessage;
        } else if (StringUtil.noEmpty(message)) {
            return message;
        } else if (StringUtil.noEmpty(ERROR)) {
            return ERROR;
        } else if (RETURN != null) {
            return RETURN.MSG;
        }
        return null;
    }

    /**
     * @return 获取错误码
     */
    @Override
    public int getErrorCode() {
        // Example: with errorCode, status and RETURN.FLAG all empty and RETURN.STATUS "500", the
        // result is StringUtil.toInt("500"). When RETURN.FLAG is set, FLAG wins and STATUS is
        // never read. If no code is found anywhere, the result is Integer.MAX_VALUE.
        String code = getCode();
        if (StringUtil.noEmpty(code)) {
            return StringUtil.toInt(code);
        } else if (RETURN != null
                && StringUtil.noEmpty(RETURN.STATUS)) {
            return StringUtil.toInt(RETURN.STATUS);
        }
        return Integer.MAX_VALUE;
    }

    public String getCode() {
        // Checks errorCode, then status, then RETURN.FLAG, and returns null when all are empty or
        // RETURN is absent.
        if (!TextUtils.isEmpty(errorCode)) {
            return errorCode;
        } else if (!TextUtils.isEmpty(status)) {
            return status;
        } else if (RETURN != null
                && !TextUtils.isEmpty(RETURN.FLAG)) {
            return RETURN.FLAG;
        }
        return null;
    }

    @Override
    public T getData() {
        // A non-null top-level data always wins; otherwise the method returns RETURN.DATA, then
        // RETURN.rows. The top-level rows field and arrayData are never consulted, so a reply that
        // carries only those yields null.
        if (data == null && RETURN != null) {
            T dataList = RETURN.DATA;
            if(dataList == null){
                if(RETURN.rows != null) {
                    dataList=RETURN.rows;
                }
            }
            if (dataList == null) return null;
            return dataList;
        }
        return data;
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

    @Override
    public String toString() {
        return "NetworkResultData{" +
                "errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", message='" + message + '\'' +
                ", status='" + status + '\'' +
                ", data=" + data +
                ", rows=" + rows +
                ", originJson='" + originJson + '\'' +
                ", RETURN=" + RETURN +
                ", SESSION_TIMEOUT='" + SESSION_TIMEOUT + '\'' +
                ", ERROR='" + ERROR + '\'' +
                ", EXCEPTION='" + EXCEPTION + '\'' +
                ", arrayData=" + arrayData +
                ", promptData=" + promptData +
                ", dubboExtraData=" + dubboExtraData +
                '}';
    }
}
