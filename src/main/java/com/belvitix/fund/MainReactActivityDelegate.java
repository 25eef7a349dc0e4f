/*
 * Links WeChat, install wake-up data, login events and a storage-permission check to the lifecycle
 * of the owning activity, which calls onCreate, onNewIntent, onResume, onStop and onDestroy.
 * onCreate registers the WeChat API and a refresh receiver, reads wake-up data, restores pending
 * login actions, observes logins and adds a foreground listener; onDestroy removes the receiver,
 * queued messages, wake-up adapter and listener. For a one-time subscription, onSendMsgToWXEvent
 * stores the response, getAccessToken fetches a token on an OkHttp thread, and message 1 on
 * mHandler makes sendMsgToWx post the message built from the stored response and token.
 */
package com.belvitix.fund;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.tpns.PYPushManager;
import com.belvitix.fund.fingerprint.FingerprintManager;
import com.belvitix.fund.manager.ForeAndBackManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.model.SendMsgToWx;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.WeChatPublicType;
import com.belvitix.fund.model.WeiXinAppToken;
import com.belvitix.fund.openinstall.OpenInstallManager;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.utils.LogHelper;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

class MainReactActivityDelegate {

    private IWXAPI api;
    private final MainActivity mActivity;
    private final IntentFilter mIntentFilter;
    private final BroadcastReceiver mBroadcastReceiver;

    private ForeAndBackManager.OnForeAndBackListener mOnForeAndBackListener;

    /**
     * Set by onSendMsgToWXEvent and read later by sendMsgToWx, so a newer response replaces an
     * older one before the token request returns.
     */
    private SubscribeMessage.Resp subscribeMsgResp;
    /**
     * Written on an OkHttp callback thread just before message 1 is sent, so handleMessage reads
     * the value stored for that request.
     */
    private WeiXinAppToken weiXinAppToken;
    /**
     * The no-argument Handler binds to the looper of the thread that builds this delegate, so
     * token and send results are handled there, not on OkHttp threads.
     */
    private Handler mHandler;

    /**
     * Becomes true only after the user grants both storage permissions, which stops all later
     * requests for the rest of this delegate's life.
     */
    private boolean mGuaranteeStoragePermission = false;
    /**
     * Starts at construction time, so no request is made in the first minute after the delegate is
     * built.
     */
    private long mLastGuaranteeStoragePermission = System.currentTimeMillis();
    private static final MediaType URLENCODED = MediaType.get("application/x-www-form-urlencoded");

    public MainReactActivityDelegate(MainActivity activity) {
        mActivity = activity;
        mIntentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 微信刷新时重新注册应用
                api.registerApp("app_id");
            }
        };
        // Message codes: 1 means a token arrived and the send may start, 2 means the send returned
        // a body, 3 means a request failed or returned no body.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    // Assumes weiXinAppToken was filled before message 1; getAccessToken sends 1
                    // only after parsing a body.
                    sendMsgToWx(weiXinAppToken.getAccess_token());
                } else if (msg.what == 2) {
                    LogHelper.trace("一次性消息订阅成功");
                } else if (msg.what == 3) {
                    LogHelper.trace("一次性消息订阅失败");
                }
            }
        };
    }

    public void onCreate() {
        Logger.t("MainReactActivityDelegate").i("onCreate");
        //注册微信
        regToWx();

        // The listener only logs the channel code and bind data; onNewIntent repeats this for
        // intents delivered to an existing activity.
        OpenInstallManager.getWakeUp(mActivity.getIntent(), new OpenInstallManager.OnGetWakeupDataListener() {
            @Override
            public void onGet(String channelCode, Map<String, String> bindData) {
                LogHelper.trace("MainReactActivityDelegate", "onCreate: channelCode = " + channelCode);
                LogHelper.trace("MainReactActivityDelegate", "onCreate: bindData = " + bindData);
            }
        });

        // 已登录时更新用户信息
        if (UserInfoManager.get().isLogin()) {
            // Runs only when a user is already logged in, so the stored user info is refreshed at
            // startup.
            LoginManager.INSTANCE.updateUserInfo(true, true);
        }

        // 继续没有完成的登录事务
        LoginManager.INSTANCE.restoreAction(MainActivity.class.getSimpleName(), mActivity);
        // 监听登录成功
        LoginManager.INSTANCE.listenLogin(mActivity, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // A null value is treated as a failed login and is only logged; no action is
                // restored.
                if (userInfo != null) {
                    LogHelper.trace("MainReactActivityDelegate", "login success");
                    onLoginSuccess(userInfo);
                } else {
                    LogHelper.trace("MainReactActivityDelegate", "login failed");
                }
            }
        });
        // 监听登录成功（粘性进行）
        LoginManager.INSTANCE.listenLoginSticky(mActivity, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // The sticky observer may also get a value posted before it was attached, which
                // lets the pay-status check run for a login that happened earlier.
                if (userInfo != null) {
                    LogHelper.trace("MainReactActivityDelegate", "login success");
                    onLoginSuccessSticky(userInfo);
                } else {
                    LogHelper.trace("MainReactActivityDelegate", "login failed");
                }
            }
        });

        // 监听前后台切换
        mOnForeAndBackListener = new ForeAndBackManager.OnForeAndBackListener() {
            @Override
            public void onEnterForeground(Activity activity) {
                guaranteeStoragePermission();
            }

            @Override
            public void onEnterBackground(Activity activity) {

            }
        };
        // Must be paired with the removal in onDestroy, since the listener holds this delegate and
        // its activity.
        ForeAndBackManager.addOnForeBackListener(mOnForeAndBackListener);

    }

    public void onNewIntent(Intent intent) {
        OpenInstallManager.getWakeUp(intent, new OpenInstallManager.OnGetWakeupDataListener() {
            @Override
            public void onGet(String channelCode, Map<String, String> bindData) {
                LogHelper.trace("MainReactActivityDelegate", "onNewIntent: channelCode = " + channelCode);
                LogHelper.trace("MainReactActivityDelegate", "onNewIntent: bindData = " + bindData);
            }
        });
    }

    public void onResume() {
        Logger.t("MainReactActivityDelegate").i("onResume");
        // On each resume the last push intent is resent to the activity and the splash banner
        // handling is given a chance to run.
        PYPushManager.INSTANCE.reSendLastIntent(mActivity);
        MainSplashActivity.handleBannerWhenMainResume(mActivity);
    }

    public void onStop() {
        Logger.t("MainReactActivityDelegate").i("onStop");
    }

    public void onDestroy() {
        Logger.t("MainReactActivityDelegate").i("onDestroy");
        // Matches the registration in regToWx; onDestroy expects onCreate to have run first.
        mActivity.unregisterReceiver(mBroadcastReceiver);

        if (mHandler != null) {
            // Passing null drops every queued message, so results arriving after this are not
            // handled; the OkHttp callbacks check the activity state before touching mHandler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        OpenInstallManager.clearAppWakeUpAdapter();
        ForeAndBackManager.removeOnForeBackListener(mOnForeAndBackListener);
    }

    public void onSendMsgToWXEvent(SubscribeMessage.Resp resp) {
        LogHelper.trace("一次性消息订阅");
        subscribeMsgResp = resp;
        // A null response returns early and leaves the stored response null, so no token is
        // requested.
        if (subscribeMsgResp == null) {
            return;
        }

        getAccessToken();
    }

    private void onLoginSuccess(UserInfo userInfo) {
        LogHelper.trace("userinfo=" + userInfo);
        PYPushManager.INSTANCE.reSendLastIntent(mActivity);
        // After a login seen live, a pending action saved under this key is resumed, after the
        // push intent is resent.
        LoginManager.INSTANCE.restoreAction("toFundGroupList", mActivity);
    }

    private void onLoginSuccessSticky(final UserInfo userInfo) {
        LogHelper.trace("MainReactActivityDelegate", "userInfo =" + userInfo);
        // Device pay status is updated only when the biometric prompt is enabled and fingerprint
        // pay has not been used yet.
        if (userInfo != null && FingerprintManager.from(mActivity, false).isBiometricPromptEnable() && !SettingUtil.getUsedFingerprintPay()) {
            PayManager.updateDevicePayStatus(mActivity);
        }
    }

    private void guaranteeStoragePermission() {
        if (mGuaranteeStoragePermission) {
            Logger.t("MainReactActivityDelegate").v("已经有文件权限");
            return;
        }

        long now = System.currentTimeMillis();
        // Throttle: built at t=0, a foreground at 30s is skipped; at 75s the request runs and the
        // stamp becomes 75s, so a foreground at 100s is skipped again.
        if (now - mLastGuaranteeStoragePermission < 60000) {
            Logger.t("MainReactActivityDelegate").v("从后台到前台，一分钟内不请求权限");
            return;
        }

        // The stamp is taken before the request starts, so the one-minute gap holds whatever the
        // user answers.
        mLastGuaranteeStoragePermission = now;
        AndPermission.with(mActivity)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Logger.t("MainReactActivityDelegate").v("文件权限被授予");
                        mGuaranteeStoragePermission = true;
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        Logger.t("MainReactActivityDelegate").v("文件权限被拒绝");
                        // A denial leaves the flag false, so the next foreground more than a
                        // minute later asks again.
                        mGuaranteeStoragePermission = false;
                    }
                })
                .start();
    }

    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // The receiver re-registers the app whenever WeChat broadcasts a refresh.
        mActivity.registerReceiver(mBroadcastReceiver, mIntentFilter);
    }


    private void getAccessToken() {
        try {
            Request build = new Request.Builder()
                    .url("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential" +
                            "&appid=" + "YOUR_WECHAT_APP_ID" + "&secret=YOUR_WECHAT_APP_SECRET")
                    .get()
                    .build();
            // The shared client comes from the application context, so it does not hold this
            // activity.
            OkHttpClient client = VolleyManager.INSTANCE.getOkHttpClient(MainApplication.getAppContext());
            LogHelper.trace("ThreadId:" + Thread.currentThread().getId());//输出线程id，判断是否是主线程
            client.newCall(build).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failure is reported only while the activity is alive; otherwise it is
                    // dropped silently.
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        mHandler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                        return;
                    }
                    if (response == null) {
                        return;
                    }
                    LogHelper.trace("ThreadId:" + Thread.currentThread().getId());//输出线程id，判断是否是主线程
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string() reads the whole response and may throw IOException, which
                        // leaves through onResponse and no message is sent.
                        String json = body.string();
                        //json转化成对象
                        Gson gson = new Gson();
                        // Gson maps the JSON fields onto WeiXinAppToken; only getAccess_token is
                        // read afterwards.
                        weiXinAppToken = gson.fromJson(json, WeiXinAppToken.class);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(3);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendMsgToWx(String token) {
        String url = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=" + token;
        try {
            SendMsgToWx sendMsgToWx = new SendMsgToWx();
            // Addressee, template and scene come from the stored subscription response; this reads
            // subscribeMsgResp with no null check, relying on onSendMsgToWXEvent having stored
            // one.
            sendMsgToWx.setTouser(subscribeMsgResp.openId);
            sendMsgToWx.setTemplate_id(subscribeMsgResp.templateID);
            sendMsgToWx.setScene(subscribeMsgResp.scene);
            SendMsgToWx.Content content;
            // Only the title and body text depend on the chosen public account type; the link and
            // text color are the same in both branches.
            if (WeChatPublicType.TYPE_PUYI_SERVICE.equals(WeChatPublicType.publicType)) {
                sendMsgToWx.setUrl("https://articles.example/follow-account");
                sendMsgToWx.setTitle("关注示例基金获取消息服务");
                content = new SendMsgToWx.Content("关注“示例基金”并绑定账户，实时获取交易动态，随时随地查看账户信息，还能7X24小时与专业客服直接沟通！点击详情，立即关注并绑定吧！", "#FF333333");
            } else {
                sendMsgToWx.setUrl("https://articles.example/follow-account");
                sendMsgToWx.setTitle("关注示例基金获取独家理财资讯");
                content = new SendMsgToWx.Content("关注“示例基金”公众号，实时获取独家基金理财资讯，享受为您精心打造的市场点评，资产配置观点等专业资讯服务，让理财更省心高效。点击详情，立即关注吧！", "#FF333333");
            }
            sendMsgToWx.setData(new SendMsgToWx.Data(content));
            // The model is serialized to JSON by Gson and sent as the body under the
            // form-urlencoded media type held in URLENCODED.
            RequestBody body = RequestBody.create(URLENCODED, new Gson().toJson(sendMsgToWx));
            Request build = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            OkHttpClient client = VolleyManager.INSTANCE.getOkHttpClient(MainApplication.getAppContext());
            client.newCall(build).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!mActivity.isFinishing() && !mActivity.isDestroyed()) {
                        mHandler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                        return;
                    }
                    if (response == null) {
                        return;
                    }
                    ResponseBody body = response.body();
                    // Any non-null body is logged as success by message 2; the body content and
                    // HTTP status are not read, and a null body sends no message at all.
                    if (body != null) {
                        mHandler.sendEmptyMessage(2);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
