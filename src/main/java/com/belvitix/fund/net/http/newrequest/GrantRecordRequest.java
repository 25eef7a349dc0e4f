/*
 * Requests one page of grant records. addPostValue sends the page number and a fixed page size,
 * and parseResponse takes the LIST array out of the data object and sets it as the response's
 * array data of IncomeRecord items.
 */
package com.belvitix.fund.net.http.newrequest;

import com.belvitix.fund.model.IncomeRecord;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class GrantRecordRequest extends BaseRequestClient<IncomeRecord> {

    private int page;

    public GrantRecordRequest(int page) {
        this.page = page;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/fund/salaryTreasure/grantRecord").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<IncomeRecord> response, String dataStr, JSONObject dataJson) throws Exception {
        // optString yields an empty string when LIST is absent, rather than throwing, and that
        // string is what goes to toList.
        response.setArrayData(GsonUtil.INSTANCE.toList(dataJson.optString("LIST"), IncomeRecord.class));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        postValue.put("page", String.valueOf(page));
        // The page size is always the text "20", so page 3 is sent as "page"="3" and "rows"="20".
        postValue.put("rows", "20");
    }
}
