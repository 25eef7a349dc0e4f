/*
 * Runs the gesture-password setup screen, where the user draws an unlock pattern and then draws it
 * again to confirm. The first valid drawing is copied into choosePattern, and the next one is
 * compared with it. The step field tells updateView which state to show. On a match the pattern is
 * saved through SettingUtil, and if a biometric prompt is available the fingerprint dialog runs
 * before sendAndFinish. sendAndFinish records whether gestures are used, starts
 * SendGesturesService, sets the result, closes the login screens and lets LoginManager route
 * onward. The pass button either skips setup (new setting) or restarts the drawing (reset).
 */
package com.belvitix.fund.activity.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.eventbus.CloseActivityEvent;
import com.belvitix.fund.fingerprint.FingerprintManager;
import com.belvitix.fund.manager.LoginListenerManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.service.SendGesturesService;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.NinePointView;
import com.belvitix.fund.widget.PYLockPatternView;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class PYGesturesSetupActivity extends BaseActivity implements PYLockPatternView.OnPatternListener {

    @BindView(R.id.npv_view) NinePointView mNpvView;
    @BindView(R.id.tv_tip) TextView mTvTip;
    @BindView(R.id.lock_pattern) PYLockPatternView mLockPattern;
    @BindView(R.id.btn_pass) Button mBtnPass;

    //判断是新设置手势密码还是重置手势密码
    private boolean newSetting;
    /**
     * Becomes true only when the second drawing equals the first; step 4 reads it to choose
     * between saving and showing an error.
     */
    private boolean confirm = false;
    // 当前步骤
    private int step;

    /**
     * Null while waiting for the first valid drawing; otherwise an ArrayList copy of that drawing.
     */
    private List<PYLockPatternView.Cell> choosePattern;


    @Override
    protected void onSuperCreate(Bundle savedInstanceState) {
        // Runs before super.onSuperCreate, so the call takes effect ahead of the base creation
        // step.
        disableAutoCheckRisk();
        super.onSuperCreate(savedInstanceState);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // An attached GesturesSetupOption wins over the "newSetting" extra; with neither present
        // the screen defaults to a new setting (true).
        if(getActivityOption(GesturesSetupOption.class) != null){
            newSetting = getActivityOption(GesturesSetupOption.class).isNewSetting;
        }else{
            newSetting = intent.getBooleanExtra("newSetting", true);
        }
    }

    @Override
    protected void onInitView(View rootView) {
        mLockPattern.setOnPatternListener(this);

        // A new setting labels the button as skip, and a reset labels it as restart; pass() acts
        // on the same flag.
        if (newSetting){
            mBtnPass.setText(R.string.pass_gestures);
        }else {
            mBtnPass.setText(R.string.pass_reset);
        }
        // The saved setting decides whether drawn path lines are shown.
        boolean showPath = SettingUtil.getShowPath();
        mLockPattern.setShowLinePath(showPath);

        step = 1;
        updateView();
    }

    private void updateView() {
        // Returns early if the pattern view field is null, which is how unbind leaves it, because
        // a delayed update can still arrive.
        if (mLockPattern == null) {
            return;
        }
        switch (step) {
            //第一次设置解锁图案
            case 1:
                // Clearing choosePattern and confirm makes the next detected pattern count as a
                // new first drawing.
                this.choosePattern = null;
                this.confirm = false;
                mLockPattern.clearPattern();
                mLockPattern.enableInput();
                if (mTvTip != null) {
                    mTvTip.setText(R.string.please_draw_gesture_pwd);
                }
                if (mNpvView != null) {
                    mNpvView.reset();
                }
                break;

            case 2:
                mLockPattern.disableInput();
                break;
            case 3:
                // choosePattern is kept here, so the next drawing is compared against it.
                mLockPattern.clearPattern();
                mLockPattern.enableInput();
                break;
            case 4:
                if (confirm) {
                    mLockPattern.disableInput();
                    // Stores the current user number as the gesture owner, then the pattern string
                    // as the lock.
                    SettingUtil.setGestureUser(SettingUtil.getUserNumber());
                    SettingUtil.setLock(PYLockPatternView.patternToString(choosePattern));
                    UIHelper.toast(R.string.lock_pattern_success);
                    Intent intent = new Intent();
                    // The same pattern string is returned to the caller under the "pass" extra.
                    intent.putExtra("pass",PYLockPatternView.patternToString(choosePattern));
                    // When a biometric prompt is available, the fingerprint dialog callbacks
                    // decide when to finish; otherwise the screen finishes at once with gestures
                    // turned on.
                    if (checkHardware()){
                        //开启指纹的对话框
                        openFingerLogin(true,intent);
                    } else {
                        sendAndFinish(true,intent);
                    }
                }else {
                    setError(true);
                    mLockPattern.setDisplayMode(PYLockPatternView.DisplayMode.Wrong);
                    mLockPattern.enableInput();
                    if (mTvTip != null) {
                        mTvTip.setText(R.string.lockpattern_error_no_retry);
                    }
                }
                break;
        }
    }

    private void setError(boolean mError) {
        if (mNpvView != null) {
            mNpvView.setError(mError);
        }
    }

    @OnClick(R.id.btn_pass)
    void pass() {
        if (newSetting) {
            sendAndFinish(false,null);
        }else {
            step = 1;
            updateView();
        }
    }

    private void sendAndFinish(boolean useGesture,Intent intent){
        // The flag is written before the service starts.
        SettingUtil.setUseGesture(useGesture);
        //启动发送手势设置的服务
        startService(new Intent(this, SendGesturesService.class));

        if (intent!=null){
            setResult(RESULT_OK,intent);
        }else {
            setResult(RESULT_OK);
        }
        // Closes the register, SMS login and login activities.
        EventBusUtil.post(new CloseActivityEvent(PYRegisterActivity.class,PYSmsLoginActivity.class,PYLoginActivity.class));
        // A pending to-home request becomes the INDEX jump tag and is cleared before handleJump
        // runs, so the route lands on the index.
        if (LoginManager.INSTANCE.getToHome()){
            LoginManager.INSTANCE.setJumpTag(LoginManager.JumpTag.INDEX);
            LoginManager.INSTANCE.setToHome(false);
        }
        LoginManager.INSTANCE.handleJump(this);
        notifyLoginSuccess();
        finish();
    }

    @Override
    public void onTitleLeftClick() {
        // Leaving through the title back button also notifies listeners, but only for a new
        // setting.
        notifyLoginSuccess();
        super.onTitleLeftClick();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lock_setup;
    }

    @Override
    public void onLoginSuccess(UserInfo user) {

    }

    @Override
    public void onLoginOut() {

    }

    @Override
    public void onPatternStart() {
        Log.d("PYGesturesSetupActivity", "onPatternStart");
    }

    @Override
    public void onPatternCleared() {
        Log.d("PYGesturesSetupActivity", "onPatternCleared");
    }

    @Override
    public void onPatternCellAdded(List<PYLockPatternView.Cell> pattern) {
        if (mNpvView != null) {
            mNpvView.setCells(pattern);
        }
    }


    @Override
    public void onPatternDetected(List<PYLockPatternView.Cell> pattern) {
        // Drawings of fewer than 4 cells are rejected without changing step. A 3-cell first
        // drawing leaves step at 1, so after 2 s everything resets. During confirmation, step
        // stays 3 and the first drawing is kept.
        if (pattern.size() < 4) {
            mTvTip.setText(R.string.lockpattern_recording_incorrect_too_short);
            mLockPattern.setDisplayMode(PYLockPatternView.DisplayMode.Wrong);
            setError(true);
            updateViewDelayed();
            return;
        }
        if (this.choosePattern == null) {
            this.choosePattern = new ArrayList<>(pattern);
            mTvTip.setText(R.string.please_draw_gesture_pwd_again);
            step = 3;
            updateView();
            return;
        }
        // List.equals compares the cells in order using Cell's equals, so the same cells drawn in
        // a different order do not match.
        if (this.choosePattern.equals(pattern)) {
            confirm = true;
            step = 4;
            updateView();
            return;
        } else {
            // A mismatch goes back to step 3 rather than 1, so after the delay the user retries
            // the confirmation instead of starting over.
            mTvTip.setText(R.string.lockpattern_not_same);
            mLockPattern.setDisplayMode(PYLockPatternView.DisplayMode.Wrong);
            confirm = false;
            step = 3;
            setError(true);
            updateViewDelayed();
        }
    }

    private void updateViewDelayed() {

        // The 2000 ms delay keeps the Wrong display and error state visible before updateView
        // redraws.
        mLockPattern.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateView();
            }
        }, 2000);
    }

    /**
     * Assigned only in checkHardware, so openFingerLogin returns without doing anything unless
     * checkHardware ran first and got a manager.
     */
    private FingerprintManager mManager;
    private void openFingerLogin(final boolean useGesture, final Intent data) {
        if (mManager == null)
            return;

        if (mManager.isBiometricPromptEnable()) {
            // Success turns on fingerprint login and finishes, and cancel finishes without it.
            // onFailed and onError have empty bodies, so only these two callbacks reach
            // sendAndFinish.
            mManager.authenticate(false, new FingerprintManager.OnBiometricIdentifyCallback() {
                @Override
                public void onSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult authenticationResult) {
                    // Exceptions from the success path are printed rather than rethrown.
                    try {
                        openFingerprintSucceeded(useGesture,data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onError(int code, String reason) {
                }

                @Override
                public void onCancel() {
                    sendAndFinish(useGesture,data);
                }
            });
        }
    }

    /**
     * 指纹解锁开启成功
     */
    private void openFingerprintSucceeded(boolean useGesture,Intent intent) {
        SettingUtil.setKeyUsedFingerprint(true);
        UIHelper.toast(getString(R.string.fingerprint_login_open_success));
        sendAndFinish(useGesture,intent);
    }

    /**
     * 检测硬件
     */
    private boolean checkHardware() {
        //6.0才能使用指纹功能
        boolean flag = false;
        // Needs API 23 or higher, a non-null manager and an enabled biometric prompt; any failure
        // leaves flag false.
        if (Build.VERSION.SDK_INT >= 23) {
            mManager = FingerprintManager.from(this,true);
            if (mManager != null) {
                if (mManager.isBiometricPromptEnable())
                    flag = true;
            }
        }
        return flag;
    }

    /**
     * Builder-style option read in onHandleIntent; setNewSetting returns this so calls can be
     * chained.
     */
    public static class GesturesSetupOption extends BaseActivityOption<GesturesSetupOption> {
        private boolean isNewSetting;

        public GesturesSetupOption setNewSetting(boolean isNewSetting) {
            this.isNewSetting = isNewSetting;
            return this;
        }
    }

    /**
     * 新设置手势密码时通知登录成功监听
     */
    private void notifyLoginSuccess(){
        // In reset mode the login-success listeners are not notified.
        if (!newSetting){
            return;
        }
        LoginListenerManager.notifyLoginSuccess();
    }


}
