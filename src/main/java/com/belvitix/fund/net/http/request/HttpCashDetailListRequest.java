/*
 * Fetches cash detail rows and copies the response-wide ISSHOWBALANCE value onto every parsed
 * entry. Each row therefore carries the flag on its own once it leaves the parser.
 */
package com.belvitix.fund.net.http.request;

import com.belvitix.fund.model.CashDetail;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.lib.utils.ToolUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCashDetailListRequest extends HttpPostRequest<ArrayList<CashDetail>> {

    public HttpCashDetailListRequest(HashMap<String, String> param,
                                     OnHttpResultHandler<ArrayList<CashDetail>> handler) {
        super(HttpUrlUtil.URL_CASH_DETAIL(), param, handler);
    }

    @Override
    protected ArrayList<CashDetail> getParseResult(JSONObject response) throws JSONException {
        ArrayList<CashDetail> cashDetails = (ArrayList<CashDetail>) GsonUtil.INSTANCE.toList(response.optString("rows"),
                CashDetail.class);
        int isShowBalance = getJsonInt(response, "ISSHOWBALANCE");
        // The loop runs only when the list check passes, and every entry receives the same flag
        // value.
        if (!ToolUtil.isListEmpty(cashDetails)) {
            for (CashDetail cashDetail : cashDetails) {
                cashDetail.setIsShowBalance(isShowBalance);
            }
        }
        return cashDetails;
    }
}
