/*
 * Drives WXEntryActivity with intents shaped like WeChat's answers and watches what it posts on
 * EventBus. fromWeChat writes a BaseResp into the intent extras along with WeChat's token, SDK
 * version, package name and a checksum. The one-argument form uses the checksum for null content,
 * which the activity must accept. A checksum made for other content must be rejected. Each test
 * registers a collector, sends a forged answer and then a genuine one, and unregisters in finally.
 */
package com.belvitix.fund.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.utils.EventBusUtil;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 6 and 57: WeChat hands its answers to WXEntryActivity, which lets the SDK check them and
 * posts the accepted ones to the screens waiting on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class WXEntryActivityTest {

    @BeforeClass
    public static void server() {
        // Starts the stub back end once, before any activity is built.
        Servers.backEnd();
    }

    /**
     * The intent WeChat starts the app's entry screen with: the answer's bundle, WeChat's token, its
     * package and SDK version (no message content), and the given checksum.
     */
    public static Intent fromWeChat(BaseResp resp, byte[] checksum) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response's fields become the intent's extras, so the activity can rebuild the same
        // response type from them.
        resp.toBundle(bundle);
        Intent intent = new Intent();
        // The class name is the app's package name followed by the SDK's default entry class
        // suffix, so the intent targets the app's own entry activity.
        intent.setClassName(app.getPackageName(), app.getPackageName() + MMessageActV2.DEFAULT_ENTRY_CLASS_NAME);
        intent.putExtras(bundle);
        intent.putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        intent.putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT);
        intent.putExtra(ConstantsAPI.APP_PACKAGE, MMessageActV2.MM_ENTRY_PACKAGE_NAME);
        // The checksum is passed through as given, which lets a test pair an answer with a
        // checksum that does not belong to it.
        intent.putExtra(ConstantsAPI.CHECK_SUM, checksum);
        return intent;
    }

    /** WeChat's answer with the checksum the SDK verifies, computed by the SDK's own helper. */
    public static Intent fromWeChat(BaseResp resp) {
        // The intent carries no message content, so the checksum that matches it is the one made
        // from null.
        return fromWeChat(resp, checksum(null));
    }

    private static byte[] checksum(String content) {
        // The second and third arguments are the same SDK version and package name that fromWeChat
        // writes into the intent, so tests change only the first argument.
        return com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, MMessageActV2.MM_ENTRY_PACKAGE_NAME);
    }

    /** Collects the auth answers posted on the app's bus. */
    public static class AuthAnswers {
        /**
         * With EventBus's default thread mode an event arrives on the posting thread, so the list
         * is already filled when setup() returns on the main thread.
         */
        final List<SendAuth.Resp> received = new ArrayList<>();

        @Subscribe
        public void onAuth(SendAuth.Resp resp) {
            received.add(resp);
        }
    }

    @Test
    public void onlyAnAnswerPassingTheSdkCheckIsPosted() {
        AuthAnswers answers = new AuthAnswers();
        // Registered before any activity is built, so events posted during onCreate are caught.
        EventBusUtil.register(answers);
        try {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = "auth-forged";
            // checksum made for another message than the one the intent carries
            WXEntryActivity forged = Robolectric.buildActivity(WXEntryActivity.class,
                    fromWeChat(resp, checksum("another message"))).setup().get();
            // The activity closes itself even when it rejects the answer.
            assertTrue(forged.isFinishing());
            assertEquals(0, answers.received.size());

            // The same response object is reused; its new fields go into a fresh intent, so
            // nothing from the forged intent carries over.
            resp.code = "auth-1234";
            resp.state = "pyfund";
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
            assertTrue(entry.isFinishing());
            // Exactly one event means the forged answer posted nothing, even later.
            assertEquals(1, answers.received.size());
            assertEquals("auth-1234", answers.received.get(0).code);
            assertEquals("pyfund", answers.received.get(0).state);
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving this collector on the
            // bus for later tests.
            EventBusUtil.unregister(answers);
        }
    }

    /** Collects the subscribe-message answers posted on the app's bus (MainActivity.onSendMsgToWXEvent's event). */
    public static class SubscribeAnswers {
        final List<SubscribeMessage.Resp> received = new ArrayList<>();

        @Subscribe
        public void onSubscribe(SubscribeMessage.Resp resp) {
            received.add(resp);
        }
    }

    @Test
    public void theSubscribeMessageAnswerIsPosted() {
        SubscribeAnswers answers = new SubscribeAnswers();
        EventBusUtil.register(answers);
        try {
            SubscribeMessage.Resp resp = new SubscribeMessage.Resp();
            resp.openId = "oWx-user-0001";
            resp.templateID = "TPL-SUBSCRIBE-01";
            resp.scene = 1000;
            resp.action = "confirm";
            // The forged subscribe answer: the built activity is not kept, and only the bus is
            // checked.
            Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp, checksum("another message"))).setup();
            assertEquals(0, answers.received.size());
            // The same response with the null-content checksum must pass and be posted exactly
            // once.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(resp)).setup().get();
            assertTrue(entry.isFinishing());
            assertEquals(1, answers.received.size());
            assertEquals("TPL-SUBSCRIBE-01", answers.received.get(0).templateID);
            assertEquals("oWx-user-0001", answers.received.get(0).openId);
        } finally {
            EventBusUtil.unregister(answers);
        }
    }
}
