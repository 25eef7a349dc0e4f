package com.belvitix.fund;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitix.fund.activity.account.PYLoginActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;

/**
 * The README's start command (not part of the test suite: run with -Dtest=AppRun). It runs the app
 * in Robolectric with the stand-in back end on this machine and prints what each screen shows,
 * saving a screenshot of each in target/screens/:
 * 1. MainApplication starts: its integrity check (native fundndk stand-in) refuses and the
 *    "illegal install package" dialog shows.
 * 2. Behind that check, the launcher MainPrivacyActivity runs its own APK-signature check, which
 *    refuses too (System.exit, trapped here so the run can go on).
 * 3. Behind both checks: the privacy consent the launcher shows first, then the login screen, where
 *    the demo user logs in against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppRun {

    @BeforeClass
    public static void server() {
        System.out.println("Stand-in back end: " + Servers.backEnd().getAddress());
    }

    @Test
    public void step1_startTheApp() throws IOException {
        RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        show("1 app start (MainApplication)", dialog.getWindow().getDecorView(), "start.png");
    }

    @Test
    @Config(application = BehindCheckApp.class)
    public void step2_launcherSignatureCheck() {
        // The package here is signed with some other key than the app's release key.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit(" + status + ")");
            }
        });
        try {
            Robolectric.buildActivity(MainPrivacyActivity.class).setup();
            System.out.println("== 2 launcher: started");
        } catch (SecurityException e) {
            System.out.println("== 2 launcher (MainPrivacyActivity): APK signature check refused, " + e.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    @Config(application = BehindCheckApp.class)
    public void step3_behindTheChecks() throws IOException {
        MainPrivacyLayout privacy = new MainPrivacyLayout(RuntimeEnvironment.getApplication());
        privacy.setVisibility(View.VISIBLE);
        show("3a privacy consent (MainPrivacyLayout)", privacy, "privacy.png");

        Activity login = Robolectric.buildActivity(PYLoginActivity.class).setup().get();
        ((TextInputLayout) login.findViewById(R.id.ed_username)).getEditText().setText("13800000001");
        ((TextInputLayout) login.findViewById(R.id.ed_password)).getEditText().setText("demo1234");
        show("3b login screen (PYLoginActivity)", login.getWindow().getDecorView(), "login.png");
        login.findViewById(R.id.btn_login).performClick();
        Await.until("login", () -> UserInfoManager.get().isLogin());
        System.out.println("== 3c logged in as " + UserInfoManager.get().getUserInfo().getLoginName());
    }

    private static void show(String title, View root, String file) throws IOException {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + file);
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== " + title + " (screenshot " + out.getPath() + ")");
        print(root);
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
