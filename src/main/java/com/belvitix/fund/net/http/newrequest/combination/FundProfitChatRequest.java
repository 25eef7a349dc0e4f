/*
 * Loads profit chart data for a fund combination from rest/fund/group/funddetailprofit, posting
 * the group code and a chart type. The reply carries two series, HSPRODUCT and OWNPRODUCT.
 * parseResponse turns each into a list of FundProfitDataInfo, tags every point with a fixed
 * drawing colour per series, and stores both lists in one FundProfitInfo.
 */
package com.belvitix.fund.net.http.newrequest.combination;

import android.graphics.Color;

import com.belvitix.fund.model.FundProfitDataInfo;
import com.belvitix.fund.model.FundProfitInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.ToolUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class FundProfitChatRequest extends BaseRequestClient<FundProfitInfo> {
    private String fundGroupCode;
    private int type;

    public void setFundGroupCode(String fundGroupCode) {
        this.fundGroupCode = fundGroupCode;
    }

    /**
     * Returns the value given to setType, or 0 if it was never set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder()
                .setPath("rest/fund/group/funddetailprofit")
                .buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<FundProfitInfo> response, String responseStr, JSONObject data) throws Exception {
        FundProfitInfo info = new FundProfitInfo();
        info.setHsProduct(GsonUtil.INSTANCE.toList(data.optString("HSPRODUCT"), FundProfitDataInfo.class));
        info.setProduct(GsonUtil.INSTANCE.toList(data.optString("OWNPRODUCT"), FundProfitDataInfo.class));

        // Each own-product point gets the colour #FD9726, parsed into an int once per item; the
        // loop runs only when ToolUtil.isListEmpty reports the list as non-empty.
        if (!ToolUtil.isListEmpty(info.getProduct())) {
            for (FundProfitDataInfo infoC : info.getProduct()) {
                infoC.color = Color.parseColor("#FD9726");
            }
        }

        // HSPRODUCT points get #41A1EA, so the two series can be told apart by colour when drawn.
        if (!ToolUtil.isListEmpty(info.getHsProduct())) {
            for (FundProfitDataInfo infoC : info.getHsProduct()) {
                infoC.color = Color.parseColor("#41A1EA");
            }
        }
        response.setData(info);
    }

    @Override
    public void addPostValue(HashMap<String, Object> map) {
        map.put("GROUP_CODE", fundGroupCode);
        map.put("TYPE", type);
    }
}
