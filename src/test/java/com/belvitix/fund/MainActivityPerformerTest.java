package com.belvitix.fund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.lib.net.client.VolleyManager;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import stubserver.StubServer;
import stubserver.WeChatRoutes;

/**
 * Job 57: the user's consent to a one-time subscribe message (the SDK's SubscribeMessage.Resp, which
 * MainActivity takes from the event bus) makes the main screen's performer fetch the official
 * account's token and send the message to that user. The app calls WeChat's https host; a loopback
 * stand-in cannot present a certificate the app's client trusts, so the app's shared client is
 * handed to the stand-in (stubserver.WeChatRoutes) by re-addressing only api.weixin.qq.com
 * requests: method, path, query and body stay as the app built them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class MainActivityPerformerTest {

    private static StubServer server;
    private OkHttpClient appClient;

    @BeforeClass
    public static void startServer() {
        server = Servers.backEnd();
    }

    @Before
    public void weChatToStandIn() throws Exception {
        appClient = VolleyManager.INSTANCE.getOkHttpClient(RuntimeEnvironment.getApplication());
        final HttpUrl standIn = HttpUrl.get(server.getAddress());
        setClient(appClient.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            if (!"api.weixin.qq.com".equals(url.host())) {
                return chain.proceed(chain.request());
            }
            HttpUrl local = url.newBuilder().scheme("http").host(standIn.host()).port(standIn.port()).build();
            return chain.proceed(chain.request().newBuilder().url(local).build());
        }).build());
    }

    @After
    public void restoreClient() throws Exception {
        setClient(appClient);
    }

    private static void setClient(OkHttpClient client) throws Exception {
        Field field = VolleyManager.class.getDeclaredField("okHttpClient");
        field.setAccessible(true);
        field.set(VolleyManager.INSTANCE, client);
    }

    @Test
    public void consentSendsTheServiceAccountMessageToThatUser() {
        // MainActivity is a ReactActivity: its onCreate loads React Native's native code, absent here,
        // so its performer is made and handed the SDK's answer as MainActivity.onSendMsgToWXEvent does
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        MainActivityPerformer performer = new MainActivityPerformer(main);
        WeChatRoutes weChat = WeChatRoutes.of(server);
        int before = weChat.sentMessages().size();

        SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
        resp.openId = "oWx-user-0001";
        resp.templateID = "TPL-SUBSCRIBE-01";
        resp.scene = 1000;
        resp.action = "confirm";
        performer.onSendMsgToWXEvent(resp);

        Await.until("the subscribe message reaches WeChat", () -> weChat.sentMessages().size() > before);
        List<WeChatRoutes.Sent> sent = weChat.sentMessages();
        WeChatRoutes.Sent last = sent.get(sent.size() - 1);
        assertFalse("the token was asked for the app's id", last.appId.isEmpty());
        JsonObject message = last.message;
        assertEquals("oWx-user-0001", message.get("touser").getAsString());
        assertEquals("TPL-SUBSCRIBE-01", message.get("template_id").getAsString());
        assertEquals(1000, message.get("scene").getAsInt());
        // the service account (WeChatPublicType's default) invites the user to follow and bind
        assertEquals("关注示例财富获取消息服务", message.get("title").getAsString());
        assertEquals("https://mp.weixin.qq.com/s/sR_2sEwreMJP5E3MTNujZg", message.get("url").getAsString());
        JsonObject content = message.getAsJsonObject("data").getAsJsonObject("content");
        assertTrue(content.get("value").getAsString().startsWith("关注“示例财富”并绑定账户"));
        assertEquals("#FF333333", content.get("color").getAsString());
        performer.onDestroy();
    }
}
