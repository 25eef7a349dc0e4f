/*
 * Extends BaseResultData without a type argument and adds its own private typed data, which
 * getData returns; the other overrides return the inherited fields unchanged.
 */
package com.belvitix.fund.net.http.retrofit.model;

import com.belvitix.fund.model.DubboExtraData;
import com.belvitix.fund.model.PromptData;

public class ObjectData<T> extends BaseResultData {

    private T data;

    @Override
    public T getData() {
        return data;
    }

    @Override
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
