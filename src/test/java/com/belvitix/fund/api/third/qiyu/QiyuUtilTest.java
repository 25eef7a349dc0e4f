/*
 * Drives the Qiyu customer-service flow under Robolectric: the SDK is initialised and a user
 * signed in, then ActivityLauncher opens the service page from a plain activity. Each test then
 * reads back what the SDK recorded in the static fields of ServiceSession. The first test follows
 * the recorded ConsultSource into the built service page and then into its quick-entry listener,
 * which must start a phone call once CALL_PHONE is granted. The second test sends a message while
 * no service page is showing, and checks through the HeardByRn shadow what is posted to React
 * Native.
 */
package com.belvitix.fund.api.third.qiyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Pickers;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.unicron.UnicornManager;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.qiyukf.unicorn.session.ServiceSession;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Job 58: online customer service opens with the signed-in user and the caller's context; its phone entry calls the hotline. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = QiyuUtilTest.HeardByRn.class,
        instrumentedPackages = "com.belvitix.fund.rn.event.RnEventManager")
public class QiyuUtilTest {

    /**
     * Runs once before any test, so the sign-in each test performs has a back end to talk to.
     */
    @BeforeClass
    public static void startServer() {
        Servers.backEnd();
    }

    @Test
    public void customerServiceOpensForTheUserAndItsPhoneEntryCalls() {
        Application app = RuntimeEnvironment.getApplication();
        // MainPrivacyManager.initSDKs, then a login (UserInfoManager.onLoginSuccess hands the user to Qiyu)
        UnicornManager.getInstance().initSdk(app);
        // The hand-over to Qiyu is checked right after SignedIn.as returns, with no wait, so the
        // user info must already carry the signed-in phone by then.
        SignedIn.as("13800000001", "demo1234");
        assertNotNull(ServiceSession.userInfo);
        assertTrue(ServiceSession.userInfo.data, ServiceSession.userInfo.data.contains("13800000001"));

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity will not create its window
        // without an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity card = controller.setup().get();
        // The level is passed as the string "3"; the assertions below expect it parsed into the
        // integer vipLevel 3.
        ActivityLauncher.startToCustomerService(card, "我的银行卡", "3");
        // getNextStartedActivity removes the intent it returns, so later checks on this shadow see
        // only activities started after this point.
        Intent opened = shadowOf(card).getNextStartedActivity();
        assertEquals(ServiceMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("在线客服", opened.getStringExtra(ServiceMessageActivity.EXTRA_TITLE));
        ConsultSource source = ServiceSession.source;
        assertEquals("我的银行卡", source.title);
        assertEquals(3, source.vipLevel);
        // The first quick entry has id 0; the same entry object is later handed to the quick-entry
        // listener to place the call.
        assertEquals(0L, source.quickEntryList.get(0).getId());
        // the service page shows the phone entry by its name
        ActivityController<ServiceMessageActivity> page = Robolectric.buildActivity(ServiceMessageActivity.class, opened).setup();
        List<android.view.View> entries = new ArrayList<>();
        // Pickers.find walks the decor view and adds each view matching the predicate to entries;
        // exactly one Button with that text must be found.
        Pickers.find(page.get().getWindow().getDecorView(), v -> v instanceof android.widget.Button
                && "客服电话".contentEquals(((android.widget.Button) v).getText()), entries);
        assertEquals(1, entries.size());
        page.pause().stop().destroy();

        // the user taps the phone entry inside the service page
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ServiceSession.options.quickEntryListener.onClick(card, "", source.quickEntryList.get(0));
        // The call starts asynchronously, so the test polls with peek, which leaves the intent in
        // place for getNextStartedActivity below to take and check its tel: data.
        Await.until("the call starts", () -> {
            Intent next = shadowOf(card).peekNextStartedActivity();
            return next != null && Intent.ACTION_CALL.equals(next.getAction());
        });
        assertEquals("tel:" + app.getString(R.string.number_of_service), shadowOf(card).getNextStartedActivity().getDataString());
    }

    /** What the app hands React Native's on_customer_new_msg listener (no bridge runs here). */
    @Implements(RnEventManager.class)
    public static class HeardByRn {
        /**
         * Keeps every value posted, in order, so the test can compare the whole sequence at once.
         */
        static final List<String> newMsg = new ArrayList<>();

        /**
         * Replaces RnEventManager.postCustomerNewMsg; the class is listed under
         * instrumentedPackages so that Robolectric can swap this method in.
         */
        @Implementation
        protected static void postCustomerNewMsg(String value) {
            newMsg.add(value);
        }
    }

    @Test
    public void aMessageNoServicePageShowedIsToldToReactNative() {
        Application app = RuntimeEnvironment.getApplication();
        UnicornManager.getInstance().initSdk(app);
        SignedIn.as("13800000001", "demo1234");
        // An empty string is passed where the first test passed "3", and the launch must still go
        // through.
        ActivityLauncher.startToCustomerService(Robolectric.buildActivity(Activity.class).setup().get(), "我的银行卡", "");
        // No ServiceMessageActivity is built from the started intent, so no page is showing when
        // this message arrives; exactly one post, the string "1", is expected.
        MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage("", "你好"));
        assertEquals(Collections.singletonList("1"), HeardByRn.newMsg);
    }
}
