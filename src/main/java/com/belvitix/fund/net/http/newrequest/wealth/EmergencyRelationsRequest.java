/*
 * Fetches the relation types for emergency contacts with an empty body, mapping the reply as a
 * JSON array of Relation through setArrayData.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.model.Relation;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.tools.gson.GsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class EmergencyRelationsRequest extends BaseWealthRequest<Relation> {
	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/account/asset/list/relations")
				.buildUrl();
	}

	@Override
	public void parseResponse(BaseResponse<Relation> response, String responseString, JSONObject jsonRoot) throws Exception {
		// setArrayData fills the list slot of the response rather than its single data value.
		response.setArrayData(GsonUtil.INSTANCE.toList(responseString, Relation.class));
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {

	}
}
