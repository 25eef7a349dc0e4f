/*
 * Connects the app's login and account screens to WeChat. weChatLoginOauth launches the WeChat app
 * with an authorization request. The code WeChat returns is passed to checkBindWeChat, which sends
 * it to the server and then either opens the phone binding screen or calls auto-login. On a
 * successful auto-login it calls handlerLoginSucceed, which waits for the user info through
 * LoginManager before saving settings, notifying listeners and finishing the activity.
 * bindWeChatForH5 and unbindWeChatForH5 serve web pages, and gotoWechat copies an account id and
 * opens WeChat. Every server call here runs on the io scheduler and reports back on the main
 * thread.
 */
package com.belvitix.fund.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.eventbus.LoginSucceedEvent;
import com.belvitix.fund.eventbus.WeChatLoginSucceedEvent;
import com.belvitix.fund.manager.LoginListenerManager;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.LoginOption;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.model.WeChatAuthorBean;
import com.belvitix.fund.model.WeChatAutoLoginBean;
import com.belvitix.fund.model.WeChatOnlineBind;
import com.belvitix.fund.model.WeChatUnbindBean;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.lib.utils.UIHelper;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WeiXinUtil {

    /**
     * Used by both the install check and the OAuth request; WXAPIFactory creates a new API object
     * with it on each call, and nothing is cached between calls.
     */
    public static final String APP_ID_WE_CHAT = "YOUR_WECHAT_APP_ID";

    /**
     * 判断微信是否安装
     *
     * @param context 上下文
     * @return true - 安装；false - 未安装
     */
    public static boolean isWeixinInstalled(Context context) {
        // Any exception from the SDK while creating or querying the API object is reported as not
        // installed, so callers never get a throw from here.
        try {
            return WXAPIFactory.createWXAPI(context, APP_ID_WE_CHAT, true).isWXAppInstalled();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 第三方登陆
     */
    public static void weChatLoginOauth(Context context) {

        if (context == null) {
            return;
        }

        // A fresh API object is made per call; nothing is registered or kept after the request is
        // sent.
        IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, APP_ID_WE_CHAT, false);
        // 检查是否安装
        if (!api.isWXAppInstalled()) {
            // Each guard in this method returns silently, so a missing or too old WeChat gives the
            // user no message; a caller that wants feedback must check isWeixinInstalled first.
            return;
        }
        // 检查是否支持OAUTH2.0
        boolean isWXSupportOAuth2 = api.getWXAppSupportAPI() >= 0x25000006;
        // An installed WeChat whose reported support API level is below this constant cannot take
        // the OAuth request and is skipped.
        if (!isWXSupportOAuth2) {
            return;
        }

        // 微信登陆
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for an authorization that also covers the user's profile; WeChat
        // echoes the state string back with its response.
        req.scope = "snsapi_userinfo";
        req.state = "pyfund";
        // sendReq only hands the request to the WeChat app; the auth code arrives later through
        // the SDK's response path, and that code is what checkBindWeChat takes.
        api.sendReq(req);

    }

    /**
     * "1": requests from the app (not from a web page)
     */
    private static final String FROM_SOURCE_APP = "1";

    /**
     * After WeChat returned an auth code on the login screen: hands the code to the server, then
     * logs in with the WeChat account bound to it. An account with no bound user goes to the
     * phone binding screen.
     */
    public static void checkBindWeChat(final Activity activity, String code, final LoginOption option) {
        // With no activity or an empty code no request is made, and the login screen stays as it
        // is.
        if (activity == null || TextUtils.isEmpty(code)) {
            return;
        }
        // The same api instance serves both the author call and the follow-up auto-login.
        final LoginApis api = RetrofitClient.getRestful().create(LoginApis.class);
        // Step one sends the code to the server. Delivering on the main thread lets the callbacks
        // start activities and show toasts directly.
        api.weChatAuthor(code, FROM_SOURCE_APP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<WeChatAuthorBean>(activity, true, true) {
                    @Override
                    public void onNext(WeChatAuthorBean author) {
                        // A null author result falls through to auto-login; only an explicit
                        // unBind() sends the user to binding, with an empty LoginOption when none
                        // was given.
                        if (author != null && author.unBind()) {
                            ActivityLauncher.gotoBindWeChat(activity, option == null ? new LoginOption() : option);
                            return;
                        }
                        // Step two is issued only after step one has delivered, and it also passes
                        // the anonymous analytics id from SensorsManager.
                        api.weChatAutoLogin(FROM_SOURCE_APP, SensorsManager.getAnonymousId())
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new OnResponseListener<WeChatAutoLoginBean>(activity, true, true) {
                                    @Override
                                    public void onNext(WeChatAutoLoginBean bean) {
                                        if (bean == null) {
                                            return;
                                        }
                                        // There are three outcomes. Success goes to
                                        // handlerLoginSucceed with an empty password. MSG_CODE "2"
                                        // is treated like the unbound case and opens binding.
                                        // Anything else toasts the server's error message.
                                        if (bean.isLoginSucceed()) {
                                            handlerLoginSucceed(activity, "", option);
                                        } else if ("2".equals(bean.getMSG_CODE())) {
                                            ActivityLauncher.gotoBindWeChat(activity, option == null ? new LoginOption() : option);
                                        } else {
                                            UIHelper.toast(bean.getErrorMsg());
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * A WeChat login succeeded on the server: loads the user, remembers WeChat as the last login
     * type, tells the login listeners and closes the WeChat login and binding screens.
     */
    public static void handlerLoginSucceed(final Activity activity, String password, final LoginOption option) {
        // The login result is observed through the activity's lifecycle, so an activity that is
        // not a LifecycleOwner gets no login handling at all.
        if (!(activity instanceof LifecycleOwner)) {
            return;
        }
        LoginManager.INSTANCE.handleLoginSuccess((LifecycleOwner) activity, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                // A null user means nothing is saved and the screen stays open.
                if (userInfo == null) {
                    return;
                }
                SettingUtil.setLastLoginType(1);
                SettingUtil.setUserNumber(userInfo.getLoginName());
                // A null option, or one with toHome false, picks ORIGIN; toHome true picks INDEX.
                // The tag is set right before handleJump consumes it.
                LoginManager.INSTANCE.setJumpTag(option != null && option.toHome
                        ? LoginManager.JumpTag.INDEX : LoginManager.JumpTag.ORIGIN);
                LoginManager.INSTANCE.handleJump(activity);
                // Listeners are told and both events are posted before the activity closes;
                // EventBusUtil.post catches exceptions, so finishing still happens.
                LoginListenerManager.notifyLoginSuccess();
                EventBusUtil.post(new LoginSucceedEvent());
                EventBusUtil.post(new WeChatLoginSucceedEvent());
                // RESULT_OK is set before finish, so an activity that started this one for a
                // result sees the login.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    /**
     * Binds the WeChat account just authorized to the logged-in user (from an H5 page).
     */
    public static void bindWeChatForH5(final Activity activity) {
        // The outcome is shown only as a toast; the web page is not refreshed, unlike in the
        // unbind flow.
        RetrofitClient.getRestful().create(LoginApis.class)
                .weChatOnlineBind(FROM_SOURCE_APP)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<WeChatOnlineBind>(activity, true, true) {
                    @Override
                    public void onNext(WeChatOnlineBind bean) {
                        if (bean == null) {
                            return;
                        }
                        // Success shows a fixed message, and failure shows whatever error text the
                        // server returned.
                        UIHelper.toast(bean.bindSucceed() ? "微信绑定成功" : bean.getErrorMsg());
                    }
                });
    }

    /**
     * Removes the WeChat binding of the logged-in user and reloads the page that asked for it.
     */
    public static void unbindWeChatForH5(final Activity activity, final WebView webView) {
        RetrofitClient.getRestful().create(LoginApis.class)
                .weChatUnbind()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<WeChatUnbindBean>(activity, true, true) {
                    @Override
                    public void onNext(WeChatUnbindBean bean) {
                        if (bean == null) {
                            return;
                        }
                        // The WebView is reloaded only after a successful unbind, so the page can
                        // show the new state; a null WebView just gets the toast.
                        if (bean.unbindSucceed()) {
                            UIHelper.toast("微信解绑成功");
                            if (webView != null) {
                                webView.reload();
                            }
                        } else {
                            // An empty server message falls back to a fixed failure text.
                            UIHelper.toast(TextUtils.isEmpty(bean.getMSG()) ? "微信解绑失败" : bean.getMSG());
                        }
                    }
                });
    }

    /**
     * Copies the WeChat account name and opens WeChat so the user can search for it.
     */
    public static void gotoWechat(Context context, String weChatId) {
        // The id is copied even when WeChat turns out to be missing, so it is still on the
        // clipboard.
        if (!TextUtils.isEmpty(weChatId)) {
            ToolUtil.copyToClipboard(weChatId);
        }
        // A null context skips the install check and goes straight to opening WeChat.
        if (context != null && !isWeixinInstalled(context)) {
            UIHelper.toast("请先安装微信");
            return;
        }
        ToolUtil.toGoWechatClient();
    }
}
