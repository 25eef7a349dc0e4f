/*
 * Constant Result describing an error other than an API exception. It reports code 9999, returns
 * the same text from both getErrorMessage and getData, and has null prompt and extra data.
 */
package com.belvitix.fund.net.http.retrofit.model;

import com.belvitix.fund.model.DubboExtraData;
import com.belvitix.fund.model.PromptData;

public class FakeErrorResult implements Result<String> {

    public static final int UNKNOWN_ERROR = 9999;
    @Override
    public int getErrorCode() {
        return UNKNOWN_ERROR;
    }

    @Override
    public String getErrorMessage() {
        return "非ApiException Error";
    }

    @Override
    public String getData() {
        return "非ApiException Error";
    }

    @Override
    public PromptData getPromptData() {
        return null;
    }

    @Override
    public DubboExtraData getDubboExtraData() {
        return null;
    }
}
