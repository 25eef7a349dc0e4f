/*
 * Launch activity that gates startup on privacy consent. If it is brought to front in a running
 * task, it forwards any link in its intent through the event bus and closes. Otherwise it checks
 * the app signature and then shows the consent layout, or, when consent is already stored, runs
 * continueSetup and continueLaunch at once. The layout's accept callback runs the same two steps,
 * and continueLaunch starts MainActivity and finishes this screen.
 */
package com.belvitix.fund;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.orhanobut.logger.Logger;
import com.belvitix.fund.event.LinkEvent;
import com.belvitix.fund.openinstall.OpenInstallManager;
import com.belvitix.fund.sensors.SensorsTracker;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.encry.MD5Util;

import java.util.Map;

public class MainPrivacyActivity extends AppCompatActivity {


    private MainPrivacyLayout layoutPrivacy;

    private Activity mActivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // An existing task was resumed, so the link is posted as a LinkEvent instead of starting
        // the launch flow again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                Uri data = intent.getData();
                if (data != null) {
                    EventBusUtil.post(new LinkEvent(action, data));
                }
            }
            // super.onCreate must run before finishing, or Android throws SuperNotCalledException;
            // passing null drops any saved state.
            super.onCreate(null);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_privacy);
        mActivity = this;

        initViews();
        initOthers();

        BarUtils.transparentStatusBar(getWindow());
        BarUtils.setStatusBarLightMode(this, true);


        // The check runs after the views are set up. If the MD5 of the signature hash differs from
        // the stored digest, the process exits.
        if (!"4bcc0e951a354935c30c77d4b6077216".equals(MD5Util.MD5(String.valueOf(getSignature(this))))) {
            System.exit(0);
            return;
        }

        if (!MainPrivacyManager.getInstance().isUserAgreedPrivacy()) {
            showPrivacyLayout();
        } else {
            continueSetup();
            continueLaunch();
        }

    }


    /**
     * 获取签名
     */
    public static int getSignature(Context ctx) {
        // Joins the character form of every signer signature and returns the String hash of the
        // result; if the package lookup fails, the builder stays empty.
        PackageManager pm = ctx.getPackageManager();
        StringBuilder sb = new StringBuilder();
        try {
            Signature[] signs = pm.getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            for (Signature signature : signs) {
                sb.append(signature.toCharsString());
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sb.toString().hashCode();

    }

    @Nullable
    private Uri getActionViewUri() {
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        final String action = intent.getAction();
        // Only ACTION_VIEW launches pass their data URI on to MainActivity; other launches pass
        // null.
        if (!Intent.ACTION_VIEW.equals(action)) {
            return null;
        }

        return intent.getData();
    }

    private void initViews() {
        layoutPrivacy = findViewById(R.id.layout_privacy);
        layoutPrivacy.setVisibility(View.GONE);
        // Accepting runs the same path as a launch where consent was already given.
        layoutPrivacy.setListener(new MainPrivacyLayout.OnClickListener() {
            @Override
            public void onClickAccept() {
                continueSetup();
                continueLaunch();
            }
        });

    }

    private void initOthers() {
        if (SettingUtil.getFirstOpenApp()) {
            SettingUtil.setKeyFirstOpenApp();
        }
    }

    private void continueSetup() {

        OpenInstallManager.getInstall(new OpenInstallManager.OnGetInstallDataListener() {
            @Override
            public void onGet(String promoCodeFromClipBoard, @NonNull Map<String, String> installDataFromServer) {
                String promoCode = installDataFromServer.get("promoCode");
                Logger.t("MainPrivacyActivity").i("promoCode = %s", promoCode);
            }

            @Override
            public void onError(String s) {
                Logger.t("MainPrivacyActivity").i("getInstall error = %s", s);
            }
        });

        SensorsTracker.appStart();

        // The refresh delivers on the main thread, so it cannot finish before continueLaunch reads
        // the cache during this onCreate. This launch uses what an earlier run stored.
        MainBannerManager.getInstance().refreshCachedBanners();
    }

    private void continueLaunch() {

        // Starts the React context only once consent is stored and it has not started yet.
        MainPrivacyManager.getInstance().initReactContextInBackground();

        String lastBannerJson = MainBannerManager.getInstance().getLatestCachedBannerJson();

        MainActivity.actionStart(mActivity, lastBannerJson, getActionViewUri());

        finishCurrentActivity();
    }

    private void showPrivacyLayout() {
        layoutPrivacy.showWithAnimation();
    }

    private void finishCurrentActivity() {
        finish();
        // Passing 0 for both animations closes this screen without a transition.
        overridePendingTransition(0, 0);
    }
}
