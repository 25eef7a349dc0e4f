/*
 * Builds the dividend-type query for one fund: callers chain setTransId and setFundCode, then the
 * base client takes the path from getUrl and the body from addPostValue. parseResponse maps the
 * whole reply into DividendQueryInfo, so the setters must run before the body is built.
 */
package com.belvitix.fund.net.http.newrequest.myassets;

import com.belvitix.fund.model.DividendQueryInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class DividendQueryRequest extends BaseRequestClient<DividendQueryInfo> {

	private String transId;
	private String fundCode;//	基金代码

	public DividendQueryRequest setTransId(String transId) {
		this.transId = transId;
		return this;
	}

	public DividendQueryRequest setFundCode(String fundCode) {
		this.fundCode = fundCode;
		return this;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/fund/shortTerm/fenHongTypeQuery")
				.buildUrl();
	}

	@Override
	public void parseResponse(BaseResponse<DividendQueryInfo> response, String responseString, JSONObject jsonRoot) throws Exception {
		// The whole responseString is mapped, not a key under jsonRoot, so DividendQueryInfo must
		// match the top-level reply.
		response.setData(GsonUtil.INSTANCE.toObject(responseString, DividendQueryInfo.class));
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		// Keys are upper case here; a setter left uncalled still puts its key, with a null value.
		postValues.put("TRANS_ID", transId);
		postValues.put("FUND_CODE", fundCode);
	}
}
