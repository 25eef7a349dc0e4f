/*
 * Deletes an emergency contact: the constructor takes the contact id and the password,
 * addPostValue sends both, and parseResponse reads nothing from the reply.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.model.Relation;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteEmergencyRequest extends BaseWealthRequest<Relation> {
	private String id;
	private String password;

	public DeleteEmergencyRequest(String id, String password) {
		this.id = id;
		this.password = password;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/account/emergencyPerson/personDelete")
				.buildUrl();
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		// Both keys are always put, with null values if null was passed to the constructor.
		postValues.put("id", id);
		postValues.put("password", password);
	}

	@Override
	public void parseResponse(BaseResponse<Relation> response, String responseString, JSONObject jsonRoot) throws Exception {

	}
}
