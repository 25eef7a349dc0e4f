/*
 * Lists the user's emergency contacts with an empty body; parseResponse maps the whole reply as a
 * JSON array into Relation items through setArrayData.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.model.Relation;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class EmergencyListRequest extends BaseWealthRequest<Relation> {
	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/account/emergencyPerson/list/personList")
				.buildUrl();
	}

	@Override
	public void parseResponse(BaseResponse<Relation> response, String responseString, JSONObject jsonRoot) throws Exception {
		response.setArrayData(GsonUtil.INSTANCE.toList(responseString, Relation.class));
	}

	/**
	 * Nothing is posted, so the list depends only on the path.
	 */
	@Override
	public void addPostValue(HashMap<String, Object> postValues) {

	}
}
