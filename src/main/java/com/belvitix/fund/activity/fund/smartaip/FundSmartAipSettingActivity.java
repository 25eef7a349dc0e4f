/*
 * Loads three lists of options from the server, shows each list as a row of radio buttons in its
 * own group, and returns the user's picks to the caller. onInitView fills mSelectedDatas with
 * three empty placeholders and then calls loadSettingData. In onNext, bindData builds the buttons
 * for all three groups before initChecked checks one per group. The checked-change listener set in
 * bindRadioGroups updates the group's description and stores the picked option in that group's
 * slot. onTitleRightClick puts the three slots on the result intent and finishes.
 */
package com.belvitix.fund.activity.fund.smartaip;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.model.SmartAipSettingData;
import com.belvitix.fund.model.SmartAipSettingInfo;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.lib.utils.MultiSpanUtil;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.ui.utils.DisplayUtils;
import com.belvitix.ui.utils.ViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FundSmartAipSettingActivity extends BaseActivity {

    @BindView(R.id.group_1)
    RadioGroup mGroup1;
    @BindView(R.id.group_2)
    RadioGroup mGroup2;
    @BindView(R.id.group_3)
    RadioGroup mGroup3;
    @BindView(R.id.tv_desc_1)
    TextView mTvDesc1;
    @BindView(R.id.tv_desc_2)
    TextView mTvDesc2;
    @BindView(R.id.tv_desc_3)
    TextView mTvDesc3;

    /**
     * Last response body, assigned only in onNext; it may be null, in which case bindData builds
     * nothing.
     */
    private SmartAipSettingData mSettingData;
    /**
     * One slot per group: index 0, 1 and 2 belong to group 1, 2 and 3. A slot that is never set by
     * the listener reaches the result as an empty placeholder.
     */
    private List<SmartAipSettingInfo> mSelectedDatas = new ArrayList<>(3);

    @Override
    protected void onInitView(View root) {
        // Pre-filling the slots lets the listener call set(targetIndex, ...); set on an empty
        // ArrayList would throw IndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            mSelectedDatas.add(new SmartAipSettingInfo());
        }
        bindCloseEvent();
        loadSettingData();
    }

    /**
     * Requests the settings and hands getLoadingDialogHandler to OnResponseListener. Only onNext
     * is overridden, so nothing is bound unless a response arrives.
     */
    private void loadSettingData() {
        RetrofitClient.getRestful().create(FundApis.class)
                .getSmartAipSetting()
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SmartAipSettingData>>(getLoadingDialogHandler()) {
                    @Override
                    public void onNext(ObjectData<SmartAipSettingData> data) {
                        mSettingData = data.getData();
                        bindData(mSettingData);
                    }
                });
    }

    /**
     * Buttons must exist, and their listeners must be attached, before initChecked runs. Otherwise
     * the code lookup finds no tags and the first check does not reach the description or the
     * slot.
     */
    private void bindData(SmartAipSettingData data) {
        if (data == null) {
            return;
        }
        // The last argument is the slot index the listener writes to; for example, group 2 stores
        // into slot 1.
        bindRadioGroups(data.getINDEX_DIC(), mTvDesc1, mGroup1, 0);
        bindRadioGroups(data.getLINE_DIC(), mTvDesc2, mGroup2, 1);
        bindRadioGroups(data.getRANGE_DIC(), mTvDesc3, mGroup3, 2);
        // Without an option every code is null, so initChecked checks the first button of each
        // group.
        if (getActivityOption(SmartAipSettingOption.class) == null) {
            initChecked(mGroup1, null);
            initChecked(mGroup2, null);
            initChecked(mGroup3, null);
        } else {
            initChecked(mGroup1, getActivityOption(SmartAipSettingOption.class).group1Code);
            initChecked(mGroup2, getActivityOption(SmartAipSettingOption.class).group2Code);
            initChecked(mGroup3, getActivityOption(SmartAipSettingOption.class).group3Code);
        }
    }

    /**
     * Checks the first RadioButton child whose SmartAipSettingInfo tag has a code equal to
     * tagCode, skipping other children and tags. Example: with buttons tagged A, B and C, a
     * tagCode of "B" checks the second button. A tagCode of null, empty or "Z" checks the first. A
     * group with no children gets no check.
     */
    private void initChecked(RadioGroup group, String tagCode) {
        final int cap = group.getChildCount();
        boolean isMatch = false;
        if (!TextUtils.isEmpty(tagCode)) {
            for (int i = 0; i < cap; i++) {
                if (!(group.getChildAt(i) instanceof RadioButton)) {
                    continue;
                }
                RadioButton rb = (RadioButton) group.getChildAt(i);
                if (!(rb.getTag() instanceof SmartAipSettingInfo)) {
                    continue;
                }
                SmartAipSettingInfo tag = (SmartAipSettingInfo) rb.getTag();
                if (TextUtils.equals(tag.getCode(), tagCode)) {
                    rb.setChecked(true);
                    isMatch = true;
                    // Stops at the first match, so when two buttons share a code, the earlier one
                    // wins.
                    break;
                }
            }
        }
        // Fall back to the first option when no code matches
        if (!isMatch) {
            // Nothing is checked if child 0 is not a RadioButton; that group's slot then stays a
            // placeholder.
            if (cap > 0 && (group.getChildAt(0) instanceof RadioButton)) {
                RadioButton rb = (RadioButton) group.getChildAt(0);
                rb.setChecked(true);
            }
        }
    }

    /**
     * Appends one button per option to the group and attaches the listener that records the pick.
     * A null or empty list returns before the listener is set, so that group shows no buttons and
     * its description is left untouched.
     */
    private void bindRadioGroups(List<SmartAipSettingInfo> list, TextView tvDesc,
                                 RadioGroup radioGroup, int targetIndex) {
        if (ToolUtil.isListEmpty(list)) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            SmartAipSettingInfo item = list.get(i);
            RadioButton rb = (RadioButton) View.inflate(getContext(),
                    R.layout.item_round_radio_button, null);
            // Each button is 95dp wide, as tall as its content, with a 10dp gap to its right.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(DisplayUtils.dip2px(95), RadioGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtils.dip2px(10);
            radioGroup.addView(rb, params);
            // A unique id lets findViewById(checkedId) in the listener resolve to this exact
            // button.
            rb.setId(ViewUtil.generateViewId());
            rb.setText(item.getText());
            // The tag carries the whole option: initChecked matches on its code, and the listener
            // reads its text fields and stores it.
            rb.setTag(item);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // If the reported button is not checked, only the analytics event is recorded; the
                // description and slot keep their previous values.
                if (!radioButton.isChecked()) {
                    SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                    return;
                }
                SmartAipSettingInfo selectedTag = (SmartAipSettingInfo) radioButton.getTag();
                if (selectedTag != null) {
                    // When a recommendation reason exists, the description is built as spanned
                    // text: the desc, then the reason with R.color.common_red applied. Otherwise
                    // plain desc is shown.
                    if (StringUtil.noEmpty(selectedTag.getRecommandReason())) {
                        MultiSpanUtil.create(selectedTag.getDesc())
                                .append(selectedTag.getRecommandReason())
                                .setTextColorFromRes(R.color.common_red)
                                .into(tvDesc);
                    } else {
                        tvDesc.setText(selectedTag.getDesc());
                    }
                    mSelectedDatas.set(targetIndex, selectedTag);
                }
                // The SensorsData tracking call runs on both the early-return path and the normal
                // path.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * Returns the three slots in group order under the "selectedTag" extra, passing the ArrayList
     * as a Serializable, then shows a toast and closes.
     */
    @Override
    public void onTitleRightClick() {
        Intent intent = new Intent();
        intent.putExtra("selectedTag", (Serializable) mSelectedDatas);
        setResult(Activity.RESULT_OK, intent);
        UIHelper.toast("已保存修改");
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_smart_aip_setting;
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {

    }

    /**
     * Carries the option codes to preselect, one per group; each setter returns this so calls can
     * be chained. The outer activity reads the fields directly.
     */
    public static class SmartAipSettingOption extends BaseActivityOption<SmartAipSettingOption> {

        private String group1Code;
        private String group2Code;
        private String group3Code;

        public SmartAipSettingOption setGroup1Code(String group1Code) {
            this.group1Code = group1Code;
            return this;
        }

        public SmartAipSettingOption setGroup2Code(String group2Code) {
            this.group2Code = group2Code;
            return this;
        }

        public SmartAipSettingOption setGroup3Code(String group3Code) {
            this.group3Code = group3Code;
            return this;
        }
    }
}
