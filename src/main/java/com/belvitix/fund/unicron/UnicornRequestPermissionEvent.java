/*
 * Handles the SDK's permission event. The payload becomes a list of names, the names already
 * granted are dropped, and then the callback is told of success or the hosting Activity is asked
 * for the rest.
 */
package com.belvitix.fund.unicron;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 七鱼申请权限事件
 * The event carries the permissions the service page needs (a list or an array of names). When
 * all are granted the SDK is told to go on; otherwise the missing ones are asked for.
 */
public class UnicornRequestPermissionEvent implements UnicornEventBase {

    private static final int REQUEST_CODE = 0x5;

    @Override
    public void onEvent(Object event, Context context, EventCallback callback) {
        List<String> permissions = new ArrayList<>();
        // Any other payload type gives an empty list, which counts as all granted and succeeds at
        // once; list items that are not strings are skipped.
        if (event instanceof String[]) {
            permissions.addAll(Arrays.asList((String[]) event));
        } else if (event instanceof List) {
            for (Object item : (List<?>) event) {
                if (item instanceof String) {
                    permissions.add((String) item);
                }
            }
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Without a context nothing can be checked, so every permission counts as missing.
            if (context == null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                // The event object goes back to the SDK unchanged.
                callback.onProcessEventSuccess(event);
            }
            return;
        }
        if (context instanceof Activity) {
            // The request carries this class's REQUEST_CODE, which the Activity sees in its
            // permission result callback.
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
