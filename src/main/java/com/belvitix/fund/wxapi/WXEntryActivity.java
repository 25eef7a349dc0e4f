/*
 * Receives WeChat's answers, hands each one to the rest of the app and then closes itself. Both
 * onCreate and onNewIntent first let the SDK parse the intent, which calls onReq or onResp. If the
 * SDK declines, handleSubscribeResp gets a chance. If both decline, the activity finishes at once.
 * Every accepted path also ends in finish, through onReq or onResp, so the activity never stays
 * open.
 */
package com.belvitix.fund.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Arrays;

/**
 * 微信回调页：微信把授权登录（SendAuth.Resp）、一次性订阅消息（SubscribeMessage.Resp）等结果
 * 送到这里。SDK 校验并解析 intent 后，结果原样发到 EventBus，由当前页面的 @Subscribe 方法处理
 * （PYLoginActivity / PYSmsLoginActivity / PYWeChatLoginActivity / PYWebViewActivity /
 * MainActivity），授权结果同时告知 RN；本页随即关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument, true, is passed to the SDK when creating the API object that
        // handleIntent uses.
        api = WXAPIFactory.createWXAPI(this, WeiXinUtil.APP_ID_WE_CHAT, true);
        // An intent the SDK does not accept (not from WeChat, bad checksum) brings no answer.
        if (!api.handleIntent(getIntent(), this) && !handleSubscribeResp(getIntent())) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent after a relaunch.
        setIntent(intent);
        if (!api.handleIntent(intent, this) && !handleSubscribeResp(intent)) {
            finish();
        }
    }

    /**
     * The SDK's handleIntent does not route WeChat's subscribe-message answer (command 18, "unknown
     * cmd"): it is handed on here when it passes the SDK's own check (WeChat's token and the
     * checksum of content, SDK version and package).
     */
    private boolean handleSubscribeResp(Intent intent) {
        // Cheap extra checks come before the checksum. An intent without a command type reads as 0
        // and fails the first test.
        if (intent.getIntExtra("_wxapi_command_type", 0) != ConstantsAPI.COMMAND_SUBSCRIBE_MESSAGE
                || !ConstantsAPI.Token.WX_TOKEN_VALUE_MSG.equals(intent.getStringExtra(ConstantsAPI.Token.WX_TOKEN_KEY))
                || TextUtils.isEmpty(intent.getStringExtra(ConstantsAPI.APP_PACKAGE))) {
            return false;
        }
        // The byte array computed from content, SDK version and package must equal the CHECK_SUM
        // extra, or the intent is declined.
        byte[] checksum = com.tencent.mm.opensdk.channel.a.b.a(intent.getStringExtra(ConstantsAPI.CONTENT),
                intent.getIntExtra(ConstantsAPI.SDK_VERSION, 0), intent.getStringExtra(ConstantsAPI.APP_PACKAGE));
        if (!Arrays.equals(checksum, intent.getByteArrayExtra(ConstantsAPI.CHECK_SUM))) {
            return false;
        }
        // Subscribe answers are built from the intent extras and sent through onResp, so they
        // share the EventBus path and the finish with SDK-routed answers.
        onResp(new SubscribeMessage.Resp(intent.getExtras()));
        return true;
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled and only close the page.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only authorization answers also go to RN, and they go there before the EventBus post.
        if (resp instanceof SendAuth.Resp) {
            RnEventManager.postWxAuthResp((SendAuth.Resp) resp);
        }
        EventBusUtil.post(resp);
        finish();
    }
}
