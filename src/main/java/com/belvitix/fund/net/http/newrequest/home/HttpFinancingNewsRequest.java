/*
 * Fetches a list of financing news by POST: the caller's map and handler go to HttpPostRequest
 * with the URL from HttpUrlUtil, and getParseResult maps the reply's rows array to
 * FinancingNewsInfo items.
 */
package com.belvitix.fund.net.http.newrequest.home;

import com.belvitix.fund.model.FinancingNewsInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.request.HttpPostRequest;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFinancingNewsRequest extends HttpPostRequest<List<FinancingNewsInfo>>{

	public HttpFinancingNewsRequest(HashMap<String, String> map, OnHttpResultHandler<List<FinancingNewsInfo>> hander) {
		super(HttpUrlUtil.URL_FINANCING_NEWS(), map, hander);
	}

	@Override
	protected List<FinancingNewsInfo> getParseResult(JSONObject jsonRoot)
			throws JSONException {
		// Reads rows rather than DATA; optString returns the array as JSON text and yields no
		// JSONException if the key is missing.
		String jsonArray = jsonRoot.optString("rows");
		return GsonUtil.INSTANCE.toList(jsonArray, FinancingNewsInfo.class);
	}

}
