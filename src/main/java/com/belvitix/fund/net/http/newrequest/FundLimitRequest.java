/*
 * Builds the POST call for the investAmountLimit query. The fund code given at construction is
 * sent as FUND_CODE, and GsonUtil maps the whole data string of the reply onto one FundLimit,
 * which is set on the response.
 */
package com.belvitix.fund.net.http.newrequest;

import com.belvitix.fund.model.FundLimit;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class FundLimitRequest extends BaseRequestClient<FundLimit> {

    /**
     * Set once in the constructor and read only by addPostValue; nothing checks it for null or
     * empty.
     */
    private String fundCode;

    public FundLimitRequest(String fundCode) {
        this.fundCode = fundCode;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/fund/JDXQuery/investAmountLimit").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<FundLimit> response, String dataStr, JSONObject dataJson) throws Exception {
        response.setData(GsonUtil.INSTANCE.toObject(dataStr, FundLimit.class));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        postValue.put("FUND_CODE", fundCode);
    }

}
