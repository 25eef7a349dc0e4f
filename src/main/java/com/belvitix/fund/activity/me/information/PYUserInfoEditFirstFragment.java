/*
 * Shows a first-step personal information form and enables the next button only while the required
 * fields are filled. The form is pre-filled from the logged-in user and from an optional detail
 * object passed in the arguments. An inner view holder owns the views, the picker popup and the
 * user's picks. Text and focus changes in several fields, every layout pass, picker choices and
 * mode switches all call one check that recomputes the button state. The resident-type pick
 * switches between a short form and a longer one. In the longer one, a yes/no pick shows either
 * one or two country/number rows or a cause for having no number. Pressing next copies the form
 * into the detail object and passes it on in a bundle.
 */
package com.belvitix.fund.activity.me.information;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.UserInfoDetail;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.belvitix.fund.widget.popup.PopupBottomSheet;
import com.belvitix.fund.widget.span.HttpClickSpan;
import com.belvitix.lib.utils.IDCardUtil;
import com.belvitix.fund.utils.KeyBoardUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PYUserInfoEditFirstFragment extends BaseFragment {

    /**
     * Logged-in user read in initViews. It supplies the name, ID card, gender and age shown.
     */
    private UserInfo mUserInfo;
    private ViewHolder vh;
    /**
     * One popup shared by every picker, created on first use.
     */
    private PopupBottomSheet mPopupBottomSheet;
    /**
     * Which form length is shown. DEFAULT hides the extra section, and MORE shows it and adds its
     * fields to the check.
     */
    private EditType mEditType = EditType.DEFAULT;

    /**
     * Detail object from the arguments, possibly null. getBundle creates it when missing and
     * writes the form into it.
     */
    private UserInfoDetail infoDetail;

    /**
     * Arguments are read back in onGetArguments under the key userInfoDetail.
     */
    public static PYUserInfoEditFirstFragment newInstance(Bundle bundle) {
        PYUserInfoEditFirstFragment fragment = new PYUserInfoEditFirstFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The holder is built only once, so repeated initViews calls reuse the same bound views
        // and the user's picks.
        if (vh == null) {
            vh = new ViewHolder(rootView);
        }
        // Enlarges the touch area of the small help icon by 32 on each side, so it is easier to
        // tap.
        ViewUtil.expandViewTouchDelegate(vh.mTvResidentInfoHelp, 32, 32, 32, 32);
        mUserInfo = UserInfoManager.get().getUserInfo();
        // Without a user there is nothing to show. The fragment goes back before any listener or
        // data is attached.
        if (mUserInfo == null) {
            back();
            return;
        }
        // Starts disabled. The checks below and in bindData re-enable the button once the
        // pre-filled values satisfy the rules.
        changeNextStepEnable(false);
        // Applies the current type without scrolling. For DEFAULT this hides the extra section and
        // clears the birthday until bindData decides otherwise.
        changeEditType(mEditType, false);
        ViewUtil.setViewsFocusListener(mOnFocusChangeListener, vh.mEdInputPhone, vh.mEdInputAddress,
                vh.mEdFamilyName, vh.mEdFirstName, vh.mEdNoResidentNumberCause);

        // Only these five edit fields get a watcher. The others rely on the layout listener below,
        // and on their rows' taps, to trigger the recheck.
        ViewUtil.setEditTextWatcher(mTextWatcher, vh.mEdInputPhone, vh.mEdInputAddress,
                vh.mEdFamilyName, vh.mEdFirstName, vh.mEdNoResidentNumberCause);
        bindData();
        // Rechecks after every layout pass, which also covers visibility changes and text set in
        // fields that have no watcher.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                checkAndChangeNextStepEnable();
            }
        });
        initClickEvents();
    }

    private void initClickEvents() {
        vh.mTvResidentInfoHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResidentHelpDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //显示帮助对话框
    private void showResidentHelpDialog() {
        // Makes the link inside the description text clickable by spanning exactly the characters
        // of httpText.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str = StringUtil.getString(R.string.user_info_dialog_resident_desc3);
        builder.append(str);
        String httpText = "http://www.chinatax.gov.cn/aeoi_index.html";
        int start = str.indexOf(httpText);
        // indexOf returns -1 when the resource text does not contain the link, and then no dialog
        // is shown at all.
        if (start <= -1) return;
        int end = start + httpText.length();
        HttpClickSpan httpClickSpan = new HttpClickSpan(httpText);
        builder.setSpan(httpClickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        PYAlertDialog dialog = PYAlertDialog.create(getContext(),
                StringUtil.getString(R.string.user_info_dialog_title_personal_resident),
                builder, Gravity.CENTER_VERTICAL, null);
        dialog.show();
    }

    //切换编辑模式  默认/更多(更多要填写更多)
    private void changeEditType(EditType editType, boolean scroll) {
        // Stored before the switch because checkAndChangeNextStepEnable at the end reads mEditType
        // to decide which fields are required.
        mEditType = editType;
        switch (mEditType) {
            case DEFAULT:
                ViewUtil.setViewsVisible(View.GONE, vh.mLlInputMore);
                // Clearing the birthday in the short form means no stale birthday is kept or later
                // copied by getBundle.
                vh.mTvBirthday.setText(null);
                break;
            case MORE: {
                if (scroll) {
                    // Scrolls so the resident-number row lands below the title bar. For example, a
                    // title bar of height 120 and a row Y of 900 scroll by 1020. If the bar is
                    // absent its height counts as 0.
                    float titleHeight = getTitleBarView() == null ? 0 :
                            getTitleBarView().getHeight();
                    vh.scrollToBottom((int) (titleHeight + vh.mLlSelectResidentNumber.getY()));
                }
                ViewUtil.setViewsVisible(View.VISIBLE, vh.mLlInputMore);
                String birthday;
                // A stored birthday wins. Otherwise the birthday is derived from the user's ID
                // card.
                if (infoDetail != null && StringUtil.noEmpty(infoDetail.getBirthday())) {
                    birthday = infoDetail.getBirthday();
                } else {
                    birthday = IDCardUtil.getBirthDayYYYYMMDD(mUserInfo.getRealIDCard());
                }
                vh.mTvBirthday.setText(birthday);
            }
            break;
        }
        checkAndChangeNextStepEnable();
    }

    private void bindData() {
        // Every detail-based value below falls back to the user object or to empty when no detail
        // was passed.
        boolean hasInfoDetail = infoDetail != null;
        vh.mTvName.setText(mUserInfo.getRealName());
        vh.mTvCard.setText(mUserInfo.getRealIDCard());
        vh.mTvGender.setText(hasInfoDetail ? IDCardUtil.parseGender(infoDetail.getGender()) :
                mUserInfo.getGender());
        // An age of 0 in the detail is treated as missing, and the user's own age is used instead.
        vh.mTvAge.setText(StringUtil.getString(R.string.age, hasInfoDetail && infoDetail.getAge() != 0 ? infoDetail.getAge() : mUserInfo.getAge()));
        vh.mTvCountry.setText("中国");
        // Sets 0 rather than leaving -1. So, with no detail, getBundle stores 0 unless the user
        // picks an education.
        vh.education = hasInfoDetail ? infoDetail.getEducation() : 0;
        vh.mEdInputAddress.setText(hasInfoDetail ? infoDetail.getAddress() : null);
        vh.mEdInputPhone.setText(hasInfoDetail ? infoDetail.getPhone() : null);
        vh.mTvEducation.setText(hasInfoDetail ? infoDetail.getEducationStr() : null);
        vh.mTvResidentSelected.setText(hasInfoDetail ? infoDetail.getResidentTypeStr() :
                StringUtil.getString(R.string.user_info_hint_edit_default_resident));
        // A resident type of 1 means the short form. Any other stored type opens the longer form
        // without scrolling, before its fields are filled below.
        changeEditType(hasInfoDetail && infoDetail.getResidentType() != 1 ?
                EditType.MORE : EditType.DEFAULT, false);
        if (hasInfoDetail && infoDetail.getResidentType() != 1) {
            // Copies the stored picks into the holder so getBundle writes them back unchanged if
            // the user does not pick again.
            vh.residentType = infoDetail.getResidentType();
            vh.hasResidentNum = infoDetail.getHasResidentNumber();
            vh.noResidentNumType = infoDetail.getNoResidentCauseIndex();
            vh.mEdFamilyName.setText(infoDetail.getFamilyName());
            vh.mEdFirstName.setText(infoDetail.getFirstName());
            vh.mTvBirthday.setText(StringUtil.noEmpty(infoDetail.getBirthday()) ?
                    infoDetail.getBirthday() : IDCardUtil.getBirthDayYYYYMMDD(mUserInfo.getRealIDCard()));
            vh.mEdInputLiveAddress.setText(infoDetail.getLiveAddressCN());
            vh.mEdInputLiveAddressEn.setText(infoDetail.getLiveAddressEN());
            vh.mEdInputBirthAddress.setText(infoDetail.getBirthAddressCN());
            vh.mEdInputBirthAddressEn.setText(infoDetail.getBirthAddressEN());
            vh.mTvHasResidentNumber.setText(infoDetail.getHasResidentNumber() == 1 ? "是" : "否");
            // A has-number value of 1 selects the mode with number rows. Any other value selects
            // the mode with a cause.
            vh.changeResidentMode(infoDetail.getHasResidentNumber() == 1 ? ResidentMode.HAS_RESIDENT :
                    ResidentMode.NO_RESIDENT);
            if (infoDetail.getHasResidentNumber() == 1) {
                vh.changeResidentMode(ResidentMode.HAS_RESIDENT);
                List<UserInfoDetail.ResidentCountryInfo> list = infoDetail.getResidentCountrysGroup();
                if (!ToolUtil.isListEmpty(list)) { //有居民个数
                    vh.mEdInputResidentCountry1.setText(list.get(0).getCountry());
                    vh.mEdInputResidentNumber1.setText(list.get(0).getResidentNumber());
                    int size = list.size();
                    // Must follow the mode switch above, because the holder ignores this call
                    // unless the mode is HAS_RESIDENT. With two or more stored entries, the second
                    // row is shown and filled. Entries beyond two are not shown.
                    vh.changeMoreResidentNumberState(size > 1, false);
                    if (size > 1) { //超过1个
                        vh.mEdInputResidentCountry2.setText(list.get(1).getCountry());
                        vh.mEdInputResidentNumber2.setText(list.get(1).getResidentNumber());
                    }
                }
            } else {
                boolean hasCause = StringUtil.noEmpty(infoDetail.getExtraNoResidentCause());
                // The free-text cause field is shown only when a cause text was stored, and that
                // also decides which cause field the check requires.
                vh.setHasExtraCause(hasCause);
                vh.mTvNoResidentCause.setText(infoDetail.getNoResidentCauseStr(true));
                vh.mEdNoResidentNumberCause.setText(infoDetail.getExtraNoResidentCause());
            }
        }
        checkAndChangeNextStepEnable();
    }

    /**
     * Every text change in a watched field recomputes the button state. The other two callbacks do
     * nothing.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            checkAndChangeNextStepEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            checkAndChangeNextStepEnable();
        }
    };

    //检测是否能够完成下一步
    private void checkAndChangeNextStepEnable() {
        // The base fields are always required, whichever form is shown. The address fields of the
        // longer form are checked in their English versions only.
        boolean mNextStepEnable = true;
        mNextStepEnable = checkHasNotNull(vh.mTvName, vh.mTvAge, vh.mTvGender, vh.mTvCountry,
                vh.mTvCard, vh.mTvEducation, vh.mEdInputPhone, vh.mEdInputAddress,
                vh.mTvResidentSelected);

        // In MORE with mode UNKNOW, only the six extra fields are added, because neither resident
        // branch applies.
        if (mEditType == EditType.MORE) {
            mNextStepEnable = mNextStepEnable && checkHasNotNull(vh.mEdFamilyName, vh.mEdFirstName, vh.mTvBirthday,
                    vh.mEdInputLiveAddressEn, vh.mEdInputBirthAddressEn, vh.mTvHasResidentNumber);

            if (vh.mResidentMode == ResidentMode.NO_RESIDENT) {
                // With an extra cause chosen, the free-text cause must be filled. Otherwise
                // a no-resident cause must be picked.
                mNextStepEnable = !vh.hasExtraCause ?
                        mNextStepEnable && checkHasNotNull(vh.mTvNoResidentCause)
                        : mNextStepEnable && checkHasNotNull(vh.mEdNoResidentNumberCause);
            } else if (vh.mResidentMode == ResidentMode.HAS_RESIDENT) {
                // With the second row shown, a row counts only when both of its fields are filled.
                // A half-filled row counts as not done. Passing needs at least one complete row.
                // For example, a complete row 1 and an empty row 2 enable the button, but a
                // country without a number in both rows does not.
                if (vh.hasMore) {
                    boolean hasMore1 = false;
                    boolean hasMore2 = false;
                    if (checkHasNotNull(vh.mEdInputResidentCountry1) ||
                            checkHasNotNull(vh.mEdInputResidentNumber1)) {
                        hasMore1 = checkHasNotNull(vh.mEdInputResidentCountry1, vh.mEdInputResidentNumber1);
                    }
                    if (checkHasNotNull(vh.mEdInputResidentCountry2) ||
                            checkHasNotNull(vh.mEdInputResidentNumber2)) {
                        hasMore2 = checkHasNotNull(vh.mEdInputResidentCountry2, vh.mEdInputResidentNumber2);
                    }
                    mNextStepEnable = (mNextStepEnable && hasMore1) || (mNextStepEnable && hasMore2);

                } else {
                    // With one row, both the country and the number of row 1 must be filled.
                    mNextStepEnable = mNextStepEnable &&
                            checkHasNotNull(vh.mEdInputResidentCountry1, vh.mEdInputResidentNumber1);
                }
            }
        }
        changeNextStepEnable(mNextStepEnable);
    }

    //检测信息是否都填写完成
    private boolean checkHasNotNull(TextView... tvs) {
        // Despite its name, this holds true when the text is empty.
        boolean isNotEmpty;
        for (TextView textView : tvs) {
            // A null view fails the whole check. An empty argument list passes.
            if (textView == null) {
                return false;
            }
            isNotEmpty = TextUtils.isEmpty(textView.getText());
            // Text equal to the hint is treated as not filled, so a label that still shows its
            // placeholder blocks the button.
            if (isNotEmpty || TextUtils.equals(textView.getText(), textView.getHint())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onGetArguments(Bundle arguments) {
        super.onGetArguments(arguments);
        // The cast yields null when no detail was stored under this key, and the form then falls
        // back to the user's data.
        infoDetail = (UserInfoDetail) arguments.getSerializable("userInfoDetail");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo_edit_first;
    }

    @Override
    protected void loadNetData() {

    }

    private void changeNextStepEnable(boolean enable) {
        ViewUtil.setViewsEnable(enable, vh.mBtnNext);
        // The button's text color also changes, from white when enabled to a 70% white when
        // disabled.
        vh.mBtnNext.setTextColor(enable ? Color.WHITE :
                UIHelper.getColor(R.color.white_70));
    }

    @OnClick({R.id.btn_next})
    void doNext() {
        // The bundle is built at click time, so it holds the form's current values.
        ActivityLauncher.startToFundUserInfoActivity(this, 17, 0, getBundle());
    }


    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        // The same detail object is changed in place, so this fragment's infoDetail also holds the
        // submitted values afterwards.
        if (infoDetail == null) {
            infoDetail = new UserInfoDetail();
        }

        infoDetail.setAge(mUserInfo.getAge());
        infoDetail.setGender(mUserInfo.getGenderInteger());
        // A value of -1 means the user made no pick and the detail has no value to restore, so the
        // existing value is kept. The same holds for the has-number and cause-index picks below.
        infoDetail.setEducation(vh.education == -1 ? infoDetail.getEducation() : vh.education);
        infoDetail.setPhone(vh.mEdInputPhone.getText().toString().trim());
        infoDetail.setAddress(vh.mEdInputAddress.getText().toString().trim());
        // Copied as is. It stays 1, the short form, unless a detail or a pick changed it.
        infoDetail.setResidentType(vh.residentType);
        infoDetail.setFamilyName(getText(vh.mEdFamilyName));
        infoDetail.setFirstName(getText(vh.mEdFirstName));
        // Reads the shown birthday, which the short form clears to empty.
        infoDetail.setBirthday(getText(vh.mTvBirthday));
        infoDetail.setLiveAddressCN(getText(vh.mEdInputLiveAddress));
        infoDetail.setLiveAddressEN(getText(vh.mEdInputLiveAddressEn));
        infoDetail.setBirthAddressCN(getText(vh.mEdInputBirthAddress));
        infoDetail.setBirthAddressEN(getText(vh.mEdInputBirthAddressEn));
        infoDetail.setHasResidentNumber(vh.hasResidentNum == -1 ?
                infoDetail.getHasResidentNumber() : vh.hasResidentNum);
        // Only a has-number value of 1 stores country/number entries. Any other value stores the
        // no-number cause instead.
        if (infoDetail.getHasResidentNumber() == 1) {
            List<UserInfoDetail.ResidentCountryInfo> list = new ArrayList<>();
            boolean hasMore1 = false;
            boolean hasMore2 = false;
            // Same complete-row rule as the check: a row is kept only when both its country and
            // its number are filled.
            if (checkHasNotNull(vh.mEdInputResidentCountry1) ||
                    checkHasNotNull(vh.mEdInputResidentNumber1)) {
                hasMore1 = checkHasNotNull(vh.mEdInputResidentCountry1, vh.mEdInputResidentNumber1);
            }
            if (checkHasNotNull(vh.mEdInputResidentCountry2) ||
                    checkHasNotNull(vh.mEdInputResidentNumber2)) {
                hasMore2 = checkHasNotNull(vh.mEdInputResidentCountry2, vh.mEdInputResidentNumber2);
            }
            if (hasMore1) {
                list.add(new UserInfoDetail.ResidentCountryInfo(getText(vh.mEdInputResidentCountry1),
                        getText(vh.mEdInputResidentNumber1)));
            }
            // Row 2 is dropped when it is hidden, even if its fields still hold text.
            if (vh.hasMore && hasMore2) {
                list.add(new UserInfoDetail.ResidentCountryInfo(getText(vh.mEdInputResidentCountry2),
                        getText(vh.mEdInputResidentNumber2)));
            }
            infoDetail.setResidentCountrysGroup(list);
        } else {
            infoDetail.setNoResidentCauseIndex(
                    vh.noResidentNumType == -1 ? infoDetail.getNoResidentCauseIndex() : vh.noResidentNumType);
            // Stored even when the free-text field is hidden, using whatever text it holds.
            infoDetail.setExtraNoResidentCause(getText(vh.mEdNoResidentNumberCause));
        }

        bundle.putSerializable("userInfoDetail", infoDetail);
        return bundle;
    }

    private String getText(TextView textView) {
        // Returns an empty string for a missing view, so the setters above never receive null from
        // here.
        if (textView == null) return "";
        return StringUtil.trim(textView.getText().toString());
    }

    /**
     * Holds the bound views and the user's picker choices. It also owns the mode switching, the
     * picker popup and the scrolling for the form.
     */
    class ViewHolder {
        @BindView(R.id.scroll_view)
        ScrollView mScrollView;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.ll_input_name)
        LinearLayout mLlInputName;
        @BindView(R.id.tv_age)
        TextView mTvAge;
        @BindView(R.id.ll_input_age)
        LinearLayout mLlInputAge;
        @BindView(R.id.tv_gender)
        TextView mTvGender;
        @BindView(R.id.ll_input_gender)
        LinearLayout mLlInputGender;
        @BindView(R.id.tv_country)
        TextView mTvCountry;
        @BindView(R.id.ll_select_country)
        LinearLayout mLlSelectCountry;
        @BindView(R.id.tv_card)
        TextView mTvCard;
        @BindView(R.id.ll_input_card)
        LinearLayout mLlInputCard;
        @BindView(R.id.tv_education)
        TextView mTvEducation;
        @BindView(R.id.ll_education)
        LinearLayout mLlEducation;
        @BindView(R.id.ed_input_phone)
        EditText mEdInputPhone;
        @BindView(R.id.ll_input_phone)
        LinearLayout mLlInputPhone;
        @BindView(R.id.ed_input_address)
        EditText mEdInputAddress;
        @BindView(R.id.ll_input_address)
        LinearLayout mLlInputAddress;
        @BindView(R.id.tv_resident_info_help)
        TextView mTvResidentInfoHelp;
        @BindView(R.id.tv_resident_selected)
        TextView mTvResidentSelected;
        @BindView(R.id.ll_resident)
        LinearLayout mLlResident;
        @BindView(R.id.ll_input_more)
        LinearLayout mLlInputMore;
        @BindView(R.id.ed_family_name)
        EditText mEdFamilyName;
        @BindView(R.id.ll_input_family_name)
        LinearLayout mLlInputFamilyName;
        @BindView(R.id.ed_first_name)
        EditText mEdFirstName;
        @BindView(R.id.ll_input_last_name)
        LinearLayout mLlInputLastName;
        @BindView(R.id.tv_birthday)
        TextView mTvBirthday;
        @BindView(R.id.ll_select_birthday)
        LinearLayout mLlSelectBirthday;
        @BindView(R.id.ed_input_live_address)
        EditText mEdInputLiveAddress;
        @BindView(R.id.ll_input_live_address)
        LinearLayout mLlInputLiveAddress;
        @BindView(R.id.ed_input_live_address_en)
        EditText mEdInputLiveAddressEn;
        @BindView(R.id.ll_input_live_address_en)
        LinearLayout mLlInputLiveAddressEn;
        @BindView(R.id.ed_input_birth_address)
        EditText mEdInputBirthAddress;
        @BindView(R.id.ll_input_birth_address_en)
        LinearLayout mLlInputBirthAddressEn;
        @BindView(R.id.ed_input_birth_address_en)
        EditText mEdInputBirthAddressEn;
        @BindView(R.id.ll_input_birth_address)
        LinearLayout mLlInputBirthAddress;
        @BindView(R.id.tv_has_resident_number)
        TextView mTvHasResidentNumber;
        @BindView(R.id.ll_select_resident_number)
        LinearLayout mLlSelectResidentNumber;
        @BindView(R.id.ed_input_resident_country1)
        EditText mEdInputResidentCountry1;
        @BindView(R.id.ll_input_resident_country1)
        LinearLayout mLlInputResidentCountry1;
        @BindView(R.id.ed_input_resident_number1)
        EditText mEdInputResidentNumber1;
        @BindView(R.id.ll_edit_resident_number1)
        LinearLayout mLlEditResidentNumber1;
        @BindView(R.id.ed_input_resident_country2)
        EditText mEdInputResidentCountry2;
        @BindView(R.id.ll_input_resident_country2)
        LinearLayout mLlInputResidentCountry2;
        @BindView(R.id.ed_input_resident_number2)
        EditText mEdInputResidentNumber2;
        @BindView(R.id.ll_edit_resident_number2)
        LinearLayout mLlEditResidentNumber2;
        @BindView(R.id.ll_input_resident_number_more)
        LinearLayout mLlInputResidentNumberMore;
        @BindView(R.id.add_more_or_delete)
        TextView mAddMoreOrDelete;
        @BindView(R.id.ll_edit_resident_number)
        LinearLayout mLlEditResidentNumber;
        @BindView(R.id.tv_resident_cause)
        TextView mTvResidentCause;
        @BindView(R.id.tv_no_resident_cause)
        TextView mTvNoResidentCause;
        @BindView(R.id.ed_no_resident_number_cause)
        EditText mEdNoResidentNumberCause;
        @BindView(R.id.ll_no_resident_cause)
        LinearLayout mLlNoResidentCause;
        @BindView(R.id.btn_next)
        Button mBtnNext;
        /**
         * Starts as UNKNOW, so both resident sections keep their layout visibility until a yes/no
         * pick or bindData switches them.
         */
        private ResidentMode mResidentMode = ResidentMode.UNKNOW;
        private boolean hasExtraCause = false;
        /**
         * Whether the second resident row is shown. It changes only while the mode is
         * HAS_RESIDENT.
         */
        private boolean hasMore = false;
        /**
         * Education pick stored as the list index plus 1. The value -1 means nothing was picked.
         */
        private int education = -1;
        /**
         * Resident type stored as the list index plus 1. So 1, the first option, is the short
         * form.
         */
        private int residentType = 1;
        /**
         * The value 1 means yes and 0 means no. The value -1 means not picked.
         */
        private int hasResidentNum = -1;
        /**
         * Cause pick stored as the list index plus 1. The value -1 means not picked.
         */
        private int noResidentNumType = -1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            initShowInputMethodEvent();
            // Both calls pass values equal to the current fields, so they return without doing
            // anything. That matters, because the outer field for this holder is assigned only
            // after the constructor returns, and the recheck reads it.
            changeResidentMode(mResidentMode);
            changeMoreResidentNumberState(hasMore, false);
            initClickedEvent();
        }

        /**
         * Tapping the row opens the keyboard on the given field and moves the cursor to the end of
         * its text. A null for either view attaches nothing.
         */
        private void initClickToShowInputMethods(View shouldShowInputMethodView,
                                                 EditText showInputMethodView) {
            if (shouldShowInputMethodView == null || showInputMethodView == null) return;
            shouldShowInputMethodView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KeyBoardUtil.open(showInputMethodView);
                    showInputMethodView.setSelection(showInputMethodView.getText().length());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        private void initShowInputMethodEvent() {
            initClickToShowInputMethods(mLlInputPhone, mEdInputPhone);
            initClickToShowInputMethods(mLlInputAddress, mEdInputAddress);
            initClickToShowInputMethods(mLlInputFamilyName, mEdFamilyName);
            initClickToShowInputMethods(mLlInputLastName, mEdFirstName);
            initClickToShowInputMethods(mLlInputPhone, mEdInputPhone);
            initClickToShowInputMethods(mLlInputLiveAddress, mEdInputLiveAddress);
            initClickToShowInputMethods(mLlInputLiveAddressEn, mEdInputLiveAddressEn);
            initClickToShowInputMethods(mLlInputBirthAddress, mEdInputBirthAddress);
            initClickToShowInputMethods(mLlInputBirthAddressEn, mEdInputBirthAddressEn);
            initClickToShowInputMethods(mLlInputResidentCountry1, mEdInputResidentCountry1);
            initClickToShowInputMethods(mLlEditResidentNumber1, mEdInputResidentNumber1);
            initClickToShowInputMethods(mLlInputResidentCountry2, mEdInputResidentCountry2);
            initClickToShowInputMethods(mLlEditResidentNumber2, mEdInputResidentNumber2);
        }

        private void changeResidentMode(ResidentMode mResidentMode) {
            // Switching to the mode that is already set does nothing, not even the recheck.
            if (this.mResidentMode == mResidentMode) return;
            switch (mResidentMode) {
                case UNKNOW:
                    ViewUtil.setViewsVisible(View.GONE, mLlEditResidentNumber, mLlNoResidentCause);
                    break;
                case HAS_RESIDENT:
                    ViewUtil.setViewsVisible(View.VISIBLE, mLlEditResidentNumber);
                    ViewUtil.setViewsVisible(View.GONE, mLlNoResidentCause);
                    break;
                case NO_RESIDENT:
                    ViewUtil.setViewsVisible(View.GONE, mLlEditResidentNumber);
                    ViewUtil.setViewsVisible(View.VISIBLE, mLlNoResidentCause);
                    break;
            }
            this.mResidentMode = mResidentMode;
            checkAndChangeNextStepEnable();
        }

        private void changeMoreResidentNumberState(boolean hasMore, boolean scroll) {
            // A request is ignored when nothing changes or when the mode is not HAS_RESIDENT. So,
            // in other modes, the second row keeps its old state.
            if (this.hasMore != hasMore && mResidentMode == ResidentMode.HAS_RESIDENT) {
                // The toggle label swaps between delete and add, matching whether the second row
                // is now shown.
                mAddMoreOrDelete.setText(hasMore ? R.string.user_info_edit_input_resident_country_delete :
                        R.string.user_info_edit_input_resident_country_add);
                ViewUtil.setViewsVisible(hasMore ? View.VISIBLE : View.GONE, mLlInputResidentNumberMore);
                this.hasMore = hasMore;
                // Only opening the row with scroll requested jumps to the bottom, so the new row
                // comes into view.
                if (hasMore && scroll) {
                    scrollToBottom(0);
                }
                checkAndChangeNextStepEnable();
            }
        }

        //dy等于0则滚动到最底部，否则按dy滚动
        private void scrollToBottom(final int dy) {
            // Runs after a 150 ms delay, so it happens after the visibility change and layout. The
            // keyboard is closed first, so the scroll distance is measured without it.
            mScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyBoardUtil.close(getLifecycleActivity());
                    if (dy == 0) {
                        mScrollView.fullScroll(View.FOCUS_DOWN);
                    } else {
                        mScrollView.smoothScrollBy(0, dy);
                    }
                }
            }, 150);
        }

        private void setHasExtraCause(boolean hasExtraCause) {
            this.hasExtraCause = hasExtraCause;
            // Shows or hides only the free-text field, and the check then requires either that
            // field or the picked cause.
            ViewUtil.setViewsVisible(hasExtraCause ? View.VISIBLE : View.GONE, mEdNoResidentNumberCause);
            checkAndChangeNextStepEnable();
        }

        private void initClickedEvent() {
            mAddMoreOrDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeMoreResidentNumberState(!hasMore, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mLlEducation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomSheetPopup(R.array.array_education, mTvEducation, new PopupBottomSheet.OnSelectListener() {
                        @Override
                        public void onSelect(Pair<Integer, String> item) {
                            // Stores the index plus 1. The label is set by the shared popup
                            // wrapper after this returns.
                            education = item.first + 1;
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mLlResident.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomSheetPopup(R.array.array_resident_type, mTvResidentSelected, new PopupBottomSheet.OnSelectListener() {
                        @Override
                        public void onSelect(Pair<Integer, String> item) {
                            if (item == null) {
                                return;
                            }
                            // The first option keeps the short form. Every other option opens the
                            // longer form and scrolls to it.
                            changeEditType(item.first == 0 ? EditType.DEFAULT :
                                    EditType.MORE, true);
                            residentType = item.first + 1;
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            mLlSelectResidentNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomSheetPopup(R.array.array_selection2, mTvHasResidentNumber, new PopupBottomSheet.OnSelectListener() {
                        @Override
                        public void onSelect(Pair<Integer, String> item) {
                            if (item == null) {
                                return;
                            }
                            // The first option means yes and shows the number rows. The other
                            // option shows the cause section.
                            changeResidentMode(item.first == 0 ? ResidentMode.HAS_RESIDENT :
                                    ResidentMode.NO_RESIDENT);
                            hasResidentNum = item.first == 0 ? 1 : 0;
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mAddMoreOrDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeMoreResidentNumberState(!hasMore, true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            mLlNoResidentCause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showBottomSheetPopup(R.array.array_no_resident_cause,
                            mTvNoResidentCause, new PopupBottomSheet.OnSelectListener() {
                                @Override
                                public void onSelect(Pair<Integer, String> item) {
                                    if (item == null) {
                                        return;
                                    }
                                    // Only the second cause option shows the free-text field.
                                    // Choosing any other option hides it again.
                                    setHasExtraCause(item.first == 1);
                                    noResidentNumType = item.first + 1;
                                }
                            });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        private void showBottomSheetPopup(int resId, TextView selectedTv,
                                          PopupBottomSheet.OnSelectListener listener) {
            // The single popup is reused. clear removes the previous picker's entries before this
            // picker's entries are added.
            if (mPopupBottomSheet == null) {
                mPopupBottomSheet = new PopupBottomSheet(getLifecycleActivity());
            }
            mPopupBottomSheet.clear();
            String[] items = null;
            try {
                items = getResources().getStringArray(resId);
            } catch (Exception e) {
                e.printStackTrace();
                LogHelper.trace(19, e);
            }
            if (items != null) {
                for (int i = 0; i < items.length; i++)
                    mPopupBottomSheet.addParam(i, items[i]);
                // Runs the caller's listener first, then sets the label, closes the popup and
                // rechecks. The last recheck is needed because the caller's own recheck ran before
                // the new label text was in place.
                mPopupBottomSheet.setOnSelectListener(new PopupBottomSheet.OnSelectListener() {
                    @Override
                    public void onSelect(Pair<Integer, String> item) {
                        if (listener != null) {
                            listener.onSelect(item);
                        }
                        if (selectedTv != null) {
                            selectedTv.setText(item.second);
                        }
                        mPopupBottomSheet.dismiss();
                        checkAndChangeNextStepEnable();
                    }
                });
                mPopupBottomSheet.showPopupWindow();
            }
        }
    }

    enum ResidentMode {
        /**
         * UNKNOW is the holder's starting mode and hides both the number rows and the cause
         * section.
         */
        HAS_RESIDENT, NO_RESIDENT, UNKNOW
    }

    enum EditType {
        DEFAULT, MORE
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the holder so the view references are not kept. A later initViews then builds a
        // new holder.
        vh = null;
    }
}
