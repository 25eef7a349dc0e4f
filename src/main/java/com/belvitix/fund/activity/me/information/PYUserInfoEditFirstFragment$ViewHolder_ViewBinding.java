/*
 * Binds the view holder of the personal information form to its layout. The constructor looks up
 * each view by id under the given root and stores it in the holder field of the same name. unbind
 * later sets all of those fields back to null. ButterKnife.bind finds this class by the holder's
 * class name plus a suffix. The binding has to exist before any holder field is read, and it can
 * be cleared only once.
 */
package com.belvitix.fund.activity.me.information;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvitix.fund.R;

public class PYUserInfoEditFirstFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private PYUserInfoEditFirstFragment.ViewHolder target;

  /**
   * Runs every lookup in turn, so by the time it returns every listed holder field refers to a
   * live view inside source.
   */
  public PYUserInfoEditFirstFragment$ViewHolder_ViewBinding(PYUserInfoEditFirstFragment.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent under source or
    // the view is not of the given class. The quoted field name goes into that message, so a
    // layout missing any of these ids fails here rather than with a later null access.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // Name, age, gender, country, card and education are TextViews, so the form shows them as
    // read-only values or as labels filled by a picker.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mLlInputName = Utils.findRequiredViewAsType(source, R.id.ll_input_name, "field 'mLlInputName'", LinearLayout.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mLlInputAge = Utils.findRequiredViewAsType(source, R.id.ll_input_age, "field 'mLlInputAge'", LinearLayout.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mLlInputGender = Utils.findRequiredViewAsType(source, R.id.ll_input_gender, "field 'mLlInputGender'", LinearLayout.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.mLlSelectCountry = Utils.findRequiredViewAsType(source, R.id.ll_select_country, "field 'mLlSelectCountry'", LinearLayout.class);
    target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mLlInputCard = Utils.findRequiredViewAsType(source, R.id.ll_input_card, "field 'mLlInputCard'", LinearLayout.class);
    target.mTvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'mTvEducation'", TextView.class);
    target.mLlEducation = Utils.findRequiredViewAsType(source, R.id.ll_education, "field 'mLlEducation'", LinearLayout.class);
    // Phone and address are EditTexts, and each has a LinearLayout row bound next to it that the
    // holder makes open the keyboard on that field.
    target.mEdInputPhone = Utils.findRequiredViewAsType(source, R.id.ed_input_phone, "field 'mEdInputPhone'", EditText.class);
    target.mLlInputPhone = Utils.findRequiredViewAsType(source, R.id.ll_input_phone, "field 'mLlInputPhone'", LinearLayout.class);
    target.mEdInputAddress = Utils.findRequiredViewAsType(source, R.id.ed_input_address, "field 'mEdInputAddress'", EditText.class);
    target.mLlInputAddress = Utils.findRequiredViewAsType(source, R.id.ll_input_address, "field 'mLlInputAddress'", LinearLayout.class);
    target.mTvResidentInfoHelp = Utils.findRequiredViewAsType(source, R.id.tv_resident_info_help, "field 'mTvResidentInfoHelp'", TextView.class);
    // This TextView holds the chosen resident-type label, and the fragment counts it as empty
    // while it still equals its hint.
    target.mTvResidentSelected = Utils.findRequiredViewAsType(source, R.id.tv_resident_selected, "field 'mTvResidentSelected'", TextView.class);
    target.mLlResident = Utils.findRequiredViewAsType(source, R.id.ll_resident, "field 'mLlResident'", LinearLayout.class);
    target.mEdFamilyName = Utils.findRequiredViewAsType(source, R.id.ed_family_name, "field 'mEdFamilyName'", EditText.class);
    target.mLlInputFamilyName = Utils.findRequiredViewAsType(source, R.id.ll_input_family_name, "field 'mLlInputFamilyName'", LinearLayout.class);
    target.mEdFirstName = Utils.findRequiredViewAsType(source, R.id.ed_first_name, "field 'mEdFirstName'", EditText.class);
    target.mLlInputLastName = Utils.findRequiredViewAsType(source, R.id.ll_input_last_name, "field 'mLlInputLastName'", LinearLayout.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mLlSelectBirthday = Utils.findRequiredViewAsType(source, R.id.ll_select_birthday, "field 'mLlSelectBirthday'", LinearLayout.class);
    target.mEdInputLiveAddress = Utils.findRequiredViewAsType(source, R.id.ed_input_live_address, "field 'mEdInputLiveAddress'", EditText.class);
    target.mLlInputLiveAddress = Utils.findRequiredViewAsType(source, R.id.ll_input_live_address, "field 'mLlInputLiveAddress'", LinearLayout.class);
    target.mEdInputLiveAddressEn = Utils.findRequiredViewAsType(source, R.id.ed_input_live_address_en, "field 'mEdInputLiveAddressEn'", EditText.class);
    target.mLlInputLiveAddressEn = Utils.findRequiredViewAsType(source, R.id.ll_input_live_address_en, "field 'mLlInputLiveAddressEn'", LinearLayout.class);
    target.mEdInputBirthAddress = Utils.findRequiredViewAsType(source, R.id.ed_input_birth_address, "field 'mEdInputBirthAddress'", EditText.class);
    // Every field is matched by its own id, so these statements can run in any order without
    // mixing up rows and edit fields.
    target.mLlInputBirthAddressEn = Utils.findRequiredViewAsType(source, R.id.ll_input_birth_address_en, "field 'mLlInputBirthAddressEn'", LinearLayout.class);
    target.mEdInputBirthAddressEn = Utils.findRequiredViewAsType(source, R.id.ed_input_birth_address_en, "field 'mEdInputBirthAddressEn'", EditText.class);
    target.mLlInputBirthAddress = Utils.findRequiredViewAsType(source, R.id.ll_input_birth_address, "field 'mLlInputBirthAddress'", LinearLayout.class);
    target.mTvHasResidentNumber = Utils.findRequiredViewAsType(source, R.id.tv_has_resident_number, "field 'mTvHasResidentNumber'", TextView.class);
    target.mLlSelectResidentNumber = Utils.findRequiredViewAsType(source, R.id.ll_select_resident_number, "field 'mLlSelectResidentNumber'", LinearLayout.class);
    // Country and number for the first and second resident entries, each with its row. The second
    // pair's outer row is bound just below.
    target.mEdInputResidentCountry1 = Utils.findRequiredViewAsType(source, R.id.ed_input_resident_country1, "field 'mEdInputResidentCountry1'", EditText.class);
    target.mLlInputResidentCountry1 = Utils.findRequiredViewAsType(source, R.id.ll_input_resident_country1, "field 'mLlInputResidentCountry1'", LinearLayout.class);
    target.mEdInputResidentNumber1 = Utils.findRequiredViewAsType(source, R.id.ed_input_resident_number1, "field 'mEdInputResidentNumber1'", EditText.class);
    target.mLlEditResidentNumber1 = Utils.findRequiredViewAsType(source, R.id.ll_edit_resident_number1, "field 'mLlEditResidentNumber1'", LinearLayout.class);
    target.mEdInputResidentCountry2 = Utils.findRequiredViewAsType(source, R.id.ed_input_resident_country2, "field 'mEdInputResidentCountry2'", EditText.class);
    target.mLlInputResidentCountry2 = Utils.findRequiredViewAsType(source, R.id.ll_input_resident_country2, "field 'mLlInputResidentCountry2'", LinearLayout.class);
    target.mEdInputResidentNumber2 = Utils.findRequiredViewAsType(source, R.id.ed_input_resident_number2, "field 'mEdInputResidentNumber2'", EditText.class);
    target.mLlEditResidentNumber2 = Utils.findRequiredViewAsType(source, R.id.ll_edit_resident_number2, "field 'mLlEditResidentNumber2'", LinearLayout.class);
    // Row that holds the second resident entry. The holder shows or hides it as a whole.
    target.mLlInputResidentNumberMore = Utils.findRequiredViewAsType(source, R.id.ll_input_resident_number_more, "field 'mLlInputResidentNumberMore'", LinearLayout.class);
    target.mAddMoreOrDelete = Utils.findRequiredViewAsType(source, R.id.add_more_or_delete, "field 'mAddMoreOrDelete'", TextView.class);
    target.mLlEditResidentNumber = Utils.findRequiredViewAsType(source, R.id.ll_edit_resident_number, "field 'mLlEditResidentNumber'", LinearLayout.class);
    target.mTvResidentCause = Utils.findRequiredViewAsType(source, R.id.tv_resident_cause, "field 'mTvResidentCause'", TextView.class);
    target.mTvNoResidentCause = Utils.findRequiredViewAsType(source, R.id.tv_no_resident_cause, "field 'mTvNoResidentCause'", TextView.class);
    target.mEdNoResidentNumberCause = Utils.findRequiredViewAsType(source, R.id.ed_no_resident_number_cause, "field 'mEdNoResidentNumberCause'", EditText.class);
    target.mLlNoResidentCause = Utils.findRequiredViewAsType(source, R.id.ll_no_resident_cause, "field 'mLlNoResidentCause'", LinearLayout.class);
    target.mLlInputMore = Utils.findRequiredViewAsType(source, R.id.ll_input_more, "field 'mLlInputMore'", LinearLayout.class);
    // The next button. Its click handler is attached by the holder's own annotation processing,
    // not here.
    target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", Button.class);
  }

  /**
   * Releases the view references so the holder no longer keeps the layout alive after its view is
   * gone.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's fields are.
    PYUserInfoEditFirstFragment.ViewHolder target = this.target;
    // A second call finds the target already null and throws, so each binding can be cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that this binding instance no longer points at the holder, whatever happens
    // below.
    this.target = null;

    // From here every field set in the constructor is set back to null. Reading any of them after
    // unbind gives null, not a stale view.
    target.mScrollView = null;
    target.mTvName = null;
    target.mLlInputName = null;
    target.mTvAge = null;
    target.mLlInputAge = null;
    target.mTvGender = null;
    target.mLlInputGender = null;
    target.mTvCountry = null;
    target.mLlSelectCountry = null;
    target.mTvCard = null;
    target.mLlInputCard = null;
    target.mTvEducation = null;
    target.mLlEducation = null;
    target.mEdInputPhone = null;
    target.mLlInputPhone = null;
    target.mEdInputAddress = null;
    target.mLlInputAddress = null;
    target.mTvResidentInfoHelp = null;
    target.mTvResidentSelected = null;
    target.mLlResident = null;
    target.mEdFamilyName = null;
    target.mLlInputFamilyName = null;
    target.mEdFirstName = null;
    target.mLlInputLastName = null;
    target.mTvBirthday = null;
    target.mLlSelectBirthday = null;
    target.mEdInputLiveAddress = null;
    target.mLlInputLiveAddress = null;
    target.mEdInputLiveAddressEn = null;
    target.mLlInputLiveAddressEn = null;
    target.mEdInputBirthAddress = null;
    target.mLlInputBirthAddressEn = null;
    target.mEdInputBirthAddressEn = null;
    target.mLlInputBirthAddress = null;
    target.mTvHasResidentNumber = null;
    target.mLlSelectResidentNumber = null;
    target.mEdInputResidentCountry1 = null;
    target.mLlInputResidentCountry1 = null;
    target.mEdInputResidentNumber1 = null;
    target.mLlEditResidentNumber1 = null;
    target.mEdInputResidentCountry2 = null;
    target.mLlInputResidentCountry2 = null;
    target.mEdInputResidentNumber2 = null;
    target.mLlEditResidentNumber2 = null;
    target.mLlInputResidentNumberMore = null;
    target.mAddMoreOrDelete = null;
    target.mLlEditResidentNumber = null;
    target.mTvResidentCause = null;
    target.mTvNoResidentCause = null;
    target.mEdNoResidentNumberCause = null;
    target.mLlNoResidentCause = null;
    target.mLlInputMore = null;
    // The button is the last field cleared, matching the last lookup in the constructor.
    target.mBtnNext = null;
  }
}
