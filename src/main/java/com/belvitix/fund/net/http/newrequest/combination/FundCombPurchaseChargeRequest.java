/*
 * Asks the server for the purchase charge of a fund combination at
 * rest/fund/zhuheTrade/groupPurchaseCharge. The three setters fill the group code, channel and
 * amount, and addPostValue posts them as GROUP_CODE, CHANNEL_ID and APPLY_MONEY. parseResponse
 * keeps only the PURCHASE_CHARGE string of the reply.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class FundCombPurchaseChargeRequest extends BaseRequestClient<String> {
    private String fundGroupCode;
    private String channelId;
    /**
     * The amount is kept as a string and posted as it is, with no conversion.
     */
    private String amount;

    public void setFundGroupCode(String fundGroupCode) {
        this.fundGroupCode = fundGroupCode;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/zhuheTrade/groupPurchaseCharge")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<String> response, String responseStr, JSONObject data) throws Exception {
        // optString gives an empty string when PURCHASE_CHARGE is missing, so the response data is
        // then "" rather than null.
        response.setData(data.optString("PURCHASE_CHARGE"));
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        map.put("GROUP_CODE", fundGroupCode);
        map.put("CHANNEL_ID", channelId);
        map.put("APPLY_MONEY", amount);
    }
}
