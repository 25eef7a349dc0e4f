/*
 * Fetches customers whose end date has passed and maps the rows array into EndDateCustomer
 * objects. getJSONArray throws JSONException when rows is missing or not an array, rather than
 * yielding an empty value.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.EndDateCustomer;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCustomerPastEndDateRequest extends HttpPostRequest<ArrayList<EndDateCustomer>> {
    public HttpCustomerPastEndDateRequest(HashMap<String, String> param,
                                          OnHttpResultHandler<ArrayList<EndDateCustomer>> handler) {
        super(HttpUrlUtil.URL_CUSTOMER_PAST_END_DATE(), param, handler);
    }

    @Override
    protected ArrayList<EndDateCustomer> getParseResult(JSONObject response) throws JSONException {
        // The array is serialised back to text for the Gson helper.
        return GsonUtil.INSTANCE.toArrayList(response.getJSONArray("rows").toString(),
                EndDateCustomer.class);
    }
}
