/*
 * Wraps the Qiyu (Unicorn) customer-service SDK. init registers it with options from ysfOptions
 * and a Glide-backed image loader; initUserInfo sends the current user's id, name and phone;
 * openCustomerPage opens the chat screen; logoutUser ends the SDK session. ysfOptions routes the
 * SDK's callbacks back into the app: quick entry 0 and the "call" message action both go through
 * makeCall, the title bar's right button opens the help center, and bot links open in a viewing
 * app. makeCall asks for CALL_PHONE and dials the service number only once it is granted.
 */
package com.belvitix.fund.api.third.qiyu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.belvitix.fund.R;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;
import com.belvitix.lib.utils.LogHelper;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnBotEventListener;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.QuickEntryListener;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.api.customization.title_bar.OnTitleBarRightBtnClickListener;
import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QiyuUtil {

    /**
     * 用户退出
     */
    public static void logoutUser() {
        Unicorn.logout();
    }

    //用户信息（设置用户信息有助于更好的为用户服务）
    public static void initUserInfo(String key) {
        // The id is set even when no local user info exists, so the SDK still gets an identified
        // profile with no extra data.
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = key;

        UserInfo user = UserInfoManager.get().getUserInfo();
        if (user != null) {
            try {
                JSONArray array = new JSONArray();

                // Name falls back from real name to user name to login name, each tried only when
                // the one before is null or empty; e.g. empty real name and user name "abc" sends
                // "abc".
                String realName = user.getRealName();
                if (TextUtils.isEmpty(realName)) {
                    realName = user.getUserName();
                    if (TextUtils.isEmpty(realName)) realName = user.getLoginName();
                }
                // The SDK's data field is a JSON array of key/value objects, here real_name
                // followed by mobile_phone.
                JSONObject nameObj = new JSONObject();
                nameObj.put("key", "real_name");
                nameObj.put("value", realName);
                array.put(nameObj);

                // The phone is added without a check for null or empty.
                String realPhone = user.getRealPhone();
                JSONObject phoneObj = new JSONObject();
                phoneObj.put("key", "mobile_phone");
                phoneObj.put("value", realPhone);
                array.put(phoneObj);
                userInfo.data = array.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Unicorn.setUserInfo(userInfo);
    }

    public static void openCustomerPage(Context context, ConsultSource source) {
        // Lets the user close the session and leave the waiting queue, with the given prompt for
        // leaving.
        SessionLifeCycleOptions lifeCycleOptions = new SessionLifeCycleOptions();
        lifeCycleOptions.setCanCloseSession(true)
                .setCanQuitQueue(true)
                .setQuitQueuePrompt("退出在线客服");
        // Replaces any lifecycle options already set on the caller's source.
        source.sessionLifeCycleOptions = lifeCycleOptions;
        Unicorn.openServiceActivity(context, "在线客服", source);
    }

    public static void init(Context context) {
        // Registers the SDK with the options built below and a loader that keeps only the
        // application context.
        Unicorn.init(context, "YOUR_QIYU_APP_KEY", ysfOptions(), new GlideImageLoader(context));
    }

    /**
     * 网易七鱼的一些个性化配置
     *
     * @return 七鱼配置项
     */
    private static YSFOptions ysfOptions() {
        YSFOptions options = new YSFOptions();
        options.quickEntryListener = new QuickEntryListener() {
            @Override
            public void onClick(Context context, String s, QuickEntry quickEntry) {
                // Only quick entry id 0 is handled, and it places a phone call; the context is
                // cast to Activity for the permission request.
                if (quickEntry.getId() == 0) {
                    makeCall((Activity) context);
                }
            }
        };
        //标题
        options.titleBarConfig = new TitleBarConfig();
        //右上角图标
        options.titleBarConfig.titleBarRightImg = R.mipmap.ic_kf_help_center;
        //自定义右上角按钮点击事件
        options.titleBarConfig.onTitleBarRightBtnClickListener = new OnTitleBarRightBtnClickListener() {
            @Override
            public void onClick(Activity activity) {
                // The title bar's right button opens the help center screen.
                RnRouterMain.pushHelpCenter(activity);
            }
        };

        //通知栏
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        //通知栏icon
        options.statusBarNotificationConfig.notificationSmallIconId = R.drawable.ic_status_bar_notifier;

        options.onBotEventListener = new OnBotEventListener() {
            @Override
            public boolean onUrlClick(Context context, String s) {
                // Bot links open through an ACTION_VIEW intent, and returning true reports the
                // click as handled.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                return true;
            }
        };

        options.onMessageItemClickListener = new OnMessageItemClickListener() {
            @Override
            public void onURLClicked(Context context, String s) {
                LogHelper.trace("onMessageItemClickListener, action = " + s);
                // Only the action "call" triggers anything; other actions are just logged.
                if ("call".equals(s)) {
                    QiyuUtil.makeCall((Activity) context);
                }
            }
        };

        return options;
    }

    private static void makeCall(Activity activity) {
        // The call is placed only from the grant callback; denial does nothing.
        new PermissionHelper(activity)
                .requestPermission(new OnPermissionGrantListener() {
                    @Override
                    public void onPermissionGranted(PermissionHelper.Permission... permissions) {
                        // ACTION_CALL needs CALL_PHONE, so the grant is checked again and nothing
                        // happens if it is still missing.
                        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // The dialled number comes from the number_of_service string resource.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + activity.getString(R.string.number_of_service)));
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onPermissionsDenied(PermissionHelper.Permission... permissions) {

                    }
                }, PermissionHelper.Permission.CALL_PHONE);

    }

}
