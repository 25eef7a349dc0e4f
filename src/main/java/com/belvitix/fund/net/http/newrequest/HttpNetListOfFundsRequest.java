/*
 * Fetches a fund's net value list from the kingdomFundNav path. The constructor turns the row
 * count into text and stores the fund code and date interval, addPostValue sends them, and
 * parseResponse maps the data string onto one FundNetListInfo.
 */
package com.belvitix.fund.net.http.newrequest;

import com.belvitix.fund.model.FundNetListInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class HttpNetListOfFundsRequest extends BaseRequestClient<FundNetListInfo> {

    private String fund_code, date_interval, rows;

    public HttpNetListOfFundsRequest(int rows, String fundCode, String dateInterval) {
        // The row count is stored as text, so 30 is sent as "30" under ROWS.
        this.rows = String.valueOf(rows);
        this.fund_code = fundCode;
        // Of the three stored values, only this one is optional in the post map.
        this.date_interval = dateInterval;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/fund/commQuery/kingdomFundNav").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<FundNetListInfo> response, String dataStr, JSONObject dataJson) throws Exception {
        response.setData(GsonUtil.INSTANCE.toObject(dataStr, FundNetListInfo.class));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        // A null date interval is left out, as it would be sent as the text "null".
        postValue.put("FUND_CODE", fund_code);
        postValue.put("ROWS", rows);
        if (date_interval != null) {
            postValue.put("DATE_INTERVAL", date_interval);
        }
    }
}
