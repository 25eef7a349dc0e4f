/*
 * Connects the fields of PYResidentProveFragment.ViewHolder to views inside the given root view,
 * and releases them again. The constructor finds each view by its id and checks its class before
 * storing it on the holder. unbind drops the holder reference, then nulls every field it set. It
 * runs when ButterKnife.bind is called from the holder's constructor.
 */
package com.belvitix.fund.activity.me.information;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;
import com.belvitix.fund.widget.StrokeLinearLayout;

public class PYResidentProveFragment$ViewHolder_ViewBinding implements Unbinder {
	private PYResidentProveFragment.ViewHolder target;

	/**
	 * Each lookup is required. If the layout lacks an id, or holds a view of another class,
	 * ButterKnife throws and reports the quoted field name, so the layout must contain all of
	 * these ids with matching types.
	 */
	public PYResidentProveFragment$ViewHolder_ViewBinding(PYResidentProveFragment.ViewHolder target, View source) {
		this.target = target;

		// The fields are package-visible on the holder, which lets this class, in the same
		// package, assign them directly.
		target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'mTvTitleName'", TextView.class);
		target.mTvResidentProve = Utils.findRequiredViewAsType(source, R.id.tv_resident_prove, "field 'mTvResidentProve'", TextView.class);
		target.mTvFamilyName = Utils.findRequiredViewAsType(source, R.id.tv_family_name, "field 'mTvFamilyName'", TextView.class);
		target.mTvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'mTvFirstName'", TextView.class);
		target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
		target.mTvLiveAddressCn = Utils.findRequiredViewAsType(source, R.id.tv_live_address_cn, "field 'mTvLiveAddressCn'", TextView.class);
		target.mTvLiveAddressEn = Utils.findRequiredViewAsType(source, R.id.tv_live_address_en, "field 'mTvLiveAddressEn'", TextView.class);
		target.mTvBirthAddressCn = Utils.findRequiredViewAsType(source, R.id.tv_birth_address_cn, "field 'mTvBirthAddressCn'", TextView.class);
		target.mTvBirthAddressEn = Utils.findRequiredViewAsType(source, R.id.tv_birth_address_en, "field 'mTvBirthAddressEn'", TextView.class);
		target.mTvHasResidentNumber = Utils.findRequiredViewAsType(source, R.id.tv_has_resident_number, "field 'mTvHasResidentNumber'", TextView.class);
		target.mTvResidentCountry = Utils.findRequiredViewAsType(source, R.id.tv_resident_country, "field 'mTvResidentCountry'", TextView.class);
		target.mTvResidentNumber = Utils.findRequiredViewAsType(source, R.id.tv_resident_number, "field 'mTvResidentNumber'", TextView.class);
		target.mTvResidentCountry2 = Utils.findRequiredViewAsType(source, R.id.tv_resident_country2, "field 'mTvResidentCountry2'", TextView.class);
		target.mTvResidentNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_resident_number2, "field 'mTvResidentNumber2'", TextView.class);
		target.mLlMoreResidentNum = Utils.findRequiredViewAsType(source, R.id.ll_more_resident_num, "field 'mLlMoreResidentNum'", LinearLayout.class);
		target.mLlResidentDetail = Utils.findRequiredViewAsType(source, R.id.ll_resident_detail, "field 'mLlResidentDetail'", LinearLayout.class);
		target.mTvNoResidentNumberCause = Utils.findRequiredViewAsType(source, R.id.tv_no_resident_number_cause, "field 'mTvNoResidentNumberCause'", TextView.class);
		// This lookup checks for StrokeLinearLayout, so the view with this id must be that widget
		// or a subclass of it; a plain LinearLayout would fail.
		target.mLlNoResidentCause = Utils.findRequiredViewAsType(source, R.id.ll_no_resident_cause, "field 'mLlNoResidentCause'", StrokeLinearLayout.class);
		target.mLlNotChineseResident = Utils.findRequiredViewAsType(source, R.id.ll_not_chinese_resident, "field 'mLlNotChineseResident'", LinearLayout.class);
		target.mTvSignName = Utils.findRequiredViewAsType(source, R.id.tv_sign_name, "field 'mTvSignName'", TextView.class);
		target.mTvSignDate = Utils.findRequiredViewAsType(source, R.id.tv_sign_date, "field 'mTvSignDate'", TextView.class);
		target.mTvProveDesc = Utils.findRequiredViewAsType(source, R.id.tv_prove_desc, "field 'mTvProveDesc'", TextView.class);
	}

	@Override
	public void unbind() {
		// The target is copied to a local before the shared reference is cleared, so the fields
		// below can still be reached through it.
		PYResidentProveFragment.ViewHolder target = this.target;
		// Calling unbind a second time throws, because the first call already set the target to
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Every field assigned in the constructor is nulled here, so the holder keeps no views
		// after release; new bound fields must be added to both lists.
		target.mTvTitleName = null;
		target.mTvResidentProve = null;
		target.mTvFamilyName = null;
		target.mTvFirstName = null;
		target.mTvBirthday = null;
		target.mTvLiveAddressCn = null;
		target.mTvLiveAddressEn = null;
		target.mTvBirthAddressCn = null;
		target.mTvBirthAddressEn = null;
		target.mTvHasResidentNumber = null;
		target.mTvResidentCountry = null;
		target.mTvResidentNumber = null;
		target.mTvResidentCountry2 = null;
		target.mTvResidentNumber2 = null;
		target.mLlMoreResidentNum = null;
		target.mLlResidentDetail = null;
		target.mTvNoResidentNumberCause = null;
		target.mLlNoResidentCause = null;
		target.mLlNotChineseResident = null;
		target.mTvSignName = null;
		target.mTvSignDate = null;
		target.mTvProveDesc = null;
	}
}
