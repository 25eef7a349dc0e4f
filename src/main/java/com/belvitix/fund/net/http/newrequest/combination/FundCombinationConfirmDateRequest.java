/*
 * Fetches the confirmation date for a trade on a fund combination from
 * rest/fund/zhuheTrade/groupConfirmDate. The group code and trade type are fixed by the
 * constructor and posted as GROUP_CODE and TRANS_TYPE. The reply text is mapped onto a single
 * FundCombConfirmDateInfo.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.model.FundCombConfirmDateInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class FundCombinationConfirmDateRequest extends BaseRequestClient<FundCombConfirmDateInfo> {
    private String fundGroupCode;
    /**
     * Posted unchanged as TRANS_TYPE; the code names no values for it, so callers must pass the
     * number the server expects.
     */
    private int type;

    public FundCombinationConfirmDateRequest(String fundGroupCode, int type) {
        this.fundGroupCode = fundGroupCode;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/zhuheTrade/groupConfirmDate")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<FundCombConfirmDateInfo> response, String responseStr, JSONObject data) throws Exception {
        FundCombConfirmDateInfo info = GsonUtil.INSTANCE.toObject(responseStr, FundCombConfirmDateInfo.class);
        response.setData(info);
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        map.put("GROUP_CODE", fundGroupCode);
        map.put("TRANS_TYPE", type);
    }
}
