/*
 * Connects MainActivity's lifecycle to app-wide managers and runs the one-time subscribe-message
 * flow. On creation it reads wake-up data, refreshes user info when logged in, caches banners and
 * subscribes to login events. On resume it replays the last push intent, and on destroy it drops
 * pending handler messages. When a subscribe response arrives, onSendMsgToWXEvent stores it,
 * getAccessToken fetches a token on an OkHttp worker thread, and the Handler brings message 1 back
 * to its own thread to call sendMsgToWx. The token and response are fields shared across these
 * steps, so sendMsgToWx depends on both having been set first.
 */
package com.belvitix.fund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.fingerprint.FingerprintManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.manager.PayManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.SendMsgToWx;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.WeChatPublicType;
import com.belvitix.fund.model.WeiXinAppToken;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.fund.openinstall.OpenInstallManager;
import com.belvitix.fund.tpns.PYPushManager;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.LogHelper;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

class MainActivityPerformer {
    /**
     * Not final because onDestroy sets it to null after clearing its queue.
     */
    private Handler mHandler;
    private final MainActivity mActivity;
    private static final MediaType URLENCODED = MediaType.get("application/x-www-form-urlencoded");
    /**
     * Written on the OkHttp callback thread in getAccessToken just before message 1 is sent, and
     * read when the Handler processes that message.
     */
    private WeiXinAppToken weiXinAppToken;
    /**
     * Supplies the openId, templateID and scene that sendMsgToWx copies into the outgoing message.
     */
    private SubscribeMessage.Resp subscribeMsgResp;

    @SuppressLint("HandlerLeak")
    public MainActivityPerformer(MainActivity mainActivity) {
        this.mActivity = mainActivity;
        // The no-argument Handler binds to the Looper of the thread that constructs the performer,
        // so messages sent from OkHttp threads are handled there.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // 推送消息
                        sendMsgToWx(weiXinAppToken.getAccess_token());
                        break;
                    case 2:
                        // 推送消息成功
                        LogHelper.trace("一次性消息订阅成功");
                        break;
                    case 3:
                        // 推送消息失败
                        LogHelper.trace("一次性消息订阅失败");
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void onCreate() {
        Logger.t("MainActivityDelegate").i("onCreate");
        // 检测 OpenInstall 唤醒
        OpenInstallManager.getWakeUp(mActivity.getIntent(), new OpenInstallManager.OnGetWakeupDataListener() {
            @Override
            public void onGet(String channelCode, @NonNull Map<String, String> bindData) {
                // 在此获取到 App被唤醒时传递过来的携带参数
                LogHelper.trace("MainActivityDelegate", "onCreate: channelCode = " + channelCode);
                LogHelper.trace("MainActivityDelegate", "onCreate: bindData = " + bindData);
            }
        });
        // 已登录时刷新用户信息
        if (UserInfoManager.get().isLogin()) {
            // Runs only when a user is already logged in, so a logged-out start makes no user-info
            // request.
            LoginManager.INSTANCE.updateUserInfo(true, true);
        }
        // 缓存 App Banner 数据
        MainBannerManager.getInstance().refreshCachedBanners();
        // 监听登录事件
        LoginManager.INSTANCE.restoreAction(MainActivity.class.getSimpleName(), mActivity);
        // Both this listener and the sticky one below treat a null UserInfo as a failed login and
        // only log it.
        LoginManager.INSTANCE.listenLogin(mActivity, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                if (userInfo != null) {
                    LogHelper.trace("MainActivityDelegate", "login success");
                    onLoginSuccess(userInfo);
                } else {
                    LogHelper.trace("MainActivityDelegate", "login failed");
                }
            }
        });
        // 监听常驻登录事件
        LoginManager.INSTANCE.listenLoginSticky(mActivity, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                if (userInfo != null) {
                    LogHelper.trace("MainActivityDelegate", "login success");
                    onLoginSuccessSticky(userInfo);
                } else {
                    LogHelper.trace("MainActivityDelegate", "login failed");
                }
            }
        });
    }

    public void onNewIntent(Intent intent) {
        // 检测 OpenInstall 唤醒
        OpenInstallManager.getWakeUp(intent, new OpenInstallManager.OnGetWakeupDataListener() {
            @Override
            public void onGet(String channelCode, @NonNull Map<String, String> bindData) {
                // 在此获取到 App被唤醒时传递过来的携带参数
                LogHelper.trace("MainActivityDelegate", "onNewIntent: channelCode = " + channelCode);
                LogHelper.trace("MainActivityDelegate", "onNewIntent: bindData = " + bindData);
            }
        });
    }

    public void onResume() {
        Logger.t("MainActivityDelegate").i("onResume");
        // 补发上次的推送消息
        PYPushManager.INSTANCE.reSendLastIntent(mActivity);
    }

    public void onStop() {
        Logger.t("MainActivityDelegate").i("onStop");
    }

    public void onDestroy() {
        Logger.t("MainActivityDelegate").i("onDestroy");
        if (mHandler != null) {
            // A null token removes every pending callback and message, so late network results
            // queued for the handler are discarded after destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        OpenInstallManager.clearAppWakeUpAdapter();
    }

    public void onSendMsgToWXEvent(SubscribeMessage.Resp resp) {
        LogHelper.trace("一次性消息订阅");
        subscribeMsgResp = resp;
        // A null response still overwrites the stored one, but no token request is made.
        if (subscribeMsgResp == null) return;
        // 获取公众号的全局唯一接口调用凭据
        getAccessToken();
    }

    // 登录成功
    private void onLoginSuccess(@Nullable UserInfo userInfo) {
        LogHelper.trace("userinfo=" + userInfo);
        // 重发消息
        PYPushManager.INSTANCE.reSendLastIntent(mActivity);
        // 跳转基金群列表
        LoginManager.INSTANCE.restoreAction("toFundGroupList", mActivity);
    }

    // 登录成功（常驻监听）
    private void onLoginSuccessSticky(@Nullable UserInfo userInfo) {
        LogHelper.trace("MainActivityDelegate", "userInfo =" + userInfo);
        if (userInfo == null) return;
        // The device pay status is updated only when the biometric prompt is enabled and
        // fingerprint pay has not yet been used.
        FingerprintManager mFingerprintManager = FingerprintManager.from(mActivity, false);
        if (mFingerprintManager.isBiometricPromptEnable()) {
            if (!SettingUtil.getUsedFingerprintPay()) {
                PayManager.updateDevicePayStatus(mActivity);
            }
        }
    }

    // 获取公众号的全局唯一接口调用凭据
    private void getAccessToken() {
        try {
            //1、构建请求
            Request request = new Request.Builder()
                    .url("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=YOUR_APP_ID&secret=YOUR_APP_SECRET")
                    .get()
                    .build();
            //2、异步请求获取数据
            OkHttpClient okHttpClient = VolleyManager.INSTANCE.getOkHttpClient(MainApplication.getAppContext());
            LogHelper.trace("ThreadId:" + Thread.currentThread().getId());
            // enqueue runs the callbacks on an OkHttp worker thread rather than the caller's,
            // which is why both thread ids are logged and results go back through mHandler.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(@Nullable Call call, @Nullable IOException e) {
                    // A finishing or destroyed activity ends the flow silently, with no failure
                    // message.
                    if (mActivity.isFinishing() || mActivity.isDestroyed()) return;
                    mHandler.sendEmptyMessage(3);
                }

                @Override
                public void onResponse(@Nullable Call call, @Nullable Response response) throws IOException {
                    if (mActivity.isFinishing() || mActivity.isDestroyed()) return;
                    if (response == null) return;
                    LogHelper.trace("ThreadId:" + Thread.currentThread().getId());
                    ResponseBody body = response.body();
                    if (body != null) {
                        //3、从服务端获取数据
                        String result = body.string();
                        Gson gson = new Gson();
                        //4、gson对象解析
                        weiXinAppToken = gson.fromJson(result, WeiXinAppToken.class);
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

    // 推送消息
    private void sendMsgToWx(String accessToken) {
        // The token is appended as a query parameter exactly as received, without URL encoding.
        final String url = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=" + accessToken;
        try {
            // 1.封装
            SendMsgToWx sendMsgToWx = new SendMsgToWx();
            sendMsgToWx.setTouser(subscribeMsgResp.openId);
            sendMsgToWx.setTemplate_id(subscribeMsgResp.templateID);
            sendMsgToWx.setScene(subscribeMsgResp.scene);
            // The two branches share the link and the colour #FF333333 and differ only in the
            // title and body text, chosen by whether the global publicType equals
            // TYPE_PUYI_SERVICE.
            if (WeChatPublicType.TYPE_PUYI_SERVICE.equals(WeChatPublicType.publicType)) {
                sendMsgToWx.setUrl("https://mp.weixin.qq.com/s/sR_2sEwreMJP5E3MTNujZg");
                sendMsgToWx.setTitle("关注示例财富获取消息服务");
                SendMsgToWx.Content content = new SendMsgToWx.Content("关注“示例财富”并绑定账户，实时获取交易动态，随时随地查看账户信息，还能7X24小时与专业客服直接沟通！点击详情，立即关注并绑定吧！", "#FF333333");
                sendMsgToWx.setData(new SendMsgToWx.Data(content));
            } else {
                sendMsgToWx.setUrl("https://mp.weixin.qq.com/s/sR_2sEwreMJP5E3MTNujZg");
                sendMsgToWx.setTitle("关注示例财富获取独家理财资讯");
                SendMsgToWx.Content content = new SendMsgToWx.Content("关注“示例财富”公众号，实时获取独家基金理财资讯，享受为您精心打造的市场点评，资产配置观点等专业资讯服务，让理财更省心高效。点击详情，立即关注吧！", "#FF333333");
                sendMsgToWx.setData(new SendMsgToWx.Data(content));
            }
            // 2.转成string
            Gson gson = new Gson();
            String msgData = gson.toJson(sendMsgToWx);
            // The Gson JSON text is sent as the raw request body under the URLENCODED media type
            // declared above.
            RequestBody data = RequestBody.create(URLENCODED, msgData);
            //3.创建发送请求
            Request request = new Request.Builder()
                    .url(url)
                    .post(data)
                    .build();
            //4.发送请求，获取返回数据
            OkHttpClient okHttpClient = VolleyManager.INSTANCE.getOkHttpClient(MainApplication.getAppContext());
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(@Nullable Call call, @Nullable IOException e) {
                    if (mActivity.isFinishing() || mActivity.isDestroyed()) return;
                    mHandler.sendEmptyMessage(3);
                }

                @Override
                public void onResponse(@Nullable Call call, @Nullable Response response) throws IOException {
                    if (mActivity.isFinishing() || mActivity.isDestroyed()) return;
                    if (response == null) return;
                    ResponseBody body = response.body();
                    // Success is reported whenever a body is present; the status code and the body
                    // content are not inspected, and a response without a body sends no message.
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
