/*
 * Drives the emergency contacts screen against the back end. Contacts are added straight through
 * AddEmergencyRequest, then the screen is built with Robolectric, and its list is read once the
 * adapter fills. The second test also walks the edit path. Clicking a row asks for the trade
 * password, and the edit form is built from the intent Starts captured. After saving, a fresh
 * screen is built to see the stored change. Each test signs in a different demo user, and each
 * counts on that user holding exactly the contact it adds.
 */
package com.belvitix.fund.activity.wealth;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.api.manager.Trading;
import com.belvitix.fund.model.Relation;
import com.belvitix.fund.net.http.newrequest.wealth.AddEmergencyRequest;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.testing.Starts;
import com.belvitix.lib.net.base.BaseResponse;
import com.belvitix.lib.net.base.OnBaseResponseListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 45: an emergency contact added for the user is listed on the emergency contacts screen, and can be changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class,
        instrumentedPackages = "com.facebook.react.bridge")
public class PYWealthEmergencyActivityTest {

    /**
     * Calls Servers.backEnd() once before any test, so whatever it sets up exists before the first
     * request is sent.
     */
    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * Sends one add-contact request and blocks until it answers. It returns "ok" on success or the
     * error message on refusal. The one-slot array lets the listener callbacks hand a result to
     * the waiting lambda.
     */
    private static String add(String name, String relationId, String phone) {
        final String[] result = new String[1];
        // Every contact added here carries the same fixed address; only name, relation id and
        // phone vary between calls.
        AddEmergencyRequest request = new AddEmergencyRequest(name, relationId, phone, null, null, null, null, "示例路1号");
        request.setOnResponseListener(new OnBaseResponseListener<Relation>() {
            @Override
            public void onStart(Request r, BaseResponse<Relation> response) {
            }

            @Override
            public void onSuccess(Request r, BaseResponse<Relation> response) {
                result[0] = "ok";
            }

            @Override
            public void onError(Request r, BaseResponse<Relation> response, int code, String message) {
                result[0] = message;
            }

            @Override
            public void onFinish(Request r, BaseResponse<Relation> response) {
            }
        });
        request.requestByPost();
        // requestByPost returns before the answer arrives, so waiting here makes add synchronous
        // for the tests.
        Await.until("insert answer", () -> result[0] != null);
        return result[0];
    }

    @Test
    public void addedContactIsListedAndABadPhoneIsRefused() {
        SignedIn.as("13800000001", "demo1234");
        // The short number is refused first, so only the valid add below creates a contact and the
        // list must hold exactly one.
        assertEquals("请输入正确的手机号", add("张三", "2", "12345"));
        assertEquals("ok", add("张三", "2", "13900000009"));

        PYWealthEmergencyActivity activity = Robolectric.buildActivity(PYWealthEmergencyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_emergency);
        // The screen loads its contacts asynchronously after setup, so the test waits for the
        // adapter count instead of reading it at once.
        Await.until("contacts", () -> list.getAdapter().getCount() == 1);
        assertEquals("张三", ((Relation) list.getAdapter().getItem(0)).getContactName());
    }

    /** A contact is changed behind the trade password; the list then shows the change. */
    @Test
    public void aContactChangedBehindTheTradePasswordIsListedChanged() {
        SignedIn.as("13800000003", "demo9012");
        assertEquals("ok", add("王五", "5", "13900000007"));
        PYWealthEmergencyActivity activity = Robolectric.buildActivity(PYWealthEmergencyActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_emergency);
        Await.until("contacts", () -> list.getAdapter().getCount() == 1);
        int row = 0;
        assertEquals("王五", ((Relation) list.getAdapter().getItem(row)).getContactName());
        // Clicking the row brings up the trade password dialog, which enterTradePassword fills
        // from the latest shown dialog.
        list.performItemClick(null, row, row);
        Trading.enterTradePassword("246802");

        // The edit form is built from the intent Starts.nextStarted(1794) returns, not started by
        // Robolectric on its own.
        PYNormalActivity edit = Robolectric.buildActivity(PYNormalActivity.class, Starts.nextStarted(1794)).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        Await.until("the contact in the form", () -> "王五".contentEquals(name.getText()));
        name.setText("王小五");
        edit.findViewById(R.id.btn_next).performClick();
        // The form finishing marks the save as answered; only then is a new list built.
        Await.until("saved", edit::isFinishing);

        // A fresh screen is built so the list comes from a new load rather than the adapter of the
        // earlier screen.
        ListView again = Robolectric.buildActivity(PYWealthEmergencyActivity.class).setup().get().findViewById(R.id.lv_emergency);
        Await.until("contacts", () -> again.getAdapter().getCount() == 1);
        assertEquals("王小五", ((Relation) again.getAdapter().getItem(row)).getContactName());
        // The phone is checked as well, so the change of name must leave the rest of the contact
        // as it was.
        assertEquals("13900000007", ((Relation) again.getAdapter().getItem(row)).getContactPhoneNumber());
    }
}
