/*
 * Shows the gesture unlock screen after login by reading the saved pattern and comparing each
 * finished gesture against it; a match runs FundCheckManager checks, and every outcome of those
 * checks finishes the screen with RESULT_OK. Five wrong gestures, the other-number button or the
 * back key log the user out and leave for password login or the main screen. On API 23 and up, a
 * fingerprint prompt can finish the screen the same way. A forgotten gesture asks for the login
 * password once per screen instance, then opens gesture setup, whose result replaces the pattern
 * held in patternString and lockPattern.
 */
package com.belvitix.fund.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.fingerprint.FingerprintManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.PYLockPatternView;
import com.belvitix.fund.widget.popup.PopupCheckLoginPWD;
import com.belvitix.lib.utils.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 登录后手势界面
 */
public class PYGesturesLoginActivity extends BaseActivity implements PYLockPatternView.OnPatternListener {
    @BindView(R.id.tv_user_name)
    TextView mTvNumber;
    @BindView(R.id.tv_wrong)
    TextView mTvWrong;
    @BindView(R.id.lock_pattern)
    PYLockPatternView mLockPattern;
    /**
     * Serialized pattern taken from SettingUtil.getLock(); it is replaced when gesture setup
     * returns under request code 3.
     */
    private String patternString;
    /**
     * Parsed cells that each drawn gesture is checked against with List.equals, so cell order must
     * match as well as the set of cells.
     */
    private List<PYLockPatternView.Cell> lockPattern;
    /**
     * Counts wrong gestures since the screen opened; it is only ever incremented, so setting a new
     * pattern does not restore the tries.
     */
    private int retryCount = 0;
    private FingerprintManager mManager;
    /**
     * Set once the password popup succeeds, so later forgot-gesture taps on this instance go
     * straight to setup.
     */
    private boolean isLoginVerify = false;
    @Override
    protected void onSuperCreate(Bundle savedInstanceState) {
        disableAutoCheckRisk();
        super.onSuperCreate(savedInstanceState);
        patternString = SettingUtil.getLock();
        // With no saved pattern there is nothing to check against, so the session is logged out
        // and the screen closed.
        if (TextUtils.isEmpty(patternString)) {
            UserInfoManager.get().logout();
            finish();
        }
    }

    @Override
    protected void onInitView(View rootView) {
        // Runs before the pattern view is wired, so an enabled fingerprint prompt is requested as
        // the screen is built.
        initFingerprint();

        lockPattern = PYLockPatternView.stringToPattern(patternString);
        mLockPattern.setShowLinePath(SettingUtil.getShowPath());
        mLockPattern.setOnPatternListener(this);

        String number = SettingUtil.getUserNumber();
        // 藏号
        String userNumber = StringUtil.getEncryPhone(number);
        mTvNumber.setText(userNumber);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
    }

    @Override
    public void onLoginOut() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock;
    }

    @Override
    public void onHandleIntent(Intent intent) {
    }

    @Override
    public void onBackPressed() {
        // Leaving by the back key drops the session and opens the main screen on its "assets"
        // entry before the activity finishes.
        UserInfoManager.get().logout();
        ActivityLauncher.startToMainActivity(getContext(), "assets", true);
        super.onBackPressed();
    }

    @Override
    public void onPatternStart() {
        mTvWrong.setText(null);
    }

    @Override
    public void onPatternCleared() {
        Log.d("PYGesturesLoginActivity", "onPatternCleared");
    }

    @Override
    public void onPatternCellAdded(List<PYLockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<PYLockPatternView.Cell> pattern) {
        if (pattern.equals(lockPattern)) {
            SensorsTracker.appUplock("手势密码", "是", "");
            onVerifySuccess();
        } else {
            SensorsTracker.appUplock("手势密码", "否", "手势密码不正确");
            // Example: a second wrong try leaves retryCount at 2, so the message shows 5 - 2 = 3
            // tries left; the fifth wrong try skips the message and hands over to password login.
            mLockPattern.setDisplayMode(PYLockPatternView.DisplayMode.Wrong);
            retryCount++;
            if (retryCount == 5) {
                loginByPassword();
            } else {
                mTvWrong.setText(getString(R.string.lockpattern_error, 5 - retryCount));
            }
        }
    }

    @OnClick(R.id.btn_forgot_gesture)
    void resetGesture() {
        if (isLoginVerify) {
            gotoSetupActivity();
        } else {
            // The popup is created on first need and reused, but its success listener is set again
            // on every tap.
            if (mPopupCheckLoginPWD == null) {
                mPopupCheckLoginPWD = new PopupCheckLoginPWD(getContext());
            }
            mPopupCheckLoginPWD.setOnLoginSuccessListener(new PopupCheckLoginPWD.OnLoginSuccessListener() {
                @Override
                public void onSuccess() {
                    isLoginVerify = true;
                    gotoSetupActivity();
                }
            });
            mPopupCheckLoginPWD.showPopupWindow();
        }
    }

    private void gotoSetupActivity() {
        // Request code 3 comes back to onActivityResult, which reloads the pattern from the setup
        // result.
        ActivityLauncher.startToGestureSetupActivity(getContext(), false, 3);
    }

    @OnClick(R.id.btn_other_number)
    void loginByPassword() {
        // Logs out before opening login with request code 2, then closes this screen.
        UserInfoManager.get().logout();

        ActivityLauncher.startToLoginActivity(PYGesturesLoginActivity.this, PYLoginActivity.getOption().setToMe(true).setRequestCode(2));
        finish();
    }

    /**
     * Lazily created by resetGesture and kept for later taps.
     */
    private PopupCheckLoginPWD mPopupCheckLoginPWD;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are acted on, so a cancelled setup keeps the current pattern.
        if (resultCode == Activity.RESULT_OK) {
            // 修改或者设置成功
            switch (requestCode) {
                case 2:
                    // Login finished: the caller gets RESULT_OK and the main screen opens on
                    // "assets".
                    setResult(Activity.RESULT_OK);
                    ActivityLauncher.startToMainActivity(getContext(), "assets", true);
                    break;
                case 3:
                    String pattern;
                    // With no result data the new pattern is read back from settings, otherwise
                    // from the "pass" extra; both fields are updated so the next onPatternDetected
                    // compares against it.
                    if (data == null) {
                        pattern = SettingUtil.getLock();
                    } else {
                        pattern = data.getStringExtra("pass");
                    }
                    patternString = pattern;
                    lockPattern = PYLockPatternView.stringToPattern(pattern);
                    break;
            }
        }
    }

    private void onVerifySuccess() {
        // Both answers of either interceptor and onAllPass all end in doFinish, so a correct
        // gesture closes the screen with RESULT_OK once the checks report back.
        FundCheckManager.with(this)
                .addRiskTestChecker2(new FundCheckManager.OnInterceptListener() {
                    @Override
                    public boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> params) {
                        doFinish();
                        return true;
                    }

                    @Override
                    public boolean onNegativeIntercept(FundCheckManager manager, Map<String, String> params) {
                        doFinish();
                        return true;
                    }
                })
                .addRiskTestOutDateChecker2(new FundCheckManager.OnInterceptListener() {
                    @Override
                    public boolean onPositiveIntercept(FundCheckManager manager, Map<String, String> params) {
                        doFinish();
                        return true;
                    }

                    @Override
                    public boolean onNegativeIntercept(FundCheckManager manager, Map<String, String> params) {
                        doFinish();
                        return true;
                    }
                })
                .startCheck(new FundCheckManager.OnCheckListener.SimpleCheckListener() {
                    @Override
                    public void onAllPass() {
                        doFinish();
                    }
                });
    }

    private void doFinish() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void initFingerprint() {
        // Fingerprint is only tried on API 23 (M) and up; below that mManager stays null and
        // fingerLogin is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mManager = FingerprintManager.from(this, false);
            boolean isUse = SettingUtil.getUsedFingerprint();
            if (isUse) {
                fingerLogin();
            }
        }
    }
    private void fingerLogin(){
        // When the prompt is unavailable nothing happens and the gesture stays the only way in.
        if (mManager.isBiometricPromptEnable()) {
            mManager.authenticate(false, new FingerprintManager.OnBiometricIdentifyCallback() {
                @Override
                public void onSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                    Log.i("PYGesturesLoginActivity","onSucceeded");
                    // The catch keeps an exception from tracking or finishing from leaving the
                    // callback.
                    try {
                        SensorsTracker.appUplock("指纹登录", "是", "");
                        doFinish();
                    } catch (Exception  e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {

                }

                @Override
                public void onError(int code, String reason) {
                    // Errors are only tracked with their reason; the screen stays open for the
                    // gesture.
                    SensorsTracker.appUplock("指纹登录", "否", reason);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
