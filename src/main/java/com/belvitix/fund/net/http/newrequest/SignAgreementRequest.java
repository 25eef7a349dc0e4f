/*
 * Posts to the signAgreement path with an empty parameter map and sets the CONTRACT_CONTENT string
 * from the reply's data object as the response data.
 */
package com.belvitix.fund.net.http.newrequest;

import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 签约
 */
public class SignAgreementRequest extends BaseRequestClient<String> {

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/fund/salaryTreasure/signAgreement").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<String> response, String dataStr, JSONObject dataJson) throws Exception {
        // optString yields an empty string when CONTRACT_CONTENT is absent, rather than throwing.
        response.setData(dataJson.optString("CONTRACT_CONTENT"));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
    }
}
