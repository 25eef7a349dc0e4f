// Stand-in for the QQ open SDK (com.tencent.tauth), not served by any registry:
// only the members this app calls, written from its callers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares through the installed QQ client: the share is handed to QQ as an ACTION_SEND intent
 * built from the app's parameters, and the listener hears the outcome of that hand-over.
 */
public class Tencent {

    static final String QQ_PACKAGE = "com.tencent.mobileqq";
    static final int ERROR_NOT_INSTALLED = -6;
    static final int ERROR_START_FAILED = -4;

    private static boolean permissionGranted;

    private final String appId;
    private final Context context;
    private final String authorities;

    private Tencent(String appId, Context context, String authorities) {
        this.appId = appId;
        this.context = context;
        this.authorities = authorities;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        if (context == null) {
            return null;
        }
        return new Tencent(appId, context.getApplicationContext(), authorities);
    }

    public boolean isQQInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * req_type 1 shares title/summary/targetUrl (and imageUrl) as text; req_type 5 shares the
     * local image at imageLocalUrl.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (!isQQInstalled(activity)) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null));
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(QQ_PACKAGE);
        int reqType = params.getInt("req_type", 1);
        if (reqType == 5) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + params.getString("imageLocalUrl")));
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
            String summary = params.getString("summary");
            String targetUrl = params.getString("targetUrl");
            intent.putExtra(Intent.EXTRA_TEXT, (summary == null ? "" : summary + "\n") + (targetUrl == null ? "" : targetUrl));
        }
        intent.putExtra("appId", appId);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_START_FAILED, e.getMessage(), null));
            }
            return;
        }
        if (listener != null) {
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
                response.put("req_type", reqType);
            } catch (JSONException ignored) {
            }
            listener.onComplete(response);
        }
    }
}
