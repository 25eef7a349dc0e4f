/*
 * Gesture settings page with two switches: one turns the gesture lock on or off, saving the choice
 * locally and reporting it to the server; the other sets whether the drawn path is shown and is
 * enabled only while the lock is on. Turning the lock on, or tapping change password, opens
 * PYGesturesSetupActivity for a result. onActivityResult then moves the lock switch to match how
 * setup ended, which through the switch listener saves and reports that state again.
 */
package com.belvitix.fund.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseFragment;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYGesturesSettingFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.switch_show_path)
    SwitchCompat switchShowPath;
    @BindView(R.id.switch_use_gestures)
    SwitchCompat switchUseGesture;

    public static PYGesturesSettingFragment newInstance() {
        return new PYGesturesSettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gestures_setting;
    }

    @Override
    protected String getPageName() {
        return "手势密码设置";
    }

    @Override
    protected void loadNetData() {
    }

    @Override
    protected void initViews() {
        boolean useGestures = SettingUtil.getUseGesture();
        boolean showPath = SettingUtil.getShowPath();

        switchUseGesture.setChecked(useGestures);
        switchUseGesture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved locally and sent to the server before any setup runs, and not rolled back
                // if the request fails.
                SettingUtil.setUseGesture(isChecked);
                switchShowPath.setEnabled(isChecked);
                sendRequest(isChecked);
                if (isChecked) {
                    // 判断手势密码的对应的用户是不是当前用户
                    String lock = SettingUtil.getLock();
                    String gestureNumber = SettingUtil.getGestureUser();
                    String number = SettingUtil.getUserNumber();
                    // A fresh setup starts when the stored pattern is empty or belongs to a
                    // different user number than the one now logged in.
                    if (!number.equals(gestureNumber) || TextUtils.isEmpty(lock)) {
                        // 开始重新设置
                        onChangePwdClicked(20);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // The path switch can only be changed while the lock switch is on, here and after each
        // toggle.
        switchShowPath.setEnabled(useGestures);
        switchShowPath.setChecked(showPath);
        switchShowPath.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingUtil.setShowPath(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    private void sendRequest(boolean isUseGesture) {
        // Errors go to onHttpError; success and finish do nothing, so the switch and the local
        // setting keep the chosen value.
        addRequest(RequestManager.get()
                .gesturesSetting(isUseGesture, new OnHttpResultHandler<String>() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        onHttpError(errorCode, errorMessage);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }
                }));
        }

    @OnClick({R.id.tv_change_pwd})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_pwd:
                onChangePwdClicked(22);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onChangePwdClicked(int requestCode) {
        // Maps 20 (lock turned on) to a setup launched with 21 and 22 (change tapped) to one with
        // 23; any other code returns without launching.
        boolean set;
        switch (requestCode) {
            case 22:
                set = false;
                break;
            case 20:
                set = true;
                break;
            default:
                return;
        }
        if(set){
            gotoSetupActivity(21);
        }else {
            gotoSetupActivity(23);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                // Case 20 has no break: it sets the switch from the result, then falls into the 22
                // branch, which on RESULT_OK opens setup with 21.
                switchUseGesture.setChecked(resultCode == Activity.RESULT_OK);
            case 22:
                if(resultCode == Activity.RESULT_OK) {
                    if (requestCode == 20) {
                        gotoSetupActivity(21);
                    }else {
                        gotoSetupActivity(23);
                    }
                }
                break;
            case 21:
                // Setup started from the switch did not finish, so the switch goes off; setChecked
                // fires the listener on a change, which saves false and sends false to the server.
                if(resultCode != Activity.RESULT_OK){
                    switchUseGesture.setChecked(false);
                }
                break;
            case 23:
                // A successful change forces the switch on; a cancel turns it off only when no
                // pattern is stored, so an existing lock stays on.
                if(resultCode == Activity.RESULT_OK){
                    switchUseGesture.setChecked(true);
                }else {
                    if(TextUtils.isEmpty(SettingUtil.getLock())) {
                        switchUseGesture.setChecked(false);
                    }
                }
                break;
        }
    }

    private void gotoSetupActivity(int requestCode){
        Intent intent = new Intent(getLifecycleActivity(), PYGesturesSetupActivity.class);
        // Every setup launched from this page passes "newSetting" as false.
        intent.putExtra("newSetting", false);
        startActivityForResult(intent, requestCode);
    }
}
