/*
 * A foreground service that owns the debug overlay's lifetime. On O and later it creates a
 * notification channel and calls startForeground, and each start command asks WindowHelper to show
 * the windows, passing itself as the permission callback. Destroying the service dismisses the
 * windows. Without overlay permission it shows a dialog on the app's top activity whose positive
 * button starts the device-specific permission request.
 */
package com.belvitix.fund.dev.window;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.belvitix.fund.MainApplication;
import com.belvitix.fund.dev.rom.RomUtils;
import com.belvitix.fund.widget.dialog.DialogButtonClickListener;
import com.belvitix.fund.widget.dialog.PYAlertDialog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class WindowService extends Service implements WindowHelper.OnPermissionListener {

    @Override
    public void onCreate() {
        super.onCreate();

        // From O on, a notification needs a channel, and this service runs in the foreground with
        // a notification whose title and text are empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "pyfund_log_cat";
            String CHANNEL_ONE_NAME = "日志悬浮窗已启动";
            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification notification = new NotificationCompat.Builder(this, CHANNEL_ONE_ID)
                    .setContentTitle("")
                    .setContentText("")
                    .build();
            // startForeground does not accept an id of 0, so 1 is used.
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated starts are harmless, since showWindow returns early while the windows exist.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // 判断权限并显示窗口
        WindowHelper.getInstance().showPermissionWindow(this, this);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bubble disappears at once and the other windows after the delete view's closing
        // animation.
        WindowHelper.getInstance().dismissWindow();
    }

    @Override
    public void showPermissionDialog() {
        // The dialog needs an activity. With none on top, nothing is shown and the windows stay
        // closed.
        final Activity act = MainApplication.getInstance().getTopActivity();
        if (act != null) {
            PYAlertDialog.create(act, "悬浮窗权限", "您的手机没有授予悬浮窗权限，请开启后再试", 18, new DialogButtonClickListener() {
                @Override
                public boolean onPositiveClicked() {
                    applyPermission(act);
                    return true;
                }

                @Override
                public boolean onNegativeClicked() {
                    return true;
                }
            }).setPositiveText("现在去开启").show();
        }
    }

    /**
     * Hands the device-specific permission request to RomUtils, using the given activity.
     */
    private void applyPermission(Activity activity) {
        RomUtils.applyPermission(activity, new RomUtils.OnSuspensionPermissionListener() {
        });
    }
}
