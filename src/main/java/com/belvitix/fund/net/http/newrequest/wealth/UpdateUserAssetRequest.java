/*
 * Adds or changes an amount on a user asset: the constructor fixes six values, addPostValue sends
 * them all under camel-case keys, and parseResponse reads nothing back.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateUserAssetRequest extends BaseWealthRequest<String> {
	private String secondAccountId;
	private String amount;
	private String mark;
	private String module;
	private String type;
	private String assetId;

	/**
	 * amount is a String, so any number formatting must be done by the caller before construction.
	 */
	public UpdateUserAssetRequest(String secondAccountId, String amount, String mark, String module, String type, String assetId) {
		this.secondAccountId = secondAccountId;
		this.amount = amount;
		this.mark = mark;
		this.module = module;
		this.type = type;
		this.assetId = assetId;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/account/asset/accountOperating")
				.buildUrl();
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		postValues.put("secondAccountId", secondAccountId);
		postValues.put("amount", amount);
		postValues.put("mark", mark);
		postValues.put("module", module);
		postValues.put("type", type);
		postValues.put("assetId", assetId);
	}

	/**
	 * Empty, so the String result type is never set from the reply.
	 */
	@Override
	public void parseResponse(BaseResponse<String> response, String responseString, JSONObject jsonRoot) throws Exception {

	}
}
