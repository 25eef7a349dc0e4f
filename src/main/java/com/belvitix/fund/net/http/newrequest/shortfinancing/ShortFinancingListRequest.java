/*
 * Fetches the short-term product list with no parameters: getUrl gives the fixed path, the body
 * stays empty, and parseResponse maps the whole reply into one ShortFinancingListInfo.
 */
package com.belvitix.fund.net.http.newrequest.shortfinancing;

import com.belvitix.fund.model.ShortFinancingListInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ShortFinancingListRequest extends BaseRequestClient<ShortFinancingListInfo> {
	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/fund/shortTerm/shortTermListNew")
				.buildUrl();
	}

	@Override
	public void parseResponse(BaseResponse<ShortFinancingListInfo> response, String responseString, JSONObject jsonRoot) throws Exception {
		// The list is wrapped in ShortFinancingListInfo, so setData is used rather than
		// setArrayData.
		response.setData(GsonUtil.INSTANCE.toObject(responseString, ShortFinancingListInfo.class));
	}

	/**
	 * No parameters are added; the request depends only on the path.
	 */
	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
	}
}
