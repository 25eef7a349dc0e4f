/*
 * Queries the holding detail of one money fund on a given share-register date. Callers chain the
 * three setters, which return this; addPostValue then copies the fields into the body, getUrl
 * gives the fixed path, and parseResponse maps the whole reply into ShortFinancingDetailInfo.
 */
package com.belvitix.fund.net.http.newrequest.shortfinancing;

import com.belvitix.fund.model.ShortFinancingDetailInfo;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseRequestClient;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class ShortFinancingHoldDetailRequest extends BaseRequestClient<ShortFinancingDetailInfo> {

	private String transId;
	private String fundCode;//货币基金代码
	/**
	 * Held as a plain String and sent unchanged, so its format must already match what the server
	 * expects.
	 */
	private String shareRegisterDate;//日期

	public ShortFinancingHoldDetailRequest setTransId(String transId) {
		this.transId = transId;
		return this;
	}

	public ShortFinancingHoldDetailRequest setFundCode(String fundCode) {
		this.fundCode = fundCode;
		return this;
	}

	public ShortFinancingHoldDetailRequest setShareRegisterDate(String shareRegisterDate) {
		this.shareRegisterDate = shareRegisterDate;
		return this;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/fund/shortTerm/shortTermHoldDetail")
				.buildUrl();
	}

	@Override
	public void parseResponse(BaseResponse<ShortFinancingDetailInfo> response, String responseString, JSONObject jsonRoot) throws Exception {
		// Maps responseString as a whole; jsonRoot is not used.
		response.setData(GsonUtil.INSTANCE.toObject(responseString, ShortFinancingDetailInfo.class));
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		// Keys are camel case, unlike the upper-case keys of DividendQueryRequest; every key is
		// put even when its setter was never called.
		postValues.put("transId", transId);
		postValues.put("fundCode", fundCode);
		postValues.put("shareRegisterDate", shareRegisterDate);
	}
}
