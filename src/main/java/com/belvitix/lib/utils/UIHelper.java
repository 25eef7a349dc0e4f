/*
 * Static UI helpers for colors, toasts, view detachment and alpha, and image-button tinting.
 * Toasts always use the application context, and toast(String) is the single place that filters
 * out messages not to be shown. toastSafely routes calls from background threads to the main
 * looper. Color helpers work on packed ARGB ints, splitting and rebuilding channels through
 * android.graphics.Color.
 */
package com.belvitix.lib.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.belvitix.lib.base.AppContext;

public class UIHelper {

    public static int getColor(int resid) {
        try {
            return ContextCompat.getColor(AppContext.getAppContext(), resid);
        } catch (Exception e) {
            // A missing resource gives 0, which is the packed value of fully transparent black.
            return 0;
        }
    }

    public static void clearImageViewMemory(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        // Dropping the bitmap reference lets the image memory be reclaimed once nothing else holds
        // it.
        imageView.setImageBitmap(null);
    }

    public static View cleanView(View view) {
        if (view == null)
            return null;

        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeViewInLayout(view);
        }

        return view;
    }

    private static Toast mToast;

    public static void toast(int msg) {
        // The resource id is resolved to text first, so it passes through the same filtering as
        // string messages.
        toast(StringUtil.getString(msg));
    }

    public static void toastAPIError() {
        toast("哎呀~似乎网络在开小差，请稍后再试哦！");
    }

    public static void toast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Skips the sentinel "no-show-toast" and the text "null" in any letter case, so
            // stringified null values never reach the user.
            if (!"no-show-toast".equals(msg) && !msg.toLowerCase().equals("null")) {
                Toast.makeText(AppContext.getAppContext(), msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static void toastSafely(final String msg) {
        // On the main thread the toast shows at once; otherwise it is posted to the main looper
        // and shown later.
        if (android.os.Looper.getMainLooper() == android.os.Looper.myLooper()) {
            toast(msg);
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
        }
    }

    public static int gradientColor(float fraction, int startColor, int endColor) {
        int startR = Color.red(startColor);
        int startB = Color.blue(startColor);
        int startG = Color.green(startColor);
        int startA = Color.alpha(startColor);
        int endR = Color.red(endColor);
        int endB = Color.blue(endColor);
        int endG = Color.green(endColor);
        int endA = Color.alpha(endColor);
        // Each channel is interpolated linearly and truncated: fraction 0.5 from red 0 to 255
        // gives 0 + 127.5 = 127. Fraction is not clamped to 0..1.
        int nowR = (int) (startR + fraction * (endR - startR));
        int nowB = (int) (startB + fraction * (endB - startB));
        int nowG = (int) (startG + fraction * (endG - startG));
        int nowA = (int) (startA + fraction * (endA - startA));
        return Color.argb(nowA, nowR, nowG, nowB);
    }

    public static void setAlphaAllView(View view, int alpha) {
        if (view == null) {
            return;
        }
        Drawable mDrawable = view.getBackground();
        if (mDrawable != null) {
            // mutate() gives this view its own drawable state, so views sharing the same
            // background resource keep their alpha.
            mDrawable.mutate().setAlpha(alpha);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                // Recurses into every descendant; only background drawables change, not the views'
                // own alpha.
                setAlphaAllView(childView, alpha);
            }
        }
    }

    public static void setAlphaView(View view, int alpha) {
        LogHelper.trace("alpha:" + alpha);
        if (view == null) {
            return;
        }
        Drawable mDrawable = view.getBackground();
        if (mDrawable != null) {
            mDrawable.mutate().setAlpha(alpha);
        }
        // Maps the 0..255 scale to 0..1, e.g. 128 becomes about 0.502; this stacks with the
        // background alpha set above.
        view.setAlpha(alpha / 255.0f);
    }

    public static void setImageButtonColorFilterWhite(ImageButton btn) {
        int white = Color.argb(255, 255, 255, 255);
        btn.setColorFilter(white);
    }

    public static void setImageButtonColorFilterBlue(ImageButton btn) {
        // Opaque blue with RGB 51, 86, 217.
        int blue = Color.argb(255, 51, 86, 217);
        btn.setColorFilter(blue);
    }

    public static void setImageButtonColor(ImageButton btn, String colorStr) {
        if (btn == null) {
            return;
        }
        if (TextUtils.isEmpty(colorStr)) {
            // Null or empty color strings leave the current filter unchanged.
            return;
        }
        int colorFilter = changeStringColorToArgb(colorStr);
        btn.setColorFilter(colorFilter);
    }

    public static int changeStringColorToArgb(String colorStr) {
        if (TextUtils.isEmpty(colorStr)) {
            // Empty input falls back to opaque black instead of parsing.
            int black = Color.argb(255, 0, 0, 0);
            return black;
        }
        // Color.parseColor throws IllegalArgumentException for unknown formats, and that exception
        // reaches the caller.
        int colorToHex16 = Color.parseColor(colorStr);
        // The unsigned shift keeps alpha in 0..255; "#80FF0000" gives A=128, R=255, G=0, B=0, and
        // rebuilding returns the same int that was parsed.
        int A = (colorToHex16 & 0xff000000) >>> 24;
        int R = (colorToHex16 & 0x00ff0000) >> 16;
        int G = (colorToHex16 & 0x0000ff00) >> 8;
        int B = (colorToHex16 & 0x000000ff);
        int colorFilter = Color.argb(A, R, G, B);
        return colorFilter;
    }

}
