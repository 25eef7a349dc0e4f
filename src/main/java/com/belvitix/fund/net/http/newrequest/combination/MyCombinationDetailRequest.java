/*
 * Loads the detail of one combination the user holds from rest/fund/userHoldZhuhe/holdZhuheDetail.
 * The five identifiers given to the constructor are posted one to one as HOLD_GROUP_BATCH_CODE,
 * DEPOSIT_ACCT, CHANNEL_ID, HOLD_GROUP_CODE and INVEST_BATCH_NO. The reply text is mapped onto one
 * MyCombination.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.model.MyCombination;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class MyCombinationDetailRequest extends BaseRequestClient<MyCombination> {
    private String holdGroupBatchCode;
    private String depositAcct;
    private String channelId;
    private String holdGroupCode;
    private String investBatchNo;

    /**
     * All five parameters are Strings in a fixed order, so swapping two of them still compiles but
     * posts each value under the wrong key.
     */
    public MyCombinationDetailRequest(String holdGroupBatchCode, String depositAcct, String channelId, String holdGroupCode, String investBatchNo) {
        this.holdGroupBatchCode = holdGroupBatchCode;
        this.depositAcct = depositAcct;
        this.channelId = channelId;
        this.holdGroupCode = holdGroupCode;
        this.investBatchNo = investBatchNo;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/userHoldZhuhe/holdZhuheDetail")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<MyCombination> response, String responseStr, JSONObject data) throws Exception {
        // Mapped from responseStr rather than data, so the fields of MyCombination follow the keys
        // of that whole string.
        MyCombination myCombination = GsonUtil.INSTANCE.toObject(responseStr, MyCombination.class);
        response.setData(myCombination);
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        map.put("HOLD_GROUP_BATCH_CODE", holdGroupBatchCode);
        map.put("DEPOSIT_ACCT", depositAcct);
        map.put("CHANNEL_ID", channelId);
        map.put("HOLD_GROUP_CODE", holdGroupCode);
        map.put("INVEST_BATCH_NO", investBatchNo);
    }
}
