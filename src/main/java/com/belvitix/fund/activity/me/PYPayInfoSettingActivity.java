/*
 * Shows the payment-settings screen, where the user turns fingerprint payment on or off for this
 * device and can open the trade-password settings. The switch does not keep the user's tap: every
 * click, response and cancel path copies the flag stored in SettingUtil back into the switch, so
 * the switch changes only after the server confirms. Turning the setting on asks for the trade
 * password in a dialog and sends it with the installation id, then stores the returned trade key
 * alongside the flag. Turning it off tells the server, then clears both the flag and the key. If
 * the stored flag is off at start-up, the server's status for this device is fetched and stored.
 */
package com.belvitix.fund.activity.me;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.fund.model.DevicePayStatusModel;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;
import com.belvitix.lib.utils.InstallationUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.UIHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PYPayInfoSettingActivity extends BaseActivity {

    /**
     * Starts this screen with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PYPayInfoSettingActivity.class));
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {

    }

    @Override
    public void onLoginOut() {
        finish();
    }

    @Override
    public void onHandleIntent(Intent intent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_info_setting;
    }

    @Override
    protected void onInitView(View contentView) {
        // Binds the switch to the stored flag first, so it shows the cached state before any
        // server check answers.
        setupFingerprintPay();
        // 还没有打开指纹支付时，从接口中检测指纹支付的状态
        if (!SettingUtil.getUsedFingerprintPay()) getFingerprintPayOpenStatus();
    }

    private void setupFingerprintPay() {
        setupFingerprintPaySwitch();

        // By the time this runs, the tap has already toggled the switch on screen. The branch
        // therefore decides from the stored flag, not from the switch, and the reset below puts
        // the switch back to the stored value until a response changes it.
        switchUseFingerprintPay.setOnClickListener(view -> {
            if (SettingUtil.getUsedFingerprintPay()) {
                closeFingerprintPay();
            } else {
                fingerprintAuthenticatedSucceeded();
            }
            // Without this reset, the switch would stay in its tapped position even if the dialog
            // is cancelled or the request fails.
            setupFingerprintPaySwitch();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Asks the server whether fingerprint payment is open for this installation id and stores the
     * answer. A missing body or missing data leaves the stored flag unchanged.
     */
    private void getFingerprintPayOpenStatus() {
        RetrofitClient.getRestful().create(FundApis.class).getPayTypeSwitch(InstallationUtil.id(this))
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<DevicePayStatusModel>>() {
                    @Override
                    public void onNext(ObjectData<DevicePayStatusModel> data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        SettingUtil.setUsedFingerprintPay(data.getData().fingerprintPayOpen());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Runs after onNext, so the switch shows the flag that was just stored.
                        setupFingerprintPaySwitch();
                    }
                });
    }

    /**
     * 关闭指纹支付
     */
    private void closeFingerprintPay() {
        // Only a response that reaches onNext clears the stored flag. After a failure, the switch
        // (already reset by the click handler) keeps showing fingerprint payment as on.
        RetrofitClient.getRestful().create(FundApis.class).closePayTypeSetting("1",
                InstallationUtil.id(this))
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData>() {
                    @Override
                    public void onNext(ObjectData data) {
                        SettingUtil.setUsedFingerprintPay(false);
                        // Clears the trade key together with the flag, so no stored key remains
                        // while the setting is off.
                        SettingUtil.setFingerprintPayTradeKey("");
                        setupFingerprintPaySwitch();
                        UIHelper.toast("关闭成功");
                    }
                });
    }

    /**
     * 指纹认证成功
     */
    private void fingerprintAuthenticatedSucceeded() {
        // Only opens the trade-password dialog. The server request is made after the user
        // confirms.
        PYPasswordInputDialog.create(getContext(), R.string.input_trade_pwd,
                0, 18, new InputDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked(String inputContent) {
                        // Passes the typed password straight to the open request.
                        doOpenFingerprintPay(inputContent);
                        return true;
                    }

                    @Override
                    public boolean onNegativeClicked() {
                        // Cancelling puts the switch back to the stored flag, which is still off.
                        setupFingerprintPaySwitch();
                        return true;
                    }
                }).show();
    }

    /**
     * Sends the trade password with the installation id to open fingerprint payment. A non-empty
     * result string in the response is taken as the trade key.
     */
    private void doOpenFingerprintPay(String pwd) {
        RetrofitClient.getRestful().create(FundApis.class).openPayTypeSetting("1",
                InstallationUtil.id(this), pwd)
                .compose(normalNetworkTrans())
                .subscribe(new OnResponseListener<ObjectData<SingleStringData>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        // On failure nothing is stored, so resetting the switch drops it back to
                        // off.
                        super.onError(throwable);
                        setupFingerprintPaySwitch();
                    }

                    @Override
                    public void onNext(ObjectData<SingleStringData> data) {
                        // The response can arrive after the screen has closed; in that case
                        // nothing is stored or shown.
                        if(!isActivityAlive()) return;
                        // Treats a missing body or an empty result as failure. The flag stays off
                        // and a generic API error toast is shown.
                        if (data == null || data.getData() == null || TextUtils.isEmpty(data.getData().getResult())) {
                            UIHelper.toastAPIError();
                        } else {
                            // 标记指纹支付以启动
                            SettingUtil.setUsedFingerprintPay(true);
                            String tradeKey = data.getData().getResult();
                            LogHelper.trace("tradeKey received");
                            // Keeps the key in SettingUtil next to the flag; closing fingerprint
                            // payment clears both.
                            SettingUtil.setFingerprintPayTradeKey(tradeKey);
                            UIHelper.toast(getString(R.string.fingerprint_login_open_success));
                        }
                        // Runs on both branches, so the switch matches whichever flag value is now
                        // stored.
                        setupFingerprintPaySwitch();
                    }
                });
    }

    /**
     * The only place that copies the stored flag onto the switch; every other path calls this
     * rather than setting the switch directly.
     */
    private void setupFingerprintPaySwitch() {
        switchUseFingerprintPay.setChecked(SettingUtil.getUsedFingerprintPay());
    }

    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.switch_use_fingerprint_pay)
    SwitchCompat switchUseFingerprintPay;
    @BindView(R.id.ll_finger_pay)
    LinearLayout llFingerPay;

    /**
     * Only tv_pwd is routed here, and it opens the trade settings through RnRouter.
     */
    @OnClick({R.id.tv_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pwd:
                RnRouter.gotoTransactionSet(this, false);
                break;
        }
    }
}
