/*
 * Fetches the best-selling fund list by POST: the constructor fixes the URL from HttpUrlUtil and
 * passes the caller's parameters and handler to HttpPostRequest, while getParseResult turns the
 * reply into BestSaleFund objects.
 */
package com.belvitix.fund.net.http.newrequest.home;

import com.belvitix.fund.model.BestSaleFund;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.request.HttpPostRequest;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBestSaleFundRequest extends HttpPostRequest<List<BestSaleFund>>{

	public HttpBestSaleFundRequest(HashMap<String, String> map, OnHttpResultHandler<List<BestSaleFund>> hander) {
		super(HttpUrlUtil.URL_BEST_SALE_FUND(), map, hander);
	}

	@Override
	protected List<BestSaleFund> getParseResult(
			JSONObject jsonRoot) throws JSONException {
		// optString gives the rows array back as JSON text for GsonUtil to map, and a missing rows
		// key raises no JSONException here.
		String jsonArray = jsonRoot.optString("rows");
		return GsonUtil.INSTANCE.toList(jsonArray, BestSaleFund.class);
	}

}
