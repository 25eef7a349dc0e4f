/*
 * Fetches the user's asset summary with an empty body and maps the whole reply into one UserAsset
 * through setData.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.model.UserAsset;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryUserAssetRequest extends BaseWealthRequest<UserAsset> {
	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/account/asset/list/assetByUserId")
				.buildUrl();
	}

	@Override
	public void parseResponse(BaseResponse<UserAsset> response, String responseString, JSONObject jsonRoot) throws Exception {
		response.setData(GsonUtil.INSTANCE.toObject(responseString, UserAsset.class));
	}

	/**
	 * No parameters are posted; the request depends only on the path.
	 */
	@Override
	public void addPostValue(HashMap<String, Object> postValues) {

	}
}
