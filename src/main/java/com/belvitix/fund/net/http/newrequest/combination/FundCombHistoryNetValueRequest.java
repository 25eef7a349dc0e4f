/*
 * Fetches the net-value history of one fund combination from rest/fund/group/fundnavhis. The group
 * code must be set through setFundGroupCode before the request is sent, or GROUP_CODE is posted as
 * null. The "rows" array of the reply becomes a list of FundCombHistoryNetValueInfo.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.model.FundCombHistoryNetValueInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class FundCombHistoryNetValueRequest extends BaseRequestClient<FundCombHistoryNetValueInfo> {
    private String fundGroupCode;

    public FundCombHistoryNetValueRequest() {
        // Paging fields are still sent, because addPostValue posts the inherited page and count
        // under "page" and "rows".
        setAutoAddPageParams(false);
    }

    public void setFundGroupCode(String fundGroupCode) {
        this.fundGroupCode = fundGroupCode;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/group/fundnavhis")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<FundCombHistoryNetValueInfo> response, String responseStr, JSONObject data) throws Exception {
        // optString returns an empty string when "rows" is absent, and that is what GsonUtil
        // receives.
        List<FundCombHistoryNetValueInfo> list = GsonUtil.INSTANCE.toList(data.optString("rows"), FundCombHistoryNetValueInfo.class);
        response.setArrayData(list);
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        map.put("GROUP_CODE", fundGroupCode);
        map.put("page", page);
        map.put("rows", count);
    }
}
