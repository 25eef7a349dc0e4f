/*
 * Shows a password-upgrade popup to a logged-in user whose info asks for it, at most once in any
 * 24 hours. showDialog first checks for a live Activity, then calls needShowDialog, then builds
 * the popup and stores the time it was shown, which the next check compares against.
 */
package com.belvitix.fund.manager;

import com.belvitix.fund.api.manager.UserInfoManager;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belvitix.fund.R;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.util.SettingUtil;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

public class PasswordUpgradePopManager {

    public static boolean needShowDialog(){
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if(userInfo == null) return false;
        // 24 * 3600 * 1000L is one day, 86,400,000 ms. The time check passes only when more than
        // that has passed since the stored show time.
        return (System.currentTimeMillis() - SettingUtil.getPasswordUpgradeTime() > 24 * 3600 * 1000L)
                && userInfo.needShowPasswordUpgradeDialog();
    }

    public static void showDialog(Context context){
        // A context that is not an Activity, or a finishing or destroyed activity, is ignored, so
        // the popup is never attached to a window that is closing.
        if(context == null || !(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        if(activity.isDestroyed() || activity.isFinishing()) return;
        if(needShowDialog()){
            QuickPopupBuilder
                    .with(context)
                    .contentView(R.layout.dialog_alert_password_upgrade)
                    .config(new QuickPopupConfig()
                            .withShowAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(true))
                            .withDismissAnimation(SimpleAnimationUtils.getDefaultAlphaAnimation(false))
                            .blurBackground(true)
                            .dismissOnOutSideTouch(false)
                            .withClick(R.id.tv_upgrade, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AppFunctionManager.dispatchToTransactionSet(false);
                                }
                            }, true)
                            .withClick(R.id.tv_cancel, null, true))
                    .show();
            // The time is stored right after show() and before any button is tapped, so cancelling
            // also delays the next popup by a day.
            SettingUtil.setPasswordUpgradeTime();
        }
    }

}
