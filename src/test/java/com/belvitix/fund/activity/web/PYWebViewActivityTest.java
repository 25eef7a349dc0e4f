/*
 * Opens in-app web pages through PYWebViewLauncher against the test back end and drives
 * PYWebViewActivity through the shadow of the platform WebView inside PYX5WebView. Tests call the
 * page's "pyt" JavaScript interface directly, or hand links to the web view client. They then idle
 * the main looper and check the title, the evaluated JavaScript, the started intents and whether
 * the page is finishing. One test checks that a page needing login opens the login screen instead.
 * Another registers a crop activity so the avatar flow reaches its crop intent.
 */
package com.belvitix.fund.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.account.PYLoginActivity;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.webview.PYJSApi;
import com.belvitix.fund.widget.webview.PYX5WebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Job 50: in-app web pages open through PYWebViewLauncher, and pages reach the app through "pyt". */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class PYWebViewActivityTest {

    @BeforeClass
    public static void server() {
        // Set up once for the class; the tests call Servers.backEnd() again for its address.
        Servers.backEnd();
    }

    private static Intent launched(Activity from, String url, String title) {
        // Builds the route from url and title and starts it. Returns the intent the application
        // recorded next, which may target the web screen or the login screen.
        PYWebViewLauncher.getRouter(from).setUrl(url).setTitle(title).start();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static ShadowWebView inner(PYX5WebView web) {
        // PYX5WebView hands out a platform WebView through getView. Its Robolectric shadow records
        // loaded urls, evaluated scripts, the client and the JavaScript interfaces.
        return shadowOf((android.webkit.WebView) web.getView());
    }

    @Test
    public void aPageThatNeedsLoginWaitsForTheLogin() {
        // Tests of other jobs may leave a user signed in (UserInfoManager lives for the JVM).
        UserInfoManager.get().logout();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent opened = launched(from, Servers.backEnd().getAddress() + "/h5/activity?needToLogin=1", "活动");
        // With needToLogin=1 and no signed-in user, the launcher starts the login screen.
        assertEquals(PYLoginActivity.class.getName(), opened.getComponent().getClassName());
        // Nothing else is started, so the web page is not opened alongside the login.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void thePageCallsTheAppThroughPyt() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = Servers.backEnd().getAddress() + "/h5/help";
        Intent opened = launched(from, url, "帮助");
        assertEquals(PYWebViewActivity.class.getName(), opened.getComponent().getClassName());

        PYWebViewActivity page = Robolectric.buildActivity(PYWebViewActivity.class, opened).setup().get();
        PYX5WebView web = page.findViewById(R.id.web_view);
        // Only the start of the loaded url is compared, since the loaded url may carry more than
        // the one given.
        assertTrue(inner(web).getLastLoadedUrl(), inner(web).getLastLoadedUrl().startsWith(url));
        assertFalse("a plain page offers no 去使用", page.findViewById(R.id.btn_to_use).isShown());
        Object pyt = inner(web).getJavascriptInterface("pyt");
        assertNotNull("window.pyt", pyt);
        PYJSApi api = (PYJSApi) pyt;

        api.onSetTitle("帮助中心");
        // Interface calls reach the screen through the main looper, so it is idled before each
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("帮助中心", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        api.getLoginStatus();
        shadowOf(Looper.getMainLooper()).idle();
        // The login status comes back as a call into the page's script, checked as the last
        // JavaScript evaluated.
        assertEquals("loginStateCallback('0', '')", inner(web).getLastEvaluatedJavascript());

        api.onFinishActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    /** A page that draws its own header hides the app's title bar (function 73). */
    @Test
    public void aPageHidesTheTitleBar() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PYWebViewActivity page = Robolectric.buildActivity(PYWebViewActivity.class,
                launched(from, Servers.backEnd().getAddress() + "/h5/help", "帮助")).setup().get();
        PYX5WebView web = page.findViewById(R.id.web_view);
        ((PYJSApi) inner(web).getJavascriptInterface("pyt")).appFunction("{\"functionId\":\"73\",\"hideNaviBar\":\"1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // Hidden here means alpha 0, compared exactly with a zero delta.
        assertEquals(0f, page.findViewById(R.id.tv_title).getAlpha(), 0f);
    }

    /** An avatar from the album goes to the crop as content:// Uris of the app's FileProvider, with read and write grants. */
    @Test
    public void anAvatarIsCroppedThroughTheFileProvider() throws IOException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PYWebViewActivity page = Robolectric.buildActivity(PYWebViewActivity.class,
                launched(from, Servers.backEnd().getAddress() + "/h5/help", "帮助")).setup().get();
        // A crop activity with a matching filter and default category is registered so the CROP
        // intent resolves in the shadow package manager.
        ComponentName crop = new ComponentName("com.android.camera", "com.android.camera.CropImage");
        IntentFilter cropping = IntentFilter.create("com.android.camera.action.CROP", "image/*");
        cropping.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(crop);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(crop, cropping);

        PYX5WebView web = page.findViewById(R.id.web_view);
        ((PYJSApi) inner(web).getJavascriptInterface("pyt")).onUploadAvatar("{}");
        shadowOf(Looper.getMainLooper()).idle();
        // The avatar request shows a popup sheet, and tv_select_photo in it starts the album pick.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("avatar", ".png", page.getCacheDir());
        // A short file is enough here, since the checks stop at the crop intent.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // After the album result, the screen starts the crop for a result; both its input and its
        // output must be FileProvider content Uris.
        Intent cropIntent = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", cropIntent.getAction());
        String authority = page.getString(R.string.file_provider);
        assertEquals("content", cropIntent.getData().getScheme());
        assertEquals(authority, cropIntent.getData().getAuthority());
        Uri output = cropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        assertEquals(authority, output.getAuthority());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Masking with both flags checks that each grant is set, whatever other flags the intent
        // carries.
        assertEquals(grants, cropIntent.getFlags() & grants);
    }

    /** The page's link as the web view hands it to the app before following it. */
    private static PYWebViewActivity follow(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = Servers.backEnd().getAddress() + "/h5/help";
        PYWebViewActivity page = Robolectric.buildActivity(PYWebViewActivity.class, launched(from, url, "帮助")).setup().get();
        PYX5WebView web = page.findViewById(R.id.web_view);
        // The link is handed to the client directly, as the web view would hand it before
        // following it; idling runs what the screen posts in response.
        inner(web).getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) web.getView(), link);
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** An order's pay result offers 去使用, which hands the coupon back and closes the page. */
    @Test
    public void aPayResultOffersToUseTheCoupon() {
        PYWebViewActivity page = follow(Servers.backEnd().getAddress() + "/crecord/orderPayResult?orderNo=1");
        // Following this pay result link makes the screen show its 去使用 button.
        assertTrue(page.findViewById(R.id.btn_to_use).isShown());
        page.findViewById(R.id.btn_to_use).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aTelLinkDialsTheNumber() {
        // CALL_PHONE is granted beforehand, yet the number goes out as ACTION_VIEW on the tel Uri.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        follow("tel:4008001234");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void anApkLinkIsHandedToTheDownloader() {
        String apk = Servers.backEnd().getAddress() + "/download/fund-release.apk";
        follow(apk);
        // The apk link leaves the web view and goes out as an ACTION_VIEW intent on the same url.
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());
    }
}
