package com.belvitix.fund.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.util.WeiXinUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
        api = WXAPIFactory.createWXAPI(this, WeiXinUtil.APP_ID_WE_CHAT, true);
        // An intent the SDK does not accept (not from WeChat, bad checksum) brings no answer.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            RnEventManager.postWxAuthResp((SendAuth.Resp) resp);
        }
        EventBusUtil.post(resp);
        finish();
    }
}
