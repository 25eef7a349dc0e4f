/*
 * Loads feature-module tabs by POST to the URL from HttpUrlUtil, handing the caller's map and
 * handler to HttpPostRequest; getParseResult maps the reply's DATA array to TabItem objects.
 */
package com.belvitix.fund.net.http.newrequest.home;

import com.belvitix.fund.model.TabItem;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.request.HttpPostRequest;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpFeatureModuleRequest extends HttpPostRequest<List<TabItem>>{

	public HttpFeatureModuleRequest(HashMap<String, String> map, OnHttpResultHandler<List<TabItem>> hander) {
		super(HttpUrlUtil.URL_FEATURE_MODULE(), map, hander);
	}

	@Override
	protected List<TabItem> getParseResult(JSONObject jsonRoot)
			throws JSONException {
		// The key is upper-case DATA, not rows; optString passes the array to GsonUtil as text and
		// does not throw when the key is absent.
		String jsonArray = jsonRoot.optString("DATA");
		return GsonUtil.INSTANCE.toList(jsonArray, TabItem.class);
	}

}
