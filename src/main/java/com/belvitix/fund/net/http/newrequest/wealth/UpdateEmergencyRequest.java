/*
 * Updates an existing emergency contact. The constructor fixes ten values; addPostValue always
 * sends name, relation id, phone, password and contact id, and adds id-card number, address,
 * province, city and area only when each passes the TextUtil check. parseResponse sets nothing on
 * the response.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.model.Relation;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.ui.third.h5spanner.TextUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateEmergencyRequest extends BaseWealthRequest<Relation> {
	private String contactName;
	private String contactRelationId;
	private String contactPhoneNumber;
	private String contactIdcardNo;
	private String address;
	private String provinceId;
	private String cityId;
	private String areaId;
	private String id;
	private String password;

	/**
	 * Here address comes before provinceId, while AddEmergencyRequest puts it last; the arguments
	 * are all Strings, so a misordered call still compiles.
	 */
	public UpdateEmergencyRequest(String contactName, String contactRelationId, String contactPhoneNumber, String contactIdcardNo, String address, String provinceId, String cityId, String areaId, String id, String password) {
		this.contactName = contactName;
		this.contactRelationId = contactRelationId;
		this.contactPhoneNumber = contactPhoneNumber;
		this.contactIdcardNo = contactIdcardNo;
		this.address = address;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.areaId = areaId;
		this.id = id;
		this.password = password;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/account/emergencyPerson/personUpdate")
				.buildUrl();
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		// These five keys are always put; id picks the contact and password is sent with it.
		postValues.put("contact_name", contactName);
		postValues.put("contact_relation_id", contactRelationId);
		postValues.put("contact_phone_number", contactPhoneNumber);
		postValues.put("password", password);
		postValues.put("id", id);
		// An optional field that fails the check is left out of the body.
		if (!TextUtil.isEmptyWithNull(contactIdcardNo))
			postValues.put("contact_idcard_no", contactIdcardNo);
		if (!TextUtil.isEmptyWithNull(address))
			postValues.put("address", address);
		if (!TextUtil.isEmptyWithNull(provinceId))
			postValues.put("province_id", provinceId);
		if (!TextUtil.isEmptyWithNull(cityId))
			postValues.put("city_id", cityId);
		if (!TextUtil.isEmptyWithNull(areaId))
			postValues.put("area_id", areaId);
	}

	@Override
	public void parseResponse(BaseResponse<Relation> response, String responseString, JSONObject jsonRoot) throws Exception {

	}
}
