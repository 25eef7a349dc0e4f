/*
 * Checks what the app stores on the device by reading it back both through the DB facade and raw
 * through the ContentResolver. The first test signs a user in and waits for DB to persist that
 * user. It then queries each personal column directly, requires the stored text to differ from the
 * clear value, and finally resaves and deletes the row. The second test covers the server-address
 * and fund-search tables through their content URIs, and the remembered password through its
 * shared-preferences file.
 */
package com.belvitix.fund.database.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.util.SettingUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 61: what the app keeps on the device (user table, server and search history, settings) and that personal data is not kept in clear. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class DBTest {
    /**
     * The sign-in phone; the stored PHONE column must not contain it anywhere, not merely differ
     * from it.
     */
    private static final String PHONE = "13800000001";

    @BeforeClass
    public static void startServer() {
        Servers.backEnd();
    }

    /**
     * Reads one column of the first user row; the assertion makes an empty table fail here rather
     * than return null, and try-with-resources closes the cursor even when the assertion throws.
     */
    private static String column(ContentResolver resolver, String name) {
        try (Cursor c = resolver.query(UserInfoTable.URI, new String[]{name}, null, null, null)) {
            assertTrue("one saved user", c != null && c.moveToFirst());
            return c.getString(0);
        }
    }

    @Test
    public void signedInUserIsKeptEncryptedAndReadBack() {
        UserInfo user = SignedIn.as(PHONE, "demo1234");
        // The user row is written asynchronously after sign-in, so the test polls until DB returns
        // it.
        Await.until("user saved", () -> DB.get().getUserInfo() != null);
        UserInfo saved = DB.get().getUserInfo();
        assertEquals(user.getRealPhone(), saved.getRealPhone());
        assertEquals(user.getLoginName(), saved.getLoginName());
        assertEquals(user.getRealName(), saved.getRealName());

        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A null stored value passes the check below; only a non-null value that shows the clear
        // data fails.
        for (String name : new String[]{UserInfoTable.PHONE, UserInfoTable.LOGIN_NAME, UserInfoTable.NAME, UserInfoTable.REAL_ID_CARD}) {
            String stored = column(resolver, name);
            // The phone is matched with contains, so a stored value that merely wraps the number
            // also fails, while the name and ID card need an exact match.
            assertFalse(name + " in clear: " + stored, stored != null && (stored.contains(PHONE) || stored.equals(user.getRealName()) || stored.equals(user.getRealIDCard())));
        }

        // a second save keeps one user; delete (logout) removes it
        DB.get().saveUserInfo(saved);
        assertEquals(user.getRealPhone(), DB.get().getUserInfo().getRealPhone());
        DB.get().deleteUserInfo();
        assertNull(DB.get().getUserInfo());
    }

    @Test
    public void serverAndSearchHistoryAndSavedPassword() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        DB.get().saveAddress("http://127.0.0.1:8080");
        DB.get().saveAddress("https://www.release-server.example");
        List<String> servers = new ArrayList<>();
        try (Cursor c = resolver.query(ServerInfoTable.URI, new String[]{ServerInfoTable.SERVER_URL}, null, null, null)) {
            while (c.moveToNext()) {
                servers.add(c.getString(0));
            }
        }
        // Two rows are expected, so saveAddress keeps each distinct URL rather than replacing the
        // previous one.
        assertEquals(2, servers.size());
        assertTrue(servers.contains("https://www.release-server.example"));

        ContentValues search = new ContentValues();
        search.put(FundSearchItemTable.SEARCH_KEY, "示例稳健成长混合A");
        search.put(FundSearchItemTable.SEARCH_CODE, "900001");
        assertNotNull(resolver.insert(FundSearchItemTable.URI, search));
        try (Cursor c = resolver.query(FundSearchItemTable.URI, new String[]{FundSearchItemTable.SEARCH_KEY},
                FundSearchItemTable.SEARCH_CODE + "=?", new String[]{"900001"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("示例稳健成长混合A", c.getString(0));
        }
        // A delete with no selection removes every row; a count of 1 shows that the insert above
        // was the table's only row.
        assertEquals(1, resolver.delete(FundSearchItemTable.URI, null, null));

        // the remembered login password (settings, RC4 with the native key)
        SettingUtil.setPassword("demo1234");
        // Read raw from the "setting" preferences under key "password" to see the stored form,
        // which must not contain the clear password while getPassword still returns it.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).getString("password", null);
        assertNotNull(stored);
        assertFalse(stored.contains("demo1234"));
        assertEquals("demo1234", SettingUtil.getPassword());
    }
}
