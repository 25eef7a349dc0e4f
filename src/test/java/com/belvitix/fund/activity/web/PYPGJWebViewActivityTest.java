/*
 * Tests the planner shop web screen and the QR card page. shopWatchingClipboard starts the shop
 * the way the app does and builds the activity from the captured intent. It then calls the page's
 * "pyt" JavaScript interface with function 24 directly, since Robolectric's web view runs no page
 * script. Next it drains the main looper and pending fragment transactions, so any dialog the call
 * posts is attached before the test looks. The clipboard is seeded before the shop opens. The
 * tests check whether a share offer appears, what the preview loads, the bar colours, and that the
 * QR bitmap decodes back to the card address.
 */
package com.belvitix.fund.activity.web;

import static com.belvitix.fund.testing.Starts.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.belvitix.fund.R;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.activity.PYNormalNoBarActivity;
import com.belvitix.fund.api.manager.SignedIn;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.testing.Await;
import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.testing.Servers;
import com.belvitix.fund.widget.webview.PYJSApi;
import com.belvitix.fund.widget.webview.PYX5WebView;
import com.belvitix.lib.net.client.VolleyManager;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 44: the planner shop offers a copied WeChat article for sharing; the planner's QR card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class PYPGJWebViewActivityTest {
    /**
     * Tests append a query string to this address and expect the offer to show the whole text
     * unchanged.
     */
    private static final String ARTICLE = "https://mp.weixin.qq.com/s/Ab3dEf9GhIjK";

    @BeforeClass
    public static void server() {
        Servers.backEnd();
    }

    /**
     * Writes to the application's clipboard; it must run before shopWatchingClipboard, which is
     * when the shop reads it.
     */
    private static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("copied", text));
    }

    /** The shop's home page ("/#/shop"), once the page has asked the app to watch the clipboard. */
    private static PYPGJWebViewActivity shopWatchingClipboard() {
        return shopWatchingClipboard(Servers.backEnd().getAddress() + "/fundmobile/h5/mall/#/shop");
    }

    /**
     * Launching from a plain activity and taking the recorded intent checks that
     * startToPGJWebViewActivity builds an intent this activity accepts.
     */
    private static PYPGJWebViewActivity shopWatchingClipboard(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PYPGJWebViewActivity.Option option = new PYPGJWebViewActivity.Option();
        option.setUrl(url);
        option.setTitle("我的微店");
        ActivityLauncher.startToPGJWebViewActivity(from, option);
        Intent opened = nextStarted(PYPGJWebViewActivity.class);
        PYPGJWebViewActivity shop = Robolectric.buildActivity(PYPGJWebViewActivity.class, opened).setup().get();
        PYX5WebView web = shop.findViewById(R.id.web_view);
        // Robolectric's shadow exposes the object the activity registered under "pyt"; calling it
        // plays the part of the page's own script.
        PYJSApi api = (PYJSApi) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("pyt");
        api.appFunction("{\"functionId\":\"24\"}");
        // The interface call posts its work to the main thread. Idling the looper runs it, and
        // executePendingTransactions attaches any dialog fragment it committed, so
        // findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        shop.getFragmentManager().executePendingTransactions();
        return shop;
    }

    @Test
    public void aCopiedWeChatArticleIsOfferedAndPreviewedOnTheSharePage() {
        SignedIn.as("13800000001", "demo1234");
        copy(ARTICLE + "?from=timeline");
        PYPGJWebViewActivity shop = shopWatchingClipboard();
        assertEquals(Color.WHITE, ((TextView) shop.findViewById(R.id.tv_title)).getCurrentTextColor());
        // Every colour stop of the gradient must give white text a contrast ratio of at least 4.5
        // to 1, so both ends and any middle stop are covered.
        for (int gold : ((GradientDrawable) shop.findViewById(R.id.rl_title).getBackground()).getColors()) {
            assertTrue("white reads on the gold bar", ColorUtils.calculateContrast(Color.WHITE, gold) >= 4.5);
        }
        DialogFragment offer = (DialogFragment) shop.getFragmentManager().findFragmentByTag("PYShareWeChatUrlDialog");
        assertNotNull("share offer", offer);
        TextView link = offer.getView().findViewById(R.id.tv_link);
        assertEquals(ARTICLE + "?from=timeline", link.getText().toString());

        offer.getView().findViewById(R.id.tv_preview).performClick();
        // Previewing starts the plain web screen; its loaded address must name the share page and
        // still contain the article host.
        Intent preview = nextStarted(PYWebViewActivity.class);
        PYWebViewActivity page = Robolectric.buildActivity(PYWebViewActivity.class, preview).setup().get();
        PYX5WebView web = page.findViewById(R.id.web_view);
        String loaded = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("shareWeChatArticle.html") && loaded.contains("mp.weixin.qq.com"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is still present after the preview, but its text is empty.
        assertEquals("the offered link is taken off the clipboard", "",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aLinkOfAnotherSiteIsNotOffered() {
        SignedIn.as("13800000001", "demo1234");
        // The article host appears here only inside the query, so a plain substring test on the
        // whole text would wrongly accept this link.
        copy("https://news.example/article?ref=mp.weixin.qq.com");
        PYPGJWebViewActivity shop = shopWatchingClipboard();
        assertNull(shop.getFragmentManager().findFragmentByTag("PYShareWeChatUrlDialog"));
    }

    /** The shop opened on its own address (the app's link with the session token) gets the plain white bars. */
    @Test
    public void theShopOnItsOwnAddressHasWhiteBars() {
        SignedIn.as("13800000001", "demo1234");
        // The address is built the way the app builds its own shop link, with the cookie token
        // held for the login request's URL.
        PYPGJWebViewActivity shop = shopWatchingClipboard(HttpUrlUtil.URL_H5_MY_NET_MALL(
                VolleyManager.INSTANCE.getCookieToken(HttpUrlUtil.loginDo())));
        ColorDrawable bar = (ColorDrawable) shop.findViewById(R.id.py_statusbar_placeholder).getBackground();
        assertEquals(Color.WHITE, bar.getColor());
    }

    @Test
    public void theQrCardCarriesTheLinkAndTheOwnersName() throws Exception {
        SignedIn.as("13800000001", "demo1234");
        // The card page reads this url from the bundle passed under "bundle", and the fragment
        // number chooses the page inside PYNormalNoBarActivity.
        String card = Servers.backEnd().getAddress() + "/fundmobile/h5/invite.html?rcode=R10001";
        Bundle bundle = new Bundle();
        bundle.putString("url", card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PYNormalNoBarActivity.class)
                .putExtra("fragment", 921).putExtra("bundle", bundle);
        Activity activity = Robolectric.buildActivity(PYNormalNoBarActivity.class, intent).setup().get();
        assertEquals("张示例的二维码", ((TextView) activity.findViewById(R.id.tv_ewm_title)).getText().toString());
        ImageView code = activity.findViewById(R.id.iv_ewm);
        // The image is set only after setup, so the test waits for a bitmap drawable before
        // reading pixels.
        Await.until("QR image", () -> code.getDrawable() instanceof BitmapDrawable);

        // read it as a camera would: the transparent ground shows white, with a white border around
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // A 40-pixel white margin gives the decoder a quiet zone around the code. For a 300 by 300
        // bitmap the padded image is 380 by 380, and source pixel (0,0) lands at index 40 * 380 +
        // 40 = 15240.
        int border = 40;
        int[] seen = new int[(w + 2 * border) * (h + 2 * border)];
        java.util.Arrays.fill(seen, Color.WHITE);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                // Fully transparent pixels become white, as they look over a white screen; any
                // other pixel is copied unchanged.
                seen[(y + border) * (w + 2 * border) + x + border] = Color.alpha(p) == 0 ? Color.WHITE : p;
            }
        }
        // PURE_BARCODE tells the reader the image holds only the code on a plain ground. The
        // decoded text must equal the card address exactly.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w + 2 * border, h + 2 * border, seen))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(card, read);
    }
}
