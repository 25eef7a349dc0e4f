/*
 * Loads the base details of one fund combination from rest/fund/group/funddetailbase, posting only
 * its code as GROUP_CODE. parseResponse maps the whole responseStr, not the data object, onto one
 * FundCombInfo, so its fields must match the top level of that string.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.model.FundCombInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class FundCombinationDetailRequest extends BaseRequestClient<FundCombInfo> {
    /**
     * Set once in the constructor; a null code is posted as a null GROUP_CODE value.
     */
    private String mFundCombCode;

    public FundCombinationDetailRequest(String fundCombCode) {
        this.mFundCombCode = fundCombCode;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/group/funddetailbase")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<FundCombInfo> response, String responseStr, JSONObject data) throws Exception {
        FundCombInfo info = GsonUtil.INSTANCE.toObject(responseStr, FundCombInfo.class);
        response.setData(info);
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        map.put("GROUP_CODE", mFundCombCode);
    }
}
