/*
 * Queries trade confirmation on the tradeConfirmQuery path for one fixed fund code and parses the
 * data string into a TradeConfirm. The constructor takes no arguments, so every instance sends the
 * same two values.
 */
package com.belvitix.fund.net.http.newrequest;

import com.belvitix.fund.model.TradeConfirm;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class HttpTradeConfirmRequest extends BaseRequestClient<TradeConfirm> {

    /**
     * This field is never reassigned, so TRANS_TYPE is always sent as the Integer 1, not as text.
     */
    private int transType = 1;

    public HttpTradeConfirmRequest() {
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/fund/commQuery/tradeConfirmQuery").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<TradeConfirm> response, String dataStr, JSONObject dataJson) throws Exception {
        response.setData(GsonUtil.INSTANCE.toObject(dataStr, TradeConfirm.class));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        postValue.put("FUND_CODE", "000009");
        postValue.put("TRANS_TYPE", transType);
    }
}
