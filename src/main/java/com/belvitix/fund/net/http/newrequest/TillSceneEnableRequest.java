/*
 * Asks the sceneContainFund path whether a scene contains a fund. The chainable setters store the
 * scene and fund codes, addPostValue sends them as SCENE_CODE and FUND_CODE, and parseResponse
 * returns the IS_CONTAIN value as text.
 */
package com.belvitix.fund.net.http.newrequest;

import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 查询基金是否支持零钱计划
 */
public class TillSceneEnableRequest extends BaseRequestClient<String> {

    private String scenceCode;
    private String fundCode;

    public TillSceneEnableRequest() {
    }

    /**
     * Returns this so calls can chain, as in new
     * TillSceneEnableRequest().setScenceCode(a).setFundCode(b); a setter that is left out sends
     * null for its key.
     */
    public TillSceneEnableRequest setScenceCode(String scenceCode) {
        this.scenceCode = scenceCode;
        return this;
    }

    public TillSceneEnableRequest setFundCode(String fundCode) {
        this.fundCode = fundCode;
        return this;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/fund/sceneQuery/sceneContainFund").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<String> response, String dataStr, JSONObject dataJson) throws Exception {
        response.setData(dataJson.optString("IS_CONTAIN"));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        postValue.put("SCENE_CODE", scenceCode);
        postValue.put("FUND_CODE", fundCode);
    }
}
