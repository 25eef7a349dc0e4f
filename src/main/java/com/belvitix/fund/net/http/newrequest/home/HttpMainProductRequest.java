/*
 * Posts the caller's parameters and reads the reply's DATA value as one MainProductInfo;
 * HttpPostRequest does the sending and getParseResult supplies the typed result.
 */
package com.belvitix.fund.net.http.newrequest.home;

import com.belvitix.fund.model.MainProductInfo;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.net.http.request.HttpPostRequest;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**主打产品*/
public class HttpMainProductRequest extends HttpPostRequest<MainProductInfo> {

	public HttpMainProductRequest(HashMap<String, String> map, OnHttpResultHandler<MainProductInfo> hander) {
		// The endpoint is URL_INDEX_BANNER, not a constant named for products.
		super(HttpUrlUtil.URL_INDEX_BANNER(), map, hander);
	}

	@Override
	protected MainProductInfo getParseResult(JSONObject jsonRoot)
			throws JSONException {
		// toObject maps DATA as a single object, so the handler receives one MainProductInfo, not
		// a list.
		String jsonArray = jsonRoot.optString("DATA");
		return GsonUtil.INSTANCE.toObject(jsonArray, MainProductInfo.class);
	}

}
