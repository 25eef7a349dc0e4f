/*
 * Posts the stored password as the only body field to the identify-password path and maps a parsed
 * reply to true.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Checks the trade password; the password arrives already RSA-encrypted. The reply carries no
 * data, so success itself means the password is right and the data is set to true.
 */
public class IdentifyPasswordRequest extends BaseWealthRequest<Boolean> {
	private String password;

	public IdentifyPasswordRequest(String password) {
		this.password = password;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/account/identifyPassword")
				.buildUrl();
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		// The value is sent exactly as passed to the constructor; no encryption or null check
		// happens here.
		postValues.put("password", password);
	}

	@Override
	public void parseResponse(BaseResponse<Boolean> response, String responseString, JSONObject jsonRoot) throws Exception {
		// Neither responseString nor jsonRoot is read, so whatever the reply body holds, the data
		// is TRUE whenever this runs.
		response.setData(Boolean.TRUE);
	}
}
