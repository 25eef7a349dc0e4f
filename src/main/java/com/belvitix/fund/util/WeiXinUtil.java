package com.belvitix.fund.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeiXinUtil {

    /**
     * Placeholder-style value passed to every createWXAPI call here; both methods depend on it
     * matching the registered app.
     */
    private static final String APP_ID_WE_CHAT = "YOUR_WECHAT_APP_ID";

    /**
     * 判断微信是否安装
     *
     * @param context 上下文
     * @return true - 安装；false - 未安装
     */
    public static boolean isWeixinInstalled(Context context) {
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

        IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(context, APP_ID_WE_CHAT, false);
        // 检查是否安装
        if (!api.isWXAppInstalled()) {
            return;
        }
        // 检查是否支持OAUTH2.0
        boolean isWXSupportOAuth2 = api.getWXAppSupportAPI() >= 0x25000006;
        if (!isWXSupportOAuth2) {
            return;
        }

        // 微信登陆
        SendAuth.Req req = new SendAuth.Req();
        // scope and state travel with the auth request; the response is expected to carry the same
        // state back.
        req.scope = "snsapi_userinfo";
        req.state = "pyfund";
        api.sendReq(req);

    }

}
