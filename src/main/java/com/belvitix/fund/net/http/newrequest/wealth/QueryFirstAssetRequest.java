/*
 * Fetches the first-level asset accounts for one module: the constructor takes the module,
 * addPostValue sends it, and parseResponse maps the reply as a JSON array of UserAssetDic.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.model.UserAssetDic;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryFirstAssetRequest extends BaseWealthRequest<UserAssetDic> {
	private String module;

	public QueryFirstAssetRequest(String module) {
		this.module = module;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder
				.Builder()
				.setPath("rest/account/asset/list/firstAccount")
				.buildUrl();
	}

	@Override
	public void parseResponse(BaseResponse<UserAssetDic> response, String responseString, JSONObject jsonRoot) throws Exception {
		// Results go through setArrayData, so callers read a list from the response, not a single
		// value.
		response.setArrayData(GsonUtil.INSTANCE.toList(responseString, UserAssetDic.class));
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		postValues.put("module", module);
	}
}
