/*
 * Fetches the second-level asset accounts under one first-level account: the constructor takes a
 * module and a firstAccountId, both are posted, and parseResponse maps the reply as a JSON array
 * of UserAssetDic.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.model.UserAssetDic;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class QuerySecondAssetDicRequest extends BaseWealthRequest<UserAssetDic> {
	private String module;
	private String firstAccountId;

	public QuerySecondAssetDicRequest(String module, String firstAccountId) {
		this.module = module;
		this.firstAccountId = firstAccountId;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder
				.Builder()
				.setPath("rest/account/asset/list/secondAccount")
				.buildUrl();
	}

	@Override
	public void parseResponse(BaseResponse<UserAssetDic> response, String responseString, JSONObject jsonRoot) throws Exception {
		response.setArrayData(GsonUtil.INSTANCE.toList(responseString, UserAssetDic.class));
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		postValues.put("module", module);
		// firstAccountId would come from a QueryFirstAssetRequest result; both keys are put even
		// when null.
		postValues.put("firstAccountId", firstAccountId);
	}
}
