/*
 * Shows or hides the soft keyboard. open focuses an EditText and shows the keyboard after a short
 * delay. The two close overloads hide it through an activity's root view or through any view's
 * window.
 */
package com.belvitix.fund.utils;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belvitix.lib.utils.LogHelper;

public class KeyBoardUtil {
    /**
     * 打开键盘
     *
     * @param primaryTextField 输入框
     */
    public static void open(final EditText primaryTextField) {
        if (primaryTextField != null) {
            // The 200 ms delay lets the field be attached and laid out before it is focused; the
            // Runnable holds the field until then.
            primaryTextField.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A synthetic tap, down then up at the field's top-left corner, lets the
                    // EditText take focus the way a user tap does before the keyboard is asked
                    // for.
                    primaryTextField.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0));
                    primaryTextField.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0));
                    InputMethodManager imm = (InputMethodManager) primaryTextField.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.showSoftInput(primaryTextField, InputMethodManager.SHOW_IMPLICIT);
                    }
                    if (primaryTextField.getText() != null) {
                        String mStart = primaryTextField.getText().toString();
                        if (!TextUtils.isEmpty(mStart)) {
                            // Moves the cursor to the end of any existing text.
                            primaryTextField.setSelection(mStart.length());
                        }
                    }
                }
            }, 200);
        }
    }

    /**
     * 关闭键盘
     *
     * @param act 当前页面
     */
    public static void close(Activity act) {
        if (act == null) return;
        View view = act.getWindow().getDecorView().getRootView();
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.trace(19, e);
            return;
        }
    }


    public static void close(View child) {
        try {
            // A null child throws inside the try and is only logged; flag 0 hides the keyboard
            // however it was shown.
            InputMethodManager imm = (InputMethodManager) child.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(child.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.trace(19, e);
            return;
        }
    }
}
