// Stand-in for the Qiyu (NetEase) customer-service SDK (com.qiyukf), not served by any registry:
// only the members this app calls, written from its callers.
package com.qiyukf.uikit.session.activity;

import android.app.Activity;

/**
 * One of the SDK's own screens; the app names it only to leave it out of its page tracking.
 */
public class WatchVideoActivity extends Activity {
}
