/*
 * Changes the roll mode of one holding through the setRoll path. setId and setRollMode store the
 * values, addPostValue sends them as HOLD_ID and IS_GC_INVEST, and parseResponse reads nothing
 * from the reply.
 */
package com.belvitix.fund.net.http.newrequest.brokerage;

import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class BrokerageChangeRollModeRequest extends BaseRequestClient<String> {

    private String id;
    private String rollMode;

    public BrokerageChangeRollModeRequest() {

    }

    public BrokerageChangeRollModeRequest setId(String id) {
        this.id = id;
        return this;
    }

    public BrokerageChangeRollModeRequest setRollMode(String rollMode) {
        this.rollMode = rollMode;
        return this;
    }

    /**
     * Returns the mode that was set, which is the same value posted as IS_GC_INVEST.
     */
    public String getRollMode() {
        return rollMode;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/api/productDTL/qsProductInfo/setRoll").buildUrl();
    }

    /**
     * This method is empty, so this class puts no data on the response and callers get nothing
     * parsed from it.
     */
    @Override
    public void parseResponse(BaseResponse<String> response, String dataStr, JSONObject dataJson) throws Exception {

    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        postValue.put("HOLD_ID", id);
        postValue.put("IS_GC_INVEST", rollMode);
    }
}
