/*
 * Process-wide holder for one Typeface that it applies to TextViews. get() creates the single
 * instance on first use with the application context, through double-checked locking in init.
 * mTypeface starts null and is set only from outside, so until a caller assigns it, setCustomFont
 * leaves views as they are.
 */
package com.belvitix.lib.manager;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.belvitix.lib.base.AppContext;

public class FontManager {

    private static volatile FontManager instance;

    public static FontManager get() {
        if (instance == null) {
            init(AppContext.getAppContext());
        }
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (FontManager.class) {
                if (instance == null) {
                    instance = new FontManager(context);
                }
            }
        }
    }

    /* Font */
    public Typeface mTypeface = null;

    private FontManager(Context context) {
    }

    public void setCustomFont(TextView... tvs) {
        for (TextView tv : tvs) {
            if (tv != null) {
                setCustomFont(tv);
            }
        }
    }

    public void setCustomFont(TextView tv) {
        if (mTypeface != null && tv != null) {
            tv.setTypeface(mTypeface);
        }
    }

    public Typeface getTypeface() {
        return (mTypeface != null) ? mTypeface : null;
    }
}
