/*
 * Places a phone call to a configurable number after the hosting BaseActivity obtains the
 * CALL_PHONE permission.
 */
package com.belvitix.fund.util;

import android.content.Intent;
import android.net.Uri;

import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.fund.activity.base.BaseActivity;
import com.belvitix.lib.helper.PermissionHelper;
import com.belvitix.lib.interfaces.OnPermissionGrantListener;

/*
 * 拨打电话工具类
 */
public class CallUtil {

    /**
     * The number is read from a string resource once, at class initialization, so
     * MainApplication's instance must exist before CallUtil is first used.
     */
    private static String phoneNumber = MainApplication.getInstance().getResources().getString(R.string.number_of_service);


    /*
     * 设置需要拨打的电话号，不调用则使用默认电话号
     */
    public static void setPhoneNumber(String phoneNumber) {
        // The new number is static, so it applies to every later call in the process.
        CallUtil.phoneNumber = phoneNumber;
    }


    /*
     *
     * 点击拨打电话控件时调用，参数为根据传入不同的页面对应不同的 context
     */
    public static void makeCall(final BaseActivity baseActivity) {
        // If the permission is denied, nothing happens and no call is placed.
        baseActivity.requestPermission(new OnPermissionGrantListener() {
            @Override
            public void onPermissionsDenied(PermissionHelper.Permission... denied) {

            }

            // ACTION_CALL dials directly instead of opening the dialer, which is why the
            // permission is required.
            @Override
            public void onPermissionGranted(PermissionHelper.Permission... granted) {
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phoneNumber)
                );
                baseActivity.startActivity(intent);
            }
        }, PermissionHelper.Permission.CALL_PHONE);
    }
}
