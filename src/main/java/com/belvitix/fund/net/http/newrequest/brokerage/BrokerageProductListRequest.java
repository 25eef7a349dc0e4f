/*
 * Loads one page of brokerage products from the productList path. It posts page and rows as text
 * and reads the list from the top level of the full reply rather than from its data part.
 */
package com.belvitix.fund.net.http.newrequest.brokerage;

import com.belvitix.fund.model.BrokerageProduct;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class BrokerageProductListRequest extends BaseRequestClient<BrokerageProduct> {

    private final int page;
    private final int rows;

    public BrokerageProductListRequest(int page, int rows) {
        this.page = page;
        this.rows = rows;
    }

    @Override
    public String getUrl() {
        return new HttpUrlBuilder.Builder().setPath("rest/api/productDTL/qsProductInfo/list/productList").buildUrl();
    }

    @Override
    public void parseResponse(BaseResponse<BrokerageProduct> response, String dataStr, JSONObject dataJson) throws Exception {
        // The full response string is parsed again because the list sits under a top-level rows
        // key. If that string is not valid JSON, the JSONException propagates out of
        // parseResponse; if the key is missing, toList receives an empty string.
        String listStr = new JSONObject(response.getFullResponseStr()).optString("rows");
        response.setArrayData(GsonUtil.INSTANCE.toList(listStr, BrokerageProduct.class));
    }

    @Override
    public void addPostValue(HashMap<String, Object> postValue) {
        postValue.put("page", String.valueOf(page));
        postValue.put("rows", String.valueOf(rows));
    }
}
