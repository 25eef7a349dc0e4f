/*
 * Replaces MainApplication.onCreate with the steps that precede the check, then calls the private
 * initApp through reflection. The static fields are written through reflection too. Any reflective
 * failure becomes an IllegalStateException, so a renamed field or method makes application start
 * fail instead of leaving the app half set up.
 */
package com.belvitix.fund.testing;

import android.content.Context;

import com.belvitix.fund.MainApplication;

import butterknife.internal.ClickDebounce;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app as it runs once its integrity check has passed: tests begin behind the check. The check
 * itself stays in force and is tested by AppStartTest with the real MainApplication. This sets what
 * MainApplication.onCreate sets before its check, loads the native library as the check does, points the app's own server setting
 * (SharedPreferences "setting", key "server_address") at the stand-in server when one runs, and
 * then runs MainApplication's own set-up (initApp).
 */
public class BehindCheckApp extends MainApplication {

    @Override
    public void onCreate() {
        try {
            set("sApplicationContext", getApplicationContext());
            set("sApplicationInstance", this);
            // What PYTNdkManager.init does before the check itself: the native library is loaded.
            System.loadLibrary("fundndk");
            // Servers.backEnd sets this property. When no server has been started, the saved
            // setting is left as it is. commit writes synchronously, so the address is stored
            // before initApp runs.
            String address = System.getProperty(Servers.ADDRESS_PROPERTY);
            if (address != null) {
                getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("server_address", address).commit();
            }
            // ButterKnife's click debounce is re-armed by a runnable on the main looper, which a test
            // that ends right after a click leaves unrun.
            ClickDebounce.reset();
            Method initApp = MainApplication.class.getDeclaredMethod("initApp");
            initApp.setAccessible(true);
            initApp.invoke(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Both fields are static, so null is passed as the instance.
     */
    private void set(String name, Object value) throws ReflectiveOperationException {
        Field field = MainApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
