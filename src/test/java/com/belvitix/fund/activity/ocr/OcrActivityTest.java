/*
 * Drives OcrActivity against the test back end. Each card side is chosen in a popup sheet, a
 * generated PNG is handed back as the album or camera result, and the test waits for the
 * recognition request's loading dialog to come and go. The PNG carries the card's printed text as
 * text chunks, so each test picks the text on its photo. The tests then check when the upload
 * button is enabled, what the upload listener receives, and which toast shows for an expired card
 * or an unreadable back. Before each test, a demo account is signed in and the toast history is
 * cleared.
 */
package com.belvitix.fund.activity.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.ClickDebounce;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.model.IdCardModel;
import com.belvitix.fund.rn.event.NoBridgeArguments;
import com.belvitix.fund.rn.manager.OcrEventManager;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Job 17: an ID card's two photos go to the server's OCR, the recognised fields come back and the
 * upload posts them with the photos; the screen's own rules (both sides, card not expired) hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class, shadows = NoBridgeArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class OcrActivityTest {

    /** A demo account with the ID card 110101198808087890 (赵示例) on file. */
    private static final String PHONE = "13800000006";
    /**
     * Front-side text as key, value pairs in the order cardPhoto writes them; a lone trailing key
     * would be skipped by its loop.
     */
    private static final String[] FRONT = {"Name", "赵示例", "Nation", "汉", "Address", "北京市东城区示例路1号",
            "IdNum", "110101198808087890"};

    @BeforeClass
    public static void server() {
        // The back end is set up once for the class, before any test signs in.
        Servers.backEnd();
    }

    @Before
    public void signIn() {
        // Each test signs in afresh and clears earlier toasts, so getTextOfLatestToast only sees
        // this test's messages.
        SignedIn.as(PHONE, "demo1357");
        ShadowToast.reset();
    }

    @Test
    public void anIdCardPhotoIsRecognisedAndUploaded() {
        // A one-element array lets the listener lambda store the model it is handed.
        final IdCardModel[] uploaded = new IdCardModel[1];
        // as PYFundModule.listenIDCardUpload waits for it
        OcrEventManager.setOnUploadIDCardListener(model -> uploaded[0] = model);
        OcrActivity ocr = openUploadScreen();
        View submit = ocr.findViewById(R.id.idCardReturn);

        recognise(ocr, R.id.frontFullImageView, FRONT);
        assertFalse("one side is not enough", submit.isEnabled());
        // This back's validity runs to 2040, so with both sides read the card counts as current
        // and submit enables.
        recognise(ocr, R.id.backFullImageView, "Authority", "北京市公安局东城分局", "ValidDate", "2020.01.01-2040.01.01");
        assertTrue(submit.isEnabled());

        ClickDebounce.reset();
        submit.performClick();
        // The upload goes through the server, so the test waits until the listener has been handed
        // the model.
        Await.until("upload answer", () -> uploaded[0] != null);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ocr.isFinishing());
        IdCardModel card = uploaded[0];
        assertEquals("赵示例", card.getName());
        assertEquals("110101198808087890", card.getIdNum());
        // the server reads the birth date off the ID number as 1988/8/8; the app sends it as yyyyMMdd
        assertEquals("19880808", card.getBirth());
        assertEquals("男", card.getSex());
        // The validity 2020.01.01-2040.01.01 arrives with its dots removed, each date as yyyyMMdd.
        assertEquals("20200101-20400101", card.getValidDate());
        // The front photo's local path is filled in on the model as well.
        assertNotNull(card.getFrontNativePath());
    }

    @Test
    public void anExpiredCardIsNotUploaded() {
        final IdCardModel[] uploaded = new IdCardModel[1];
        OcrEventManager.setOnUploadIDCardListener(model -> uploaded[0] = model);
        OcrActivity ocr = openUploadScreen();
        recognise(ocr, R.id.frontFullImageView, FRONT);
        // This validity ended in 2020, so the check on submit rejects the card and the listener is
        // never called.
        recognise(ocr, R.id.backFullImageView, "Authority", "北京市公安局东城分局", "ValidDate", "2000.01.01-2020.01.01");

        ClickDebounce.reset();
        ocr.findViewById(R.id.idCardReturn).performClick();
        // No server answer is awaited here; idling the main looper is enough for the rejection's
        // toast to appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的证件信息已过期，请更新后重新上传。", ShadowToast.getTextOfLatestToast());
        assertFalse(ocr.isFinishing());
        assertEquals(null, uploaded[0]);
        // The listener is cleared so this test's holder is not called later.
        OcrEventManager.setOnUploadIDCardListener(null);
    }

    @Test
    public void anUnreadableBackLeavesTheUploadClosed() {
        OcrActivity ocr = openUploadScreen();
        recognise(ocr, R.id.frontFullImageView, FRONT);
        // a photo of the wrong side: no validity on it
        recognise(ocr, R.id.backFullImageView, "Name", "赵示例");
        assertEquals("未识别到证件国徽面，请重新拍摄", ShadowToast.getTextOfLatestToast());
        assertFalse(ocr.findViewById(R.id.idCardReturn).isEnabled());
    }

    /** The camera gets its output as a content:// Uri of the app's FileProvider; the photo it writes there is recognised. */
    @Test
    public void aCardPhotographedWithTheCameraIsRecognised() throws IOException {
        OcrActivity ocr = openUploadScreen();
        // The dialog seen before the tap is kept so recognised() can tell the new loading dialog
        // apart from it.
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowActivity.IntentForResult camera = choose(ocr, R.id.frontFullImageView, "拍照上传");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // The authority is compared with the app's file_provider string resource.
        assertEquals(ocr.getString(R.string.file_provider), output.getAuthority());
        // the camera writes the photo (the stream closes the descriptor: ParcelFileDescriptor.close needs --add-opens java.base/java.io)
        try (OutputStream photo = new FileOutputStream(ocr.getContentResolver().openFileDescriptor(output, "w").getFileDescriptor())) {
            Files.copy(cardPhoto(ocr, FRONT).toPath(), photo);
        }
        // The camera result carries no data, so the activity can find the photo only through the
        // output Uri it handed out.
        shadowOf(ocr).receiveResult(camera.intent, Activity.RESULT_OK, null);
        recognised(before);
        recognise(ocr, R.id.backFullImageView, "Authority", "北京市公安局东城分局", "ValidDate", "2020.01.01-2040.01.01");
        assertTrue(ocr.findViewById(R.id.idCardReturn).isEnabled());
    }

    /**
     * Starts the upload screen the way the app does, from a throwaway activity. It checks that the
     * launch names OcrActivity, then builds the screen from that same intent so its extras are
     * kept.
     */
    private static OcrActivity openUploadScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startToIdCardUploadActivity(from, 1);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OcrActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(OcrActivity.class, opened).setup().get();
    }

    /**
     * Taps a side, picks "照片图库" in the sheet, hands the album's photo back, and waits until the
     * loading dialog of the recognition request has come and gone.
     */
    private static void recognise(OcrActivity ocr, int side, String... cardText) {
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowActivity.IntentForResult pick = choose(ocr, side, "照片图库");
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(ocr).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(cardPhoto(ocr, cardText))));
        recognised(before);
    }

    /** Taps a side, picks the action in the sheet and returns the activity it started. */
    private static ShadowActivity.IntentForResult choose(OcrActivity ocr, int side, String action) {
        ClickDebounce.reset();
        ocr.findViewById(side).performClick();
        // The sheet is a popup window shown through the main looper, so the looper is idled before
        // the popup is read.
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View item = withText(sheet, action);
        assertNotNull(action, item);
        item.performClick();
        // Idling again lets the chosen item start its activity, which the shadow records so a
        // result can be returned to it.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(ocr).getNextStartedActivityForResult();
    }

    /** Waits until the loading dialog of the recognition request has come and gone. */
    private static void recognised(Dialog before) {
        // The wait ends only once a dialog other than the one seen before has appeared and been
        // dismissed; a dialog still showing means the request is still running.
        Await.until("recognition answer", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest != before && !latest.isShowing();
        });
    }

    /**
     * Depth-first search, in child order, for the first TextView whose text equals the given text,
     * returning null when none does. contentEquals also matches styled CharSequence text.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small grey 86x54 PNG carrying the card's printed text as iTXt chunks (key, value pairs). */
    private static File cardPhoto(Activity activity, String... cardText) {
        int width = 86;
        int height = 54;
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // The PNG signature comes first, then chunks in the order the format requires: IHDR,
            // the text chunks, IDAT, IEND.
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(header);
            out.writeInt(width);
            out.writeInt(height);
            // After width and height come bit depth 8, colour type 2 (RGB), and zero for
            // compression, filter and interlace.
            out.write(new byte[]{8, 2, 0, 0, 0});
            chunk(png, "IHDR", header.toByteArray());
            for (int i = 0; i + 1 < cardText.length; i += 2) {
                ByteArrayOutputStream text = new ByteArrayOutputStream();
                // iTXt layout: Latin-1 keyword and its zero terminator, compression flag 0, method
                // 0, then an empty language tag and an empty translated keyword, each ended by
                // zero (five zero bytes in all), then the UTF-8 text.
                text.write(cardText[i].getBytes(StandardCharsets.ISO_8859_1));
                text.write(new byte[]{0, 0, 0, 0, 0});
                text.write(cardText[i + 1].getBytes(StandardCharsets.UTF_8));
                chunk(png, "iTXt", text.toByteArray());
            }
            // Each scanline is one filter byte plus three bytes per pixel: 1 + 86 * 3 = 259 bytes,
            // and 54 rows give 13986 bytes.
            byte[] rows = new byte[height * (1 + width * 3)];
            for (int i = 0; i < rows.length; i++) {
                // Indices that are multiples of 259 are row starts and get filter type 0; every
                // other byte is the grey level 0xc0.
                rows[i] = i % (1 + width * 3) == 0 ? 0 : (byte) 0xc0;
            }
            Deflater deflater = new Deflater();
            deflater.setInput(rows);
            deflater.finish();
            byte[] buffer = new byte[rows.length + 64];
            // size is the count of compressed bytes written, and only those are copied into IDAT.
            int size = deflater.deflate(buffer);
            byte[] idat = new byte[size];
            System.arraycopy(buffer, 0, idat, 0, size);
            chunk(png, "IDAT", idat);
            chunk(png, "IEND", new byte[0]);
            // The photo goes into the activity's cache directory under a unique temp name, so each
            // call gives a new file.
            File file = File.createTempFile("card", ".png", activity.getCacheDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(png.toByteArray());
            }
            return file;
        } catch (IOException e) {
            // IO failures turn into test failures.
            throw new AssertionError(e);
        }
    }

    /**
     * Chunk framing: big-endian data length, the four-byte type, the data, then the CRC-32 of type
     * and data (not of the length), written as its low 32 bits.
     */
    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        out.writeInt(data.length);
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
