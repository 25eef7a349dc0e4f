/*
 * Fetches buy-date information for one fund combination from rest/fund/group/fundbuyinfo. The
 * group code, fixed at construction, is the only posted field, and the "rows" array of the reply
 * is parsed into a list of FundCombBuyDateInfo and set as array data.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.model.FundCombBuyDateInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FundCombinationBuyDateRequest extends BaseRequestClient<FundCombBuyDateInfo> {
    private String fundGroupCode;

    /**
     * Unlike the list and history requests, this one leaves automatic paging as the base class
     * sets it and posts no page fields itself.
     */
    public FundCombinationBuyDateRequest(String fundGroupCode) {
        this.fundGroupCode = fundGroupCode;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/group/fundbuyinfo")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<FundCombBuyDateInfo> response, String responseStr, JSONObject data) throws Exception {
        List<FundCombBuyDateInfo> list = GsonUtil.INSTANCE.toList(data.optString("rows"), FundCombBuyDateInfo.class);
        response.setArrayData(list);
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        map.put("GROUP_CODE", fundGroupCode);
    }
}
