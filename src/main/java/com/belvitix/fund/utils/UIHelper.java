/*
 * Toast and view helpers that resolve resources through the application context and send toasts to
 * the main thread when called from another thread.
 */
package com.belvitix.fund.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.belvitix.lib.base.AppContext;

public class UIHelper {

    public static int getColor(@ColorRes int color){
        try{
            return ContextCompat.getColor(AppContext.getAppContext(), color);
        }catch (Exception e){
            // An unresolved id returns 0, which as an ARGB color is fully transparent.
            return 0;
        }
    }

    /**
     * 从parent移除View,
     */
    public static View cleanView(View view) {
        if (view == null) return null;
        ViewParent parent = view.getParent();
        // removeViewInLayout detaches the view without requesting a new layout pass, and the same
        // view is returned so it can be attached elsewhere.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeViewInLayout(view);
        }
        return view;
    }

    public static void toast(@StringRes int id) {
        // A zero id gives null, which the string overload ignores.
        toast(StringUtil.getString(id));
    }

    public static void toastAPIError(){
        toast("哎呀~似乎网络在开小差，请稍后再试哦！");
    }

    public static void toast(String message) {
        // The sentinel no-show-toast and any casing of null are dropped without a toast.
        if (!TextUtils.isEmpty(message) && !"no-show-toast".equals(message)) {
            if (message.toLowerCase().equals("null")) {
                return;
            }
            Toast.makeText(AppContext.getAppContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 如果需要在子线程中展示Toast需要使用异步展示Toast
     *
     * @param msg toast内容
     */
    public static void toastSafely(final String msg) {

        if (Looper.getMainLooper() == Looper.myLooper()) {
            toast(msg);
        } else {
            // Off the main thread the toast is posted to a main-looper handler, so it shows later
            // and asynchronously.
            Handler md = new Handler(Looper.getMainLooper());
            md.post(new Runnable() {
                @Override
                public void run() {
                    toast(msg);
                }
            });
        }
    }
}
