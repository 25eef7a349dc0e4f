/*
 * Pages through asset change records: the constructor takes the page, the page size is fixed, and
 * parseResponse maps the whole reply into one WealthModifyRecord.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.model.WealthModifyRecord;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryAssetRecordRequest extends BaseWealthRequest<WealthModifyRecord> {
	private String page;
	/**
	 * Page size is fixed at ten and sent under the key rows; no setter changes it.
	 */
	private String row = "10";

	public QueryAssetRecordRequest(String page) {
		this.page = page;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder
				.Builder()
				.setPath("rest/account/asset/list/assetRecord")
				.buildUrl();
	}

	@Override
	public void parseResponse(BaseResponse<WealthModifyRecord> response, String responseString, JSONObject jsonRoot) throws Exception {
		response.setData(GsonUtil.INSTANCE.toObject(responseString, WealthModifyRecord.class));
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		// Page 2, for example, posts page=2 and rows=10, the records after the first ten.
		postValues.put("page", page);
		postValues.put("rows", row);
	}
}
