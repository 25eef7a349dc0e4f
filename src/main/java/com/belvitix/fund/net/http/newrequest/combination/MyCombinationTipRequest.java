/*
 * Fetches prompt information for a fund combination from rest/fund/group/fundpromptinfo, keyed by
 * the group code and the bank card that holds it. Both values come from the constructor and are
 * posted as GROUP_CODE and HOLD_BANKCARD_NO, and the reply text becomes one MyCombinationTip.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import com.belvitix.fund.model.MyCombinationTip;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class MyCombinationTipRequest extends BaseRequestClient<MyCombinationTip> {
    private String groupCode;
    private String holdBankcardNo;

    /**
     * Both parameters are Strings, so their order must be kept: the group code comes first and the
     * card number second.
     */
    public MyCombinationTipRequest(String groupCode, String holdBankcardNo) {
        this.groupCode = groupCode;
        this.holdBankcardNo = holdBankcardNo;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/group/fundpromptinfo")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<MyCombinationTip> response, String responseStr, JSONObject data) throws Exception {
        MyCombinationTip info = GsonUtil.INSTANCE.toObject(responseStr, MyCombinationTip.class);
        response.setData(info);
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        map.put("GROUP_CODE", groupCode);
        map.put("HOLD_BANKCARD_NO", holdBankcardNo);
    }
}
