/*
 * Opens the QR code screen inside PYNormalNoBarActivity with an invite link and waits for its QR
 * bitmap. It then starts a save from the menu dialog and destroys the activity before the save
 * answers. The test checks that the save's toast still appears afterwards, worded with the
 * download folder.
 */
package com.belvitix.fund.activity.me.moneybox;

import static com.belvitix.fund.testing.Phone.laidOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.PYNormalNoBarActivity;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.lib.helper.AppFileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The QR code screen (921 in PYNormalNoBarActivity): saving its picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYQRCodeFragmentTest {

    /** A save still running when the user leaves the screen ends with its toast naming the folder. */
    @Test
    public void aSaveFinishingAfterTheScreenIsGoneStillReportsTheFolder() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://example.org/invite?rcode=R10001");
        // Fragment 921 selects the QR screen, and the nested bundle carries the url that the code
        // is drawn from.
        Intent intent = new Intent(app, PYNormalNoBarActivity.class).putExtra("fragment", 921).putExtra("bundle", bundle);
        ActivityController<PYNormalNoBarActivity> screen = Robolectric.buildActivity(PYNormalNoBarActivity.class, intent).setup();
        ImageView code = screen.get().findViewById(R.id.iv_ewm);
        // The code image is filled in asynchronously, so the test waits until it holds a bitmap
        // before offering a save.
        Await.until("QR image", () -> code.getDrawable() instanceof BitmapDrawable);
        laidOut(screen.get().getWindow().getDecorView());

        // the user saves from the menu, then leaves before the save has answered
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Storage permission is granted before the tap so the save can go ahead without a prompt.
        // The menu button opens a dialog, and that dialog's save button starts the save.
        screen.get().findViewById(R.id.btn_menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save).performClick();
        // Pausing, stopping and destroying right after the tap leaves the save running with no
        // screen behind it.
        screen.pause().stop().destroy();

        Await.until("the save's toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text is the app's own string resource formatted with the download folder,
        // so it matches whatever path AppFileHelper returns.
        assertEquals(app.getString(R.string.save_picture_success, AppFileHelper.getDownloadDir()), ShadowToast.getTextOfLatestToast());
    }
}
