/*
 * Deletes one user asset by id: getUrl gives the fixed path, addPostValue sends assetId, and
 * parseResponse leaves the response data unset.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteUserAssetRequest extends BaseWealthRequest<String> {
	private String assetId;

	public DeleteUserAssetRequest(String assetId) {
		this.assetId = assetId;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder
				.Builder()
				.setPath("rest/account/asset/assetDelete")
				.buildUrl();
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		postValues.put("assetId", assetId);
	}

	/**
	 * Empty, so the String result type is never filled from the reply.
	 */
	@Override
	public void parseResponse(BaseResponse<String> response, String responseString, JSONObject jsonRoot) throws Exception {

	}
}
