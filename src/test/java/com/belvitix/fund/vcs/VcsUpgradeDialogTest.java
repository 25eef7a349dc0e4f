/*
 * Exercises the app-upgrade flow. A release is published in the server's store, the version check
 * goes through the Retrofit VcsService, and the resulting VcsVersion.Application drives a
 * VcsUpgradeDialog shown in an AppCompat activity. The main test first sets up what a device would
 * have: the download library's content provider, an installer that handles APK views, and storage
 * permissions. It then clicks the progress button and waits for an ACTION_VIEW intent, checking
 * the grant count and the size of the kept file. Other tests cover a forced upgrade, recreating
 * the screen while the dialog shows, and a screen that refuses permissions. After each show the
 * main looper is idled so the fragment transaction runs and the dialog's view exists.
 */
package com.belvitix.fund.vcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitix.fund.R;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.util.SettingUtil;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

/** Job 54: the version check finds a newer app, the upgrade dialog downloads the APK and opens the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class VcsUpgradeDialogTest {
    /**
     * MIME type used both in the installer's intent filter and to check the type of the intent
     * started.
     */
    private static final String APK = "application/vnd.android.package-archive";
    /**
     * Set once before the tests; each test publishes into its store the release the check should
     * return.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Servers.backEnd();
    }

    /** The check as VcsManager.performCheck asks it. */
    private static VcsVersion check(Application app) {
        // blockingFirst waits on the calling thread for the first emitted answer, so the check is
        // complete before the test goes on.
        ObjectData<VcsVersion> answer = RetrofitClient.getRestful().create(VcsService.class)
                .checkVersion("android", VcsManager.getNowVersionName(app), SettingUtil.getRNBundleVersion(), "pyt")
                .blockingFirst();
        return answer.getData();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Publishing the installed version first proves that the check reports no upgrade for a
        // version already installed. The 2_200_000-byte size is later compared with the downloaded
        // file.
        server.getStore().releases.publishApp(VcsManager.getNowVersionName(app), "当前版本", false, 2_200_000);
        assertFalse("the installed version: no upgrade", check(app).getApplication().isNeedUpgrade());

        // A higher, non-forced version whose description is HTML paragraphs.
        server.getStore().releases.publishApp("99.1.0", "<p>更快的基金搜索</p><p>修复已知问题</p>", false, 2_200_000);
        VcsVersion.Application version = check(app).getApplication();
        assertTrue(version.isNeedUpgrade());
        assertFalse(version.needForceUpdate());

        // okdownload's provider, which a device creates at start (Robolectric creates providers on first use)
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class, app.getPackageName() + ".com.liulishuo.okdownload");
        // an installer on the device
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        // The installer activity is registered, then given a filter for ACTION_VIEW, the DEFAULT
        // category and the APK type, so an APK view intent resolves to an activity.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType(APK);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, filter);
        // Granted up front so no permission prompt interrupts the download.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme must be set before setup(), because AppCompatActivity needs an AppCompat theme
        // by the time its views are created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();

        VcsUpgradeDialog dialog = new VcsUpgradeDialog(version);
        dialog.show(activity.getSupportFragmentManager(), "VcsUpdateDialog");
        // Idling runs the pending fragment transaction; before this, getView() would return null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = dialog.getView();
        assertNotNull("upgrade dialog shows", root);
        assertEquals("99.1.0", ((TextView) root.findViewById(R.id.tv_version_no)).getText().toString());
        String detail = ((TextView) root.findViewById(R.id.tv_upgrade_detail)).getText().toString();
        // The description must show the paragraph text with the HTML tags removed.
        assertTrue(detail, detail.contains("更快的基金搜索") && detail.contains("修复已知问题") && !detail.contains("<p>"));
        assertEquals("not forced: it can be closed", View.VISIBLE, root.findViewById(R.id.iv_close_dialog).getVisibility());

        // The download runs off the test thread, so the test polls below instead of asserting at
        // once.
        root.findViewById(R.id.cpb).performClick();
        Await.until("the installer opens", () -> {
            // peek leaves the intent queued so that getNextStartedActivity can take it below.
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(APK, install.getType());
        // Exactly one download grant from the store: one click, one download.
        assertEquals(1, server.getStore().releases.grantsIssued());
        String path = VcsDownloadManager.getInstance().getValidDownloadedFilePath(version.getUrl());
        assertNotNull("the whole APK is kept", path);
        // The kept file must be the full published size, not a partial download.
        assertEquals(2_200_000, new java.io.File(path).length());
    }

    @Test
    public void forcedUpgradeCannotBeClosedOrBackedOutOf() {
        Application app = RuntimeEnvironment.getApplication();
        // The true flag makes this release a forced upgrade.
        server.getStore().releases.publishApp("99.3.0", "<p>重要安全更新</p>", true, 2_200_000);
        VcsVersion.Application version = check(app).getApplication();
        assertTrue(version.needForceUpdate());

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        VcsUpgradeDialog dialog = new VcsUpgradeDialog(version);
        dialog.show(activity.getSupportFragmentManager(), "VcsUpdateDialog");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View root = dialog.getView();
        assertEquals(View.GONE, root.findViewById(R.id.iv_close_dialog).getVisibility());
        // onKey returning true means the back key is consumed, so back cannot close a forced
        // dialog.
        assertTrue("back is swallowed", dialog.onKey(dialog.getDialog(), KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        dialog.dismiss();
        // Idling after dismiss lets the removal transaction run before the test ends.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void screenTurnsWhileTheDialogShows() {
        Application app = RuntimeEnvironment.getApplication();
        server.getStore().releases.publishApp("99.2.0", "<p>修复已知问题</p>", false, 2_200_000);
        VcsVersion.Application version = check(app).getApplication();

        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        new VcsUpgradeDialog(version).show(controller.setup().get().getSupportFragmentManager(), "VcsUpdateDialog");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // recreate tears down and rebuilds the activity while the dialog fragment sits in its
        // fragment manager. The test passes if the rebuilt activity gets back to RESUMED.
        controller.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the screen comes back", controller.get().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
    }

    /** A screen whose user refuses every permission asked. */
    public static class RefusingActivity extends AppCompatActivity implements PermissionAwareActivity {
        @Override
        public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
            // Every requested permission is answered as denied, at once and on the calling thread.
            int[] results = new int[permissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            listener.onRequestPermissionsResult(requestCode, permissions, results);
        }
    }

    @Test
    public void storageRefusedAndNoDownloadPageTheOfficialSiteOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        server.getStore().releases.publishApp("99.4.0", "<p>修复已知问题</p>", false, 2_200_000);
        VcsVersion.Application version = check(app).getApplication();

        ActivityController<RefusingActivity> controller = Robolectric.buildActivity(RefusingActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        VcsUpgradeDialog dialog = new VcsUpgradeDialog(version);
        dialog.show(controller.setup().get().getSupportFragmentManager(), "VcsUpdateDialog");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With storage refused, the click is expected to raise an alert dialog, whose positive
        // button is clicked next.
        dialog.getView().findViewById(R.id.cpb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_alert_positive_button).performClick();
        // No activity may start: the version is expected to have no page to open.
        assertNull("no site to open", shadowOf(app).getNextStartedActivity());
        dialog.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
