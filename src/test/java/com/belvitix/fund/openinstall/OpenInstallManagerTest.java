/*
 * Checks that OpenInstallManager reports nothing until init and afterwards parses a wake-up link.
 * The same listener objects collect results into one-element arrays and a map, so each call's
 * output can be read after the main looper is idled. After the wake-up, getInstall must return the
 * link's channel and parameters, which shows the wake-up data is also kept as install data.
 */
package com.belvitix.fund.openinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belvitix.fund.testing.BehindCheckApp;
import com.belvitix.fund.util.SettingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** Job 59 (attribution): a promotion link that opens the app gives its channel and bound data, kept as the install data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BehindCheckApp.class)
public class OpenInstallManagerTest {

    @Test
    public void wakeUpLinkGivesChannelAndBindDataOnlyAfterInit() {
        Application app = RuntimeEnvironment.getApplication();
        // One-element arrays let the listeners write results the test can read, since captured
        // locals must be effectively final.
        final String[] error = new String[1];
        final Map<String, String> got = new HashMap<>();
        final String[] channel = new String[1];
        OpenInstallManager.OnGetInstallDataListener install = new OpenInstallManager.OnGetInstallDataListener() {
            @Override
            public void onGet(String channelCode, Map<String, String> paramsMap) {
                channel[0] = channelCode;
                got.putAll(paramsMap);
            }

            @Override
            public void onError(String msg) {
                error[0] = msg;
            }
        };
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.example/app/open?channelCode=wx_article_01&inviter=R12345"));

        // before the privacy consent (MainPrivacyManager.initSDKs) nothing is read
        OpenInstallManager.getInstall(install);
        // Before init the error arrives at once, with no looper idle needed.
        assertEquals("Not Initialized", error[0]);

        OpenInstallManager.init(app);
        OpenInstallManager.getWakeUp(link, (channelCode, paramsMap) -> {
            channel[0] = channelCode;
            got.putAll(paramsMap);
        });
        // Results are posted to the main looper, and idling runs them before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wx_article_01", channel[0]);
        assertEquals("R12345", got.get("inviter"));
        // The wake-up channel is also saved in settings.
        assertEquals("wx_article_01", SettingUtil.getOpenInstallWakeupChannelCode());

        // Cleared so that the following getInstall has to supply the values itself.
        channel[0] = null;
        got.clear();
        OpenInstallManager.getInstall(install);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wx_article_01", channel[0]);
        assertEquals("R12345", got.get("inviter"));

        // Unparseable bind data gives an empty map, not an exception.
        assertTrue(OpenInstallManager.parseBindData("not json").isEmpty());
    }
}
