/*
 * Calls ShareFactory.shareByPlatforms with a link share and checks the platform sheet and what a
 * tap does. Two asked-for platforms open a dialog that shows only those rows the device can serve.
 * One wechat key skips the sheet and shares at once. A lone weibo key opens the sheet with both
 * wechat rows shown. No sharing app is installed here, so the qq row stays hidden and a share to a
 * wechat key ends in the share_weixin_error toast.
 */
package com.belvitix.fund.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.belvitix.fund.R;
import com.belvitix.fund.testing.BehindCheckApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** Job 56: the share sheet offers the platforms asked for, and sharing to WeChat on this device (no WeChat) says so. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class ShareFactoryTest {

    /**
     * AppCompatActivity will not create without an AppCompat theme, so the theme is set on the
     * unstarted activity before setup.
     */
    private static AppCompatActivity host() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    private static ShareFactory.ShareUrlByPlatformsListener link(AppCompatActivity activity) {
        return new ShareFactory.ShareUrlByPlatformsListener(activity, "https://m.example/fund/900001?from=app", "示例稳健成长混合A", "近一年 12.40%", null);
    }

    @Test
    public void sheetShowsAskedPlatformsAndWeChatShareTellsItIsMissing() {
        AppCompatActivity activity = host();
        ShareFactory factory = new ShareFactory(activity);
        factory.shareByPlatforms(activity, Arrays.asList("wechat_friend", "qq"), link(activity));
        // Runs posted work so the sheet is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvWeixinFriendSelect).getVisibility());
        assertEquals("not asked for", View.GONE, sheet.findViewById(R.id.tvWeixinCircleSelect).getVisibility());
        assertEquals("QQ is not installed here", View.GONE, sheet.findViewById(R.id.tvQQSelect).getVisibility());

        sheet.findViewById(R.id.tvWeixinFriendSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A tapped row closes the sheet as well as trying the share, so the sheet is gone even
        // though the share ends in the error toast.
        assertFalse(sheet.isShowing());
        assertEquals(activity.getString(R.string.share_weixin_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onePlatformSharesAtOnceAndNoneOffersAll() {
        AppCompatActivity activity = host();
        ShareFactory factory = new ShareFactory(activity);
        factory.shareByPlatforms(activity, Collections.singletonList("wechat_timeline"), link(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // No dialog is ever shown for one platform. The latest dialog is null because Robolectric
        // clears its dialog record between tests.
        assertNull("no sheet for a single platform", ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.share_weixin_error), ShadowToast.getTextOfLatestToast());

        factory.shareByPlatforms(activity, Collections.singletonList("weibo"), link(activity));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvWeixinFriendSelect).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvWeixinCircleSelect).getVisibility());
        // Cancel only dismisses. The latest dialog stays the same one, so cancelling opens nothing
        // new.
        sheet.findViewById(R.id.tvCancel).performClick();
        assertFalse(sheet.isShowing());
        assertSame(sheet, ShadowDialog.getLatestDialog());
    }
}
