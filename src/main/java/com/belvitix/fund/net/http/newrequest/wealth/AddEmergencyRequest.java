/*
 * Adds an emergency contact for the user. The constructor fixes all eight values; addPostValue
 * always sends name, relation id and phone, and adds id-card number, province, city, area and
 * address only when each passes the TextUtil check. parseResponse sets nothing, so success must be
 * judged by whatever the base request records.
 */
package com.belvitix.fund.net.http.newrequest.wealth;

import com.belvitix.fund.model.Relation;
import com.belvitix.fund.util.HttpUrlBuilder;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.ui.third.h5spanner.TextUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class AddEmergencyRequest extends BaseWealthRequest<Relation> {
	private String contactName;
	private String contactRelationId;
	private String contactPhoneNumber;
	private String contactIdcardNo;
	private String provinceId;
	private String cityId;
	private String areaId;
	private String address;

	/**
	 * Argument order is name, relation id, phone, id-card number, province, city, area, address;
	 * all are Strings, so swapping two still compiles.
	 */
	public AddEmergencyRequest(String contactName, String contactRelationId, String contactPhoneNumber, String contactIdcardNo, String provinceId, String cityId, String areaId, String address) {
		this.contactName = contactName;
		this.contactRelationId = contactRelationId;
		this.contactPhoneNumber = contactPhoneNumber;
		this.contactIdcardNo = contactIdcardNo;
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.areaId = areaId;
		this.address = address;
	}

	@Override
	public String getUrl() {
		return new HttpUrlBuilder.Builder()
				.setPath("rest/account/emergencyPerson/personInsert")
				.buildUrl();
	}

	@Override
	public void addPostValue(HashMap<String, Object> postValues) {
		postValues.put("contact_name", contactName);
		postValues.put("contact_relation_id", contactRelationId);
		postValues.put("contact_phone_number", contactPhoneNumber);
		// Each optional key is put only when TextUtil.isEmptyWithNull returns false for its value,
		// so optional fields that fail the check are left out of the body.
		if (!TextUtil.isEmptyWithNull(contactIdcardNo))
			postValues.put("contact_idcard_no", contactIdcardNo);
		if (!TextUtil.isEmptyWithNull(provinceId))
			postValues.put("province_id", provinceId);
		if (!TextUtil.isEmptyWithNull(cityId))
			postValues.put("city_id", cityId);
		if (!TextUtil.isEmptyWithNull(areaId))
			postValues.put("area_id", areaId);
		if (!TextUtil.isEmptyWithNull(address))
			postValues.put("address", address);
	}

	/**
	 * Leaves the response data unset; the reply carries no Relation for the caller.
	 */
	@Override
	public void parseResponse(BaseResponse<Relation> response, String responseString, JSONObject jsonRoot) throws Exception {

	}
}
