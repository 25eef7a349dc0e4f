/*
 * Collects payment authorisation and passes it to a PayListener as device id, type, password,
 * payload and device name. pay prefers fingerprint when the device supports it and the user has
 * turned it on with a stored trade key. A successful fingerprint check fetches the server time and
 * builds a Base64 payload from the key and that time. Every other path shows the trade-password
 * dialog and passes the RSA-encoded password. updateDevicePayStatus refreshes the stored
 * fingerprint switch and key that the fingerprint branch depends on.
 */
package com.belvitix.fund.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.belvitix.fund.R;
import com.belvitix.fund.fingerprint.FingerprintAuthenticationCallBack;
import com.belvitix.fund.fingerprint.FingerprintAuthenticationDialogFragment;
import com.belvitix.fund.fingerprint.FingerprintManager;
import com.belvitix.fund.fingerprint.KeyGenTool;
import com.belvitix.fund.model.DevicePayStatusModel;
import com.belvitix.fund.model.SingleStringData;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.FundApis;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.RSAUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.InstallationUtil;
import com.belvitix.lib.utils.UIHelper;
import com.belvitix.fund.widget.dialog.InputDialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYPasswordInputDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayManager {

    public static void pay(Activity activity,PayListener payListener){
        // Fingerprint needs API 23 (M); because && short-circuits, FingerprintManager is never
        // queried on older devices.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&
                FingerprintManager.from(activity,false).isBiometricPromptEnable()){
            //是否设置了支持指纹支付
            if(SettingUtil.getUsedFingerprintPay()&&!TextUtils.isEmpty(SettingUtil.getFingerprintPayTradeKey())){
                FingerprintAuthenticationDialogFragment instance = FingerprintAuthenticationDialogFragment.getInstance(new FingerprintAuthenticationCallBack() {

                    @Override
                    public void onAuthenticated() {
                        // Records the fingerprint result for analytics; the payment itself
                        // continues in getSystemTime.
                        SensorsTracker.appPayOp("\u6307\u7eb9","\u662f","");
                        getSystemTime(activity,payListener);
                    }

                    @Override
                    public void onPwdPayClick() {
                        // The user chose a password instead, and the same listener receives that
                        // result.
                        showPwdInputDialog(activity,payListener);
                    }

                    @Override
                    public void onErrorTwice() {

                    }

                    @Override
                    public void onErrorForSC(String errorMsg) {
                        // Only records the error message; the payment is neither retried nor
                        // switched to password here.
                        SensorsTracker.appPayOp("\u6307\u7eb9","\u5426",errorMsg);
                    }

                    @Override
                    public void onCancel() {}
                });
                // The cipher from KeyGenTool becomes the dialog's CryptoObject, which ties the
                // fingerprint check to that key.
                KeyGenTool keyGenTool = new KeyGenTool(activity);
                instance.setCryptoObject(new android.hardware.fingerprint.FingerprintManager.CryptoObject(keyGenTool.getEncryptCipher()));
                instance.show(activity.getFragmentManager(),"fingerprint_pay_fragment");
            }
            else {
                showPwdInputDialog(activity,payListener);
            }
        }else {
            showPwdInputDialog(activity,payListener);
        }
    }

    /**
     * 指纹支付时获取系统时间
     * @param context
     */
    public static void getSystemTime(Context context , PayListener payListener){
        // Fetches the server time on io and handles it on the main thread; on a failure only the
        // listener's default handling runs, and payListener is not called.
        RetrofitClient.getRestful()
                .create(FundApis.class)
                .getSystemDateTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RetrofitClient.transformer())
                .subscribe(new OnResponseListener<ObjectData<SingleStringData>>() {
                    @Override
                    public void onNext(ObjectData<SingleStringData> data) {
                        if(data!=null&&data.getData()!=null){
                            String systemTime = data.getData().getResult();
                            // Joins the trade key and the server time with "|", so key "K" and
                            // time "T" give "K|T".
                            String pyAuthorized = SettingUtil.getFingerprintPayTradeKey()+
                                    "|"+systemTime;

                            String authValue = null;
                            try {
                                // Encodes the bytes in the platform default charset, and
                                // Base64.DEFAULT wraps long output and ends it with a newline.
                                authValue = Base64.encodeToString(pyAuthorized.getBytes(), Base64.DEFAULT);
                                // With a null listener the payload is built and then dropped.
                                if(payListener!=null) {
                                    payListener.payListener(InstallationUtil.id(context),"fingerprintId",
                                            "", authValue, "Android");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            // When the response has no data, the generic API error toast is shown
                            // and the listener is not called.
                            UIHelper.toastAPIError();
                        }
                    }

                });
    }

    public static void showPwdInputDialog(Activity activity,PayListener payListener){
        PYPasswordInputDialog.create(activity, R.string.input_trade_password, 0, 18,
                new InputDialogButtonClickListener() {
                    @Override
                    public boolean onPositiveClicked(@NonNull String password) {
                        // The typed password is RSA-encoded before it leaves the dialog, and the
                        // payload is empty for this type.
                        String pwd = RSAUtil.encode(password);
                        if(payListener!=null) {
                            payListener.payListener(InstallationUtil.id(activity),"password",
                                    pwd, "", "Android");
                        }
                        return true;
                    }
                }).show();
    }

    /**
     * Receives one authorisation. For "fingerprintId" the password is empty and the payload holds
     * the Base64 value; for "password" it is the other way round; the device is always "Android".
     */
    public interface PayListener{
        void payListener(String deviceId, String type, String password, String payload, String device);
    }

    /**
     * 更新设备支付方式开关状态
     * @param activity
     */
    public static void updateDevicePayStatus(Activity activity){
        // The switch state is fetched for this installation's id.
        String deviceId = InstallationUtil.id(activity);
        RetrofitClient.getRestful()
                .create(FundApis.class)
                .getPayTypeSwitch(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<ObjectData<DevicePayStatusModel>>(activity,false,false) {
                    @Override
                    public void onNext(ObjectData<DevicePayStatusModel> data) {
                        // A response without data leaves both stored settings unchanged.
                        if(data!=null&&data.getData()!=null){
                            // The trade key is replaced only while the switch is on. When the
                            // switch is off the old key stays stored, but the flag turns false,
                            // and pay checks the flag first.
                            if(data.getData().fingerprintPayOpen()){
                                SettingUtil.setFingerprintPayTradeKey(data.getData().getPYT_TOKEN());
                            }
                            SettingUtil.setUsedFingerprintPay(data.getData().fingerprintPayOpen());
                        }
                    }
                });
    }

}
