/*
 * Requests the web content of one financing news item by POST; HttpPostRequest sends the caller's
 * map to the URL from HttpUrlUtil, and getParseResult maps the DATA value into a single
 * FinancingNewsDetailInfo.
 */
package com.belvitix.fund.net.http.newrequest.home;

import com.belvitix.fund.model.FinancingNewsDetailInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.request.HttpPostRequest;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFinancingNewsWebSourceRequest extends HttpPostRequest<FinancingNewsDetailInfo>{

	public HttpFinancingNewsWebSourceRequest(HashMap<String, String> map, OnHttpResultHandler<FinancingNewsDetailInfo> hander) {
		super(HttpUrlUtil.URL_GET_FINANCING_NEWS_WEB(), map, hander);
	}

	@Override
	protected FinancingNewsDetailInfo getParseResult(JSONObject jsonRoot)
			throws JSONException {
		// DATA goes through toObject, so it is read as one JSON object; jsonArray is only the
		// local name for its text.
		String jsonArray = jsonRoot.optString("DATA");
		return GsonUtil.INSTANCE.toObject(jsonArray, FinancingNewsDetailInfo.class);
	}

}
