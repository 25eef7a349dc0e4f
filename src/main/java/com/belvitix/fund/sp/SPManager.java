/*
 * Hands out one shared CommonPreferences, built on first call from the application's private
 * "Common" preferences file.
 */
package com.belvitix.fund.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvitix.fund.MainApplication;

public class SPManager {
    private static CommonPreferences sCommonPreferences;

    public static CommonPreferences get() {
        if (sCommonPreferences == null) {
            // The second null check under the class lock keeps two threads racing on the first
            // call from building two instances.
            synchronized (SPManager.class) {
                if (sCommonPreferences == null) {
                    SharedPreferences sp = MainApplication.getAppContext().getSharedPreferences("Common", Context.MODE_PRIVATE);
                    sCommonPreferences = new CommonPreferencesImpl(sp);
                }
            }
        }
        return sCommonPreferences;
    }
}
