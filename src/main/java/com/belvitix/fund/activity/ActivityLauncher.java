/*
 * Opens the app's screens from one place through static methods that build an Intent or hand off
 * to another router. Most screens that take a typed option go through startWithOption. It stores a
 * BaseActivityOption under the extra "activityOption" and picks startActivity or
 * startActivityForResult from the caller's type and the option's request code. Other methods put
 * named extras on the Intent themselves, call a target screen's own static start method, open an
 * H5 page through PYWebViewLauncher, or hand off to the React Native routers. A null context is
 * mostly dropped without a launch. The only state touched is outside this class: login callbacks
 * registered with LoginListenerManager before the login screen opens, and the user and fund status
 * read from managers when choosing a route.
 */
package com.belvitix.fund.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.belvitix.fund.MainActivity;
import com.belvitix.fund.activity.account.PYGesturesSetupActivity;
import com.belvitix.fund.activity.account.PYLoginActivity;
import com.belvitix.fund.activity.account.PYRegisterActivity;
import com.belvitix.fund.activity.account.PYRegisterNextActivity;
import com.belvitix.fund.activity.account.PYResetPasswordActivity;
import com.belvitix.fund.activity.account.PYSmsLoginActivity;
import com.belvitix.fund.activity.account.PYWeChatBindActivity;
import com.belvitix.fund.activity.account.PYWeChatBindRegisterActivity;
import com.belvitix.fund.activity.account.PYWeChatLoginActivity;
import com.belvitix.fund.activity.base.BaseActivityOption;
import com.belvitix.fund.activity.brokerage.BrokerageBuyResultActivity;
import com.belvitix.fund.activity.brokerage.BrokerageSubscribeResultActivity;
import com.belvitix.fund.activity.brokerage.PYBrokerageBuyActivity;
import com.belvitix.fund.activity.brokerage.PYBrokerageDetailActivity;
import com.belvitix.fund.activity.brokerage.PYBrokerageListActivity;
import com.belvitix.fund.activity.brokerage.PYBrokerageProductIntroActivity;
import com.belvitix.fund.activity.financing.PYFinancingNewsListActivity;
import com.belvitix.fund.activity.financing.PYHoldFundShortDetailActivity;
import com.belvitix.fund.activity.financing.PYSaveMoneyAddPlanActivity;
import com.belvitix.fund.activity.financing.PYSaveMoneyDetailedActivity;
import com.belvitix.fund.activity.financing.PYSaveMoneyHistoryActivity;
import com.belvitix.fund.activity.financing.PYSaveMoneyPlanAddResultActivity;
import com.belvitix.fund.activity.financing.PYSaveMoneyPlanListActivity;
import com.belvitix.fund.activity.financing.PYUseMoneyAddPlanActivity;
import com.belvitix.fund.activity.financing.PYUseMoneyDetailedActivity;
import com.belvitix.fund.activity.financing.PYUseMoneyHistoryActivity;
import com.belvitix.fund.activity.financing.PYUseMoneyPlanAddResultActivity;
import com.belvitix.fund.activity.financing.PYUseMoneyPlanListActivity;
import com.belvitix.fund.activity.fund.FundAipActivity;
import com.belvitix.fund.activity.fund.FundAipListActivity;
import com.belvitix.fund.activity.fund.FundRedeemResultActivity;
import com.belvitix.fund.activity.fund.PYAipToBeProcessedActivity;
import com.belvitix.fund.activity.fund.PYFundAipDetailActivity;
import com.belvitix.fund.activity.fund.PYFundAipPlanActivity;
import com.belvitix.fund.activity.fund.PYFundDetailActivity;
import com.belvitix.fund.activity.fund.PYFundHistoryIncomeActivity;
import com.belvitix.fund.activity.fund.PYFundHistoryNetValueActivity;
import com.belvitix.fund.activity.fund.PYFundListActivity;
import com.belvitix.fund.activity.fund.PYFundMyTillActivity;
import com.belvitix.fund.activity.fund.PYFundNewProductActivity;
import com.belvitix.fund.activity.fund.PYFundProductAnnouncementActivity;
import com.belvitix.fund.activity.fund.PYFundPurchaseCheckActivity;
import com.belvitix.fund.activity.fund.PYFundSubscribeActivity;
import com.belvitix.fund.activity.fund.PYFundTradeItemDetailActivity;
import com.belvitix.fund.activity.fund.PYFundTradeRecordFragment;
import com.belvitix.fund.activity.fund.PYMyIncomeActivity;
import com.belvitix.fund.activity.fund.PYNetListOfFundsActivity;
import com.belvitix.fund.activity.fund.card.CardModifyActivity;
import com.belvitix.fund.activity.fund.card.CardOpenGroupServiceActivity;
import com.belvitix.fund.activity.fund.card.CardPaymentMethodIdModifyActivity;
import com.belvitix.fund.activity.fund.card.CardPhoneModifyActivity;
import com.belvitix.fund.activity.fund.combination.PYFundCombActivity;
import com.belvitix.fund.activity.fund.combination.PYFundCombBuyActivity;
import com.belvitix.fund.activity.fund.combination.PYMyFundCombActivity;
import com.belvitix.fund.activity.fund.index.PYFundAipEditActivity;
import com.belvitix.fund.activity.fund.smartaip.FundSmartAipActivity;
import com.belvitix.fund.activity.fund.smartaip.FundSmartAipDetailActivity;
import com.belvitix.fund.activity.fund.smartaip.FundSmartAipSettingActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollInProcessActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollInSuccessActivity;
import com.belvitix.fund.activity.fund.till.PYQGPRollOutSuccessActivity;
import com.belvitix.fund.activity.fund.till.TradeDetailActivity;
import com.belvitix.fund.activity.fund.till.TradeRecordActivity;
import com.belvitix.fund.activity.fund.yingmi.PYFundAipPlusDetailActivity;
import com.belvitix.fund.activity.fund.yingmi.PYFundGroupBuyConfirmActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundAipActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundAipEditSuccessActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundAipSuccessActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupBuyFail;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupBuySuccess;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupHistoryNetWorthActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupRedeemConfirmActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupRedeemFail;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupRedeemGrayActivity;
import com.belvitix.fund.activity.fund.yingmi.PYYMFundGroupRedeemSuccess;
import com.belvitix.fund.activity.me.cash.PYCashDetailActivity;
import com.belvitix.fund.activity.me.cash.PYTradeDetailFragment;
import com.belvitix.fund.activity.me.information.PYUserInfoActivity;
import com.belvitix.fund.activity.me.message.PYMyMsgNoticeDetailActivity;
import com.belvitix.fund.activity.me.message.PYMyNoticeDetailFragment;
import com.belvitix.fund.activity.ocr.OcrActivity;
import com.belvitix.fund.activity.ocr.OcrForBindCardActivity;
import com.belvitix.fund.activity.services.PYInformationAndNewsActivity;
import com.belvitix.fund.activity.wealth.PYWealthAssetEmptyActivity;
import com.belvitix.fund.activity.web.PYPGJWebViewActivity;
import com.belvitix.fund.activity.web.PYWebViewLauncher;
import com.belvitix.fund.api.manager.FundCheckManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import com.belvitix.fund.api.third.qiyu.QiyuUtil;
import com.belvitix.fund.manager.LoginListenerManager;
import com.belvitix.fund.model.CombinationItem;
import com.belvitix.fund.model.FundAipPlan;
import com.belvitix.fund.model.FundTopic;
import com.belvitix.fund.model.FundTradeItem;
import com.belvitix.fund.model.LoginOption;
import com.belvitix.fund.model.MyIncome;
import com.belvitix.fund.model.UseMoneyPlanListBean;
import com.belvitix.fund.net.http.HttpUrlUtil;
import com.belvitix.fund.rn.RnRouter;
import com.belvitix.fund.rn.RnRouterMain;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.ui.third.h5spanner.TextUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.QuickEntry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * 规定了所有需要使用startActivity跳转的页面
 */
public class ActivityLauncher {
    /**
     * The annotation marks which String the tag parameter of startToMainActivity expects. It has
     * no members and SOURCE retention, so it is dropped at compile time and documents the expected
     * values without checking them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MainActivityTag {
    }

    /**
     * Opens the "assets" group with isNewTask false, so an existing MainActivity in the current
     * task is reused through CLEAR_TOP instead of a fresh task being built.
     */
    public static void startToMainActivity(Context context) {
        startToMainActivity(context, "assets", false);
    }

    /**
     * Turns a numeric tab index into a group name and passes it to the String overload. For
     * example, tag 1 gives "product" and tag 4 gives "mine". Any index outside 0 to 4, such as -1
     * or 7, falls to the default "assets".
     */
    public static void startToMainActivity(Context context, int tag, boolean isNewTask) {
        String groupName;
        switch (tag) {
            case 0:
                groupName = "assets";
                break;
            case 1:
                groupName = "product";
                break;
            case 2:
                groupName = "square";
                break;
            case 3:
                // Tag 3 depends on the logged-in user. The null check on getUserInfo comes first,
                // so with no user info the result is "mine" instead of a NullPointerException.
                // Only a user whose info reports isShopManager gets "planner".
                groupName = (UserInfoManager.get().getUserInfo() != null
                        && UserInfoManager.get().getUserInfo().isShopManager())
                        ? "planner" : "mine";
                break;
            case 4:
                groupName = "mine";
                break;
            default:
                groupName = "assets";
                break;
        }
        startToMainActivity(context, groupName, isNewTask);
    }

    /**
     * The tag is never put on the Intent, so the chosen group does not reach MainActivity
     * from here.
     */
    public static void startToMainActivity(Context context, @MainActivityTag String tag, boolean isNewTask) {
        // A null context returns quietly, so callers never see an exception from here.
        if (!checkContextNotNull(context))
            return;
        // When the caller is already a MainActivity, nothing is started. This avoids stacking or
        // restarting the main screen, and it means calling this from MainActivity itself has no
        // effect.
        if (context instanceof MainActivity)
            return;
        Intent intent = new Intent(context, MainActivity.class);
        // true clears the whole task with NEW_TASK|CLEAR_TASK, leaving MainActivity as its only
        // screen. false uses CLEAR_TOP, which finishes whatever sits above an existing
        // MainActivity in the caller's task. With false the caller should be an Activity, because
        // a non-Activity context needs NEW_TASK to start an activity.
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * 在团队的PYNormalActivity中启动某个Fragment
     */
    public static void startToFragment(Context context, int fragmentType) {
        // PYNormalActivity hosts the fragment chosen by fragmentType. This overload passes no
        // arguments to that fragment.
        if (checkContextNotNull(context))
            PYNormalActivity.start(context, fragmentType);
    }

    /**
     * The bundle is handed unchanged to PYNormalActivity.start, which passes it on to the hosted
     * fragment.
     */
    public static void startToFragment(Context context, int fragmentType, Bundle bundle) {
        if (checkContextNotNull(context))
            PYNormalActivity.start(context, fragmentType, bundle);
    }

    /**
     * This overload is private and is reached from startToBindCardActivity, the one caller that
     * needs a request code. The code is forwarded to PYNormalActivity.start.
     */
    private static void startToFragment(Context context, int fragmentType, Bundle bundle, int requestCode) {
        if (checkContextNotNull(context))
            PYNormalActivity.start(context, fragmentType, bundle, requestCode);
    }

    /**
     * This and the other one-line option launchers skip checkContextNotNull. startWithOption
     * already returns early for null, because null is neither a Context nor a Fragment.
     */
    public static void startToFundAipActivity(Context context, FundAipActivity.FundAipOption option) {
        startWithOption(context, FundAipActivity.class, option);
    }

    /**
     * The call goes straight to the screen's own start method without a null check here, so what a
     * null context does depends on PYFundAipPlusDetailActivity.start.
     */
    public static void startToFundAipPlusDetailActivity(Context context, String fundCode) {
        PYFundAipPlusDetailActivity.start(context, fundCode);
    }

    public static void startToFundSmartAipActivity(Context context, FundSmartAipActivity.FundSmartAipOption option) {
        startWithOption(context, FundSmartAipActivity.class, option);
    }

    public static void startToSmartAipSettingActivity(Context context, FundSmartAipSettingActivity.SmartAipSettingOption option) {
        startWithOption(context, FundSmartAipSettingActivity.class, option);
    }

    public static void startToFundPurchaseCheckActivity(Context context, PYFundPurchaseCheckActivity.PurchaseCheckOption option) {
        startWithOption(context, PYFundPurchaseCheckActivity.class, option);
    }

    /**
     * The null check returns on the same inputs as the instanceof test inside startWithOption, so
     * both paths drop a null context quietly.
     */
    public static void startToRegisterAcitivty(Context context, PYRegisterActivity.RegisterOption option) {
        if (checkContextNotNull(context))
            startWithOption(context, PYRegisterActivity.class, option);
    }

    public static void startToRegisterNextActivity(Context context, PYRegisterNextActivity.RegisterFinalOption option) {
        if (checkContextNotNull(context))
            startWithOption(context, PYRegisterNextActivity.class, option);
    }

    /**
     * Passes a null option on. The two-argument overload replaces it with a new LoginOption before
     * launching.
     */
    public static void startToLoginActivity(Context context) {
        if (checkContextNotNull(context))
            startToLoginActivity(context, null);
    }

    public static void startToSmsLoginActivity(Context context, PYSmsLoginActivity.Option option) {
        startWithOption(context, PYSmsLoginActivity.class, option);
    }

    public static void startToLoginActivity(Context context, LoginOption option) {
        // The default object is needed because the next line calls a setter on the option and
        // would fail on null.
        if (option == null) option = new LoginOption();
        // This sets the flag on the caller's own LoginOption, so a reused option keeps it
        // afterwards. startWithOption reads it and adds FLAG_ACTIVITY_REORDER_TO_FRONT, which
        // brings a login screen already in the task forward instead of opening a second one.
        option.setReorderToFront(true);
        if (checkContextNotNull(context)) {
            //启动登录界面
            if (SettingUtil.getLastLoginType() == 0) {//用户上次登录方式为其他登录 (手机号登录注册)
                // A stored last login type of exactly 0 picks the phone-number login screen. Any
                // other value, for example 1, takes the else branch to WeChat login.
                startToOtherLogin(context, option);
            } else {//微信登录
                startToWeChatLogin(context, option);
            }
        }
    }

    /**
     * The same LoginOption, carrying its reorder flag, is passed to the WeChat login screen
     * through startWithOption.
     */
    public static void startToWeChatLogin(Context context, LoginOption option) {
        if (checkContextNotNull(context))
            startWithOption(context, PYWeChatLoginActivity.class, option);
    }

    public static void startToOtherLogin(Context context, LoginOption option) {
        if (checkContextNotNull(context))
            startWithOption(context, PYLoginActivity.class, option);
    }

    /**
     * 去绑定微信
     */
    public static void gotoBindWeChat(Context context, LoginOption option) {
        // The option reaches PYWeChatBindActivity under "activityOption" like every other
        // startWithOption launch.
        if (checkContextNotNull(context))
            startWithOption(context, PYWeChatBindActivity.class, option);
    }

    /**
     * 去绑定注册微信
     */
    public static void gotoBindRegisterWeChat(Context context, LoginOption option) {
        if (checkContextNotNull(context))
            startWithOption(context, PYWeChatBindRegisterActivity.class, option);
    }

    /**
     * Same as the three-argument form with a null option, which the login path later replaces with
     * a default one.
     */
    public static void startToLoginActivityWithCallback(Context context, LoginListenerManager.Callback callback) {
        startToLoginActivityWithCallback(context, null, callback);
    }

    public static void startToLoginActivityWithCallback(Context context, LoginOption option, LoginListenerManager.Callback callback) {
        if (checkContextNotNull(context)) {
            // The callback is registered before the login screen starts, so it is already in place
            // when login finishes. Because registration sits inside the null check, a null context
            // registers nothing.
            LoginListenerManager.registerLoginListener(callback);
            startToLoginActivity(context, option);
        }
    }

    public static void startToPYFundDetailActivity(Context context, String fundCode) {
        // A null or empty fund code returns without opening anything. A non-empty code is wrapped
        // in a new FundDetailOption.
        if (TextUtils.isEmpty(fundCode)) {
            return;
        }
        startToFundDetailActivity(context, new PYFundDetailActivity.FundDetailOption().setFundCode(fundCode));
    }

    public static void startToFundDetailActivity(Context context, PYFundDetailActivity.FundDetailOption option) {
        startWithOption(context, PYFundDetailActivity.class, option);
    }

    public static void startToFundSubscribeActivity(Context context, PYFundSubscribeActivity.FundSubscribeOption option) {
        // overridePendingTransition(0, 0) has to follow startActivity to cancel the enter and exit
        // animation for this launch. It only applies when the caller is an Activity; other
        // contexts keep the default animation.
        startWithOption(context, PYFundSubscribeActivity.class, option);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    /**
     * This launch does not use startWithOption. The notice option goes under "option" and a fixed
     * "type" of 2, which are the keys PYMyMsgNoticeDetailActivity is given here, and it has no
     * null check or request-code handling.
     */
    public static void startToFundNoticeDetailActivity(Context context, PYMyNoticeDetailFragment.NoticeOption option) {
        Intent intent = new Intent(context, PYMyMsgNoticeDetailActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("option", option);
        context.startActivity(intent);
    }

    /**
     * Taking an Activity means startWithOption uses its Activity branch, so a request code other
     * than -1 in the option produces a result for this activity.
     */
    public static void startToGestureSetupActivity(Activity activityContext, PYGesturesSetupActivity.GesturesSetupOption option) {
        startWithOption(activityContext, PYGesturesSetupActivity.class, option);
    }

    public static void startToGestureSetupActivity(Activity activityContext, boolean newSetting, int requestCode) {
        if (checkContextNotNull(activityContext)) {
            // A requestCode of -1 means a plain start with no result. Any other value, for example
            // 100, starts for result, and this activity's onActivityResult later receives 100.
            // Both paths carry "newSetting".
            if (requestCode == -1)
                activityContext.startActivity(new Intent(activityContext, PYGesturesSetupActivity.class).putExtra("newSetting", newSetting));
            else
                activityContext.startActivityForResult(new Intent(activityContext, PYGesturesSetupActivity.class).putExtra("newSetting", newSetting), requestCode);
        }
    }

    public static void startToSetPasswordActivity(Context context, PYResetPasswordActivity.ResetPasswordOption option) {
        if (checkContextNotNull(context)) {
            startWithOption(context, PYResetPasswordActivity.class, option);
        }
    }

    public static void startToFundUserInfoActivity(Fragment fragment, int fundSubType, int requestCode, Bundle bundle) {
        // The fragment itself must not be null, because getContext is called on it before any
        // check. Only its context is tested.
        if (checkContextNotNull(fragment.getContext())) {
            // Values 21 and 19 open PYUserInfoActivity through the fragment, so the result comes
            // back to the fragment's onActivityResult. Any other value opens the React Native
            // investor-info page, where requestCode and bundle are not used.
            if (fundSubType == 21
                    || fundSubType == 19
            ) {
                Intent intent = new Intent(fragment.getContext(), PYUserInfoActivity.class);
                intent.putExtra("fragmentType", fundSubType);
                // The bundle is nested under "bundle" only when present, so the receiver finds no
                // such extra when none was given.
                if (bundle != null) {
                    intent.putExtra("bundle", bundle);
                }
                fragment.startActivityForResult(intent, requestCode);
            } else {
                RnRouterMain.pushInvestorInfoDetail(fragment.getContext());
            }
        }
    }

    public static void startToFundUserInfoActivity(Context context, int fragmentType, Bundle bundle) {
        if (checkContextNotNull(context)) {
            // Same routing as the Fragment overload, 21 and 19 to the native screen and everything
            // else to React Native, but started without a result.
            if (fragmentType == 21 ||
                    fragmentType == 19) {
                Intent intent = new Intent(context, PYUserInfoActivity.class);
                intent.putExtra("fragmentType", fragmentType);
                if (bundle != null) {
                    intent.putExtra("bundle", bundle);
                }
                context.startActivity(intent);
            } else {
                RnRouterMain.pushInvestorInfoDetail(context);
            }
        }
    }

    public static void startToRiskTestActivity(Context context) {
        // The risk test is shown by the React Native result page. This method adds no null check
        // of its own.
        RnRouterMain.pushRiskAssessResult(context);
    }

    public static void startToBindCardActivity(Context context) {
        // The one-argument form uses request code 0.
        startToBindCardActivity(context, 0);
    }

    public static void startToBindCardActivity(Context context, int requestCode) {
        // Fragment type 265 is opened in PYNormalActivity, and requestCode is forwarded through
        // the private startToFragment overload.
        if (checkContextNotNull(context))
            startToFragment(context, 265, null, requestCode);
    }

    public static void startToTradeDetailFragment(Context context, String type) {
        if (checkContextNotNull(context)) {
            Intent intent = new Intent(context, PYCashDetailActivity.class);
            // The "fragment" extra set to 16 and a bundle built from type by
            // PYTradeDetailFragment.getBundle tell PYCashDetailActivity which content to show.
            intent.putExtra("fragment", 16);
            intent.putExtra("bundle", PYTradeDetailFragment.getBundle(type));
            context.startActivity(intent);
        }
    }

    public static void startToFundAipListActivity(Context context) {
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, FundAipListActivity.class));
    }

    public static void startToFundCombActivity(Context context, int fragmentType, Bundle bundle) {
        if (checkContextNotNull(context)) {
            Intent intent = new Intent(context, PYFundCombActivity.class);
            intent.putExtra("fragment", fragmentType);
            // The bundle is stored even when null, so the receiving screen's
            // getBundleExtra("bundle") can return null and must allow for it.
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    public static void startToFundCombinationBuyActivity(Context context, int fragmentType, Bundle bundle) {
        if (checkContextNotNull(context)) {
            // Same keys as startToFundCombActivity, "fragment" and "bundle", aimed at the
            // combination buy screen.
            Intent intent = new Intent(context, PYFundCombBuyActivity.class);
            intent.putExtra("fragment", fragmentType);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    public static void startToMyFundCombActivity(Context context, CombinationItem combinationItem) {
        if (checkContextNotNull(context)) {
            // The combination item is passed unchanged to the screen's own start method.
            PYMyFundCombActivity.start(context, combinationItem);
        }
    }

    public static void startToFundActivity(Context context) {
        // Both startToFundActivity and startToFundGroupActivity only open MainActivity on its
        // default "assets" group.
        if (checkContextNotNull(context))
            startToMainActivity(context);
    }

    public static void startToFundGroupActivity(Context context) {
        if (checkContextNotNull(context))
            startToMainActivity(context);
    }

    public static void startToTillActivity(Context context) {
        if (checkContextNotNull(context)) {
            // Two routes lead to the same H5 introduction page with request code -1, meaning no
            // result: a logged-out user, and a logged-in user whose fund account FundCheckManager
            // reports as not open. Only a logged-in user with an open fund account reaches the
            // native PYFundMyTillActivity. The fund check is made only after login is confirmed.
            if (!UserInfoManager.get().isLogin()) {//未登录
                PYWebViewLauncher.getRouter(context).setUrl(HttpUrlUtil.URL_H5_FUND_TILL_INTRO())
                        .setRequestCode(-1)
                        .start();
            } else {
                if (FundCheckManager.isFundOpen()) {
                    //跳转我的理财页面
                    Intent intent = new Intent(context, PYFundMyTillActivity.class);
                    context.startActivity(intent);
                } else {
                    PYWebViewLauncher.getRouter(context).setUrl(HttpUrlUtil.URL_H5_FUND_TILL_INTRO())
                            .setRequestCode(-1)
                            .start();
                }
            }
        }
    }

    /**
     * 跳转“理财”界面
     *
     * @param currentTab 指定显示哪一类“理财”
     */
    public static void startToCashManageActivity(Context context, int currentTab) {
        // Delegates with the fund check on and no custom URL.
        startToCashManageActivity(context, currentTab, false, null);
    }

    public static void startToCashManageActivity(Context context, int currentTab, boolean disableCheck) {
        startToCashManageActivity(context, currentTab, disableCheck, null);
    }

    public static void startToCashManageActivity(Context context, int currentTab, boolean disableCheck, String url) {
        if (checkContextNotNull(context)) {
            // disableCheck true skips the fund-open test and always opens the native screen on the
            // given tab. url is then ignored.
            if (FundCheckManager.isFundOpen() || disableCheck) {
                PYFundMyTillActivity.start(context, currentTab);
            } else {
                PYWebViewLauncher.OpenWebViewOption router = PYWebViewLauncher.getRouter(context);
                // Only a null or empty url gets a default. currentTab 0 uses the till
                // introduction, and any other tab, for example 1, uses the QG introduction. A
                // non-empty url is used whatever the tab.
                if (TextUtils.isEmpty(url)) {
                    url = currentTab == 0 ?
                            HttpUrlUtil.URL_H5_FUND_TILL_INTRO() :
                            HttpUrlUtil.URL_H5_QG_AND_QG_PLUS_INTRO();
                }
                // Request code -1 opens the web page without expecting a result back.
                router.setUrl(url)
                        .setRequestCode(-1)
                        .start();
            }
        }
    }

    /**
     * Opens the native screen directly, with neither the fund-open check nor the web fallback of
     * startToCashManageActivity.
     */
    public static void startMeToCashManageActivity(Context context, int currentTab) {
        if (checkContextNotNull(context)) {
            PYFundMyTillActivity.start(context, currentTab);
        }
    }

    public static void startToFinancingNewsListActivity(Context context) {
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, PYFinancingNewsListActivity.class));
    }

    public static void startToThemeDetailActivity(Context context, FundTopic fundTopic) {
        if (checkContextNotNull(context)) {
            Intent intent = new Intent(context, PYFundNewProductActivity.class);
            // The FundTopic travels under "topic", which is the extra PYFundNewProductActivity is
            // given for the chosen theme.
            intent.putExtra("topic", fundTopic);
            context.startActivity(intent);
        }
    }

    public static void startToFundListActivity(Context context) {
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, PYFundListActivity.class));
    }

    /**
     * The int goes under "tag". The short-financing launcher below uses this overload with 5.
     */
    public static void startToFundListActivity(Context context, int tag) {
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, PYFundListActivity.class).putExtra("tag", tag));
    }

    public static void startToBrokerageProductIntroActivity(Context context, String productid, String productpublishid) {
        // These extras use the keys "productid" and "productpublishid", while the detail screen
        // below uses "product_id" and "product_publish_id". Each key has to match the one its
        // target screen reads.
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, PYBrokerageProductIntroActivity.class)
                    .putExtra("productid", productid)
                    .putExtra("productpublishid", productpublishid));
    }

    public static void startToBrokerageDetailActivity(Context context, String productid, String productpublishid) {
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, PYBrokerageDetailActivity.class)
                    .putExtra("product_id", productid)
                    .putExtra("product_publish_id", productpublishid));
    }

    /**
     * The DetailInfo object travels under "productdetail". putExtra only accepts it because it is
     * a Serializable or Parcelable type.
     */
    public static void startToBrokerageBuyActivity(Context context, PYBrokerageBuyActivity.DetailInfo productDetail) {
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, PYBrokerageBuyActivity.class)
                    .putExtra("productdetail", productDetail));
    }

    public static void startToBrokerageListActivity(Context context) {
        if (checkContextNotNull(context))
            PYBrokerageListActivity.start(context);
    }

    public static void startToHighFinancialManagement(Context context) {
        // Unlike the other H5 launches here, this one sets the page title explicitly before
        // starting the web view.
        if (checkContextNotNull(context))
            PYWebViewLauncher.getRouter(context).setUrl(HttpUrlUtil.URL_H5_HIGH_FINANCIAL_MANAGEMENT()).setTitle("高端理财").start();
    }

    public static void startToConfirmAjustWareHouse(Context context, String fundId, String orderId) {
        // The fund and order ids are placed into the page address by HttpUrlUtil, so the H5 page
        // receives them through the URL instead of Intent extras.
        if (checkContextNotNull(context))
            PYWebViewLauncher.getRouter(context).setUrl(HttpUrlUtil.URL_YINGMI_AJUST_WAREHOUSE_COMFIRM(fundId, orderId)).start();
    }

    public static void startToPYNewsActivity(Context context, int showType) {
        if (checkContextNotNull(context)) {
            Intent intent = new Intent(context, PYInformationAndNewsActivity.class);
            // "show_type" carries the caller's showType unchanged to PYInformationAndNewsActivity.
            intent.putExtra("show_type", showType);
            context.startActivity(intent);
        }
    }

    public static void startToFundTradeItemDetailActivity(Context context, FundTradeItem fundTradeItem) {
        if (checkContextNotNull(context)) {
            PYFundTradeItemDetailActivity.start(context, fundTradeItem);
        }
    }

    public static void startToFundAipPlanActivity(Context context) {
        if (checkContextNotNull(context)) {
            PYFundAipPlanActivity.start(context);
        }
    }

    /**
     * 进入定投待处理页面
     */
    public static void startToFundAipHandleActivity(Context context, boolean isRegular) {
        if (checkContextNotNull(context)) {
            // isRegular is passed straight to the to-be-processed screen's start method.
            PYAipToBeProcessedActivity.start(context, isRegular);
        }
    }

    /**
     * 进入资产管理页面
     */
    public static void startToMyAssetActivity(Context context) {
        if (checkContextNotNull(context))
            startToMainActivity(context);
    }

    /**
     * 参数传递通过option进行，建议不用通过intent进行配置
     */
    public static void startToFundRedeemResultActivity(Context context, FundRedeemResultActivity.RedeemResultOption option) {
        startWithOption(context, FundRedeemResultActivity.class, option);
    }

    /**
     * 定投-指数定投
     */
    public static void startToAipDetailActivity(Context context, FundAipPlan fundAipPlan) {
        if (checkContextNotNull(context)) {
            PYFundAipDetailActivity.start(context, fundAipPlan);
        }
    }

    /**
     * startWithOption already drops a null context, so the null check here returns on the same
     * inputs.
     */
    public static void startToGroupAipActivity(Context context, PYYMFundAipActivity.FundGroupAipOption option) {
        if (checkContextNotNull(context))
            startWithOption(context, PYYMFundAipActivity.class, option);
    }

    /**
     * 定投-智能定投
     */
    public static void startToSmartAipDetailActivity(Context context, FundAipPlan fundAipPlan) {
        // The plan goes under "fundAipPlan". Unlike the index-investment detail above, this screen
        // is started here directly with an Intent instead of through its own start method.
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, FundSmartAipDetailActivity.class).putExtra("fundAipPlan", fundAipPlan));
    }

    public static void startToAipEditActivity(Context context, FundAipPlan fundAipPlan) {
        if (checkContextNotNull(context)) {
            PYFundAipEditActivity.start(context, fundAipPlan);
        }
    }

    public static void startToFundHistoryActivity(Context context, PYFundHistoryNetValueActivity.NetValueOption option) {
        startWithOption(context, PYFundHistoryNetValueActivity.class, option);
    }

    public static void startToFundHistoryIncomeActivity(Context context, PYFundHistoryIncomeActivity.IncomeOption option) {
        startWithOption(context, PYFundHistoryIncomeActivity.class, option);
    }

    public static void startToNetListOfFundsActivity(Context context, String fundId, String fundName) {
        if (checkContextNotNull(context))
            PYNetListOfFundsActivity.start(context, fundId, fundName);
    }

    public static void startToFundProductAnnouncement(Context context, String fundId, String fundName) {
        if (checkContextNotNull(context))
            PYFundProductAnnouncementActivity.start(context, fundId, fundName);
    }

    public static void startToBrokerageBuyResultActivity(Context context, boolean isSuccess, String resultTips, String numberIid) {
        // A boolean outcome becomes "mode" 1 for success and 2 for failure. numberIid is stored
        // under the key "productPublishId".
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, BrokerageBuyResultActivity.class)
                    .putExtra("mode", isSuccess ? 1 : 2)
                    .putExtra("resultTips", resultTips)
                    .putExtra("productPublishId", numberIid));
    }

    public static void startToBrokerageSubscribeResultActivity(Context context, boolean isSuccess, String resultTips, String numberIid) {
        // Same extras as the buy result, "mode", "resultTips" and "productPublishId", for the
        // subscribe result screen.
        if (checkContextNotNull(context))
            context.startActivity(new Intent(context, BrokerageSubscribeResultActivity.class)
                    .putExtra("mode", isSuccess ? 1 : 2)
                    .putExtra("resultTips", resultTips)
                    .putExtra("productPublishId", numberIid));
    }

    /**
     * Reuses the fund list with tag 5 instead of opening a separate screen.
     */
    public static void startToShortFinancingListActivity(Context context) {
        if (checkContextNotNull(context)) {
            startToFundListActivity(context, 5);
        }
    }

    public static void startToFundTradeListFragment(Context context, String fundCode, String beginDate, String endDate) {
        // Fragment type 307 in PYNormalActivity receives the fund code and date range packed by
        // PYFundTradeRecordFragment.createBundle. There is no null check here beyond the one in
        // startToFragment.
        startToFragment(context, 307, PYFundTradeRecordFragment.createBundle(fundCode, beginDate, endDate));
    }

    public static void startToCardPhoneModifyActivity(Context context, CardPhoneModifyActivity.CardPhoneModifyOption option) {
        startWithOption(context, CardPhoneModifyActivity.class, option);
    }

    public static void startToCardModifyDetailActivity(Context context, CardModifyActivity.CardModifyOption option) {
        startWithOption(context, CardModifyActivity.class, option);
    }

    public static void startToYMFundGroupBuyConfirmActivity(Context context, PYFundGroupBuyConfirmActivity.FundGroupBuyConfirmOption option) {
        startWithOption(context, PYFundGroupBuyConfirmActivity.class, option);
    }

    public static void startToYMFundGroupRedeemGrayActivity(Context context, PYYMFundGroupRedeemGrayActivity.FundGroupRedeemOption option) {
        startWithOption(context, PYYMFundGroupRedeemGrayActivity.class, option);
    }

    public static void startToYMFundGroupRedeemConfirmActivity(Context context, PYYMFundGroupRedeemConfirmActivity.FundGroupRedeemConfirmOption option) {
        startWithOption(context, PYYMFundGroupRedeemConfirmActivity.class, option);
    }

    public static void startToYMFundGroupBuySuccessActivity(Context context, PYYMFundGroupBuySuccess.FundGroupBuySuccessOption option) {
        startWithOption(context, PYYMFundGroupBuySuccess.class, option);
    }

    public static void startToYMFundGroupBuyFailActivity(Context context, PYYMFundGroupBuyFail.FundGroupBuyFailOption option) {
        startWithOption(context, PYYMFundGroupBuyFail.class, option);
    }

    public static void startToYMFundGroupRedeemSuccessActivity(Context context, PYYMFundGroupRedeemSuccess.FundGroupRedeemSuccessOption option) {
        startWithOption(context, PYYMFundGroupRedeemSuccess.class, option);
    }

    public static void startToYMFundGroupRedeemFailActivity(Context context, PYYMFundGroupRedeemFail.FundGroupRedeemFailOption option) {
        startWithOption(context, PYYMFundGroupRedeemFail.class, option);
    }

    public static void startToYMFundGroupHistoryNetWorth(Context context, PYYMFundGroupHistoryNetWorthActivity.YMFundGroupHistoryNetWorthOption option) {
        startWithOption(context, PYYMFundGroupHistoryNetWorthActivity.class, option);
    }

    /**
     * The context parameter is typed Object so that a Fragment can be passed as well. The checks
     * below decide which kind it is.
     */
    private static void startWithOption(Object context, Class<?> activityClass, BaseActivityOption option) {
        // Anything that is neither a Context nor a Fragment, null included, returns with no launch
        // and no error.
        if (!(context instanceof Context) && !(context instanceof Fragment)) {
            return;
        }
        // The option is logged through its toString before launching, which can help trace what a
        // screen was opened with.
        LogHelper.trace("ActivityLauncher", "startWithOption: " + option);
        // -1 is the "no result" value. A null option also means a plain start. For example, an
        // option with request code 100 launched from an Activity calls
        // startActivityForResult(intent, 100).
        boolean isNeedActivityResult = option != null && option.getRequestCode() != -1;
        // Activity must be tested before Context because every Activity is a Context. Testing in
        // the other order would send activities down the NEW_TASK branch and lose their results.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = new Intent(activity, activityClass);
            if (option != null && option.isReorderToFront()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            // With a null option the extra holds null, so the target screen has to cope with a
            // missing option.
            intent.putExtra("activityOption", option);
            if (isNeedActivityResult) {
                activity.startActivityForResult(intent, option.getRequestCode());
            } else {
                activity.startActivity(intent);
            }
        } else if (context instanceof Context) {
            // In this branch the request code is not used, because startActivityForResult needs an
            // Activity or Fragment. Even an option asking for a result gets a plain start.
            Context activity = (Context) context;
            Intent intent = new Intent(activity, activityClass);
            // A non-Activity context always needs NEW_TASK to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When the option asks for reordering, REORDER_TO_FRONT is added next to the NEW_TASK
            // flag already set above.
            if (option != null && option.isReorderToFront()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("activityOption", option);
            activity.startActivity(intent);
        } else {//context instanceof Fragment
            Fragment fragment = (Fragment) context;
            // The Intent is built from the fragment's context. The launch goes through the
            // fragment, so a requested result arrives in the fragment's own onActivityResult
            // rather than its host's.
            Intent intent = new Intent(fragment.getContext(), activityClass);
            if (option != null && option.isReorderToFront()) {
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            }
            intent.putExtra("activityOption", option);
            if (isNeedActivityResult) {
                fragment.startActivityForResult(intent, option.getRequestCode());
            } else {
                fragment.startActivity(intent);
            }
        }
    }

    /**
     * 定投-指数定投
     */
    public static void startToYMAipDetailActivity(Context context, String fundCode) {
        // The React Native fixed-investment page opens with only the fund code, and its two
        // further arguments are passed as null.
        if (checkContextNotNull(context)) {
            RnRouter.gotoFundFixedInvest(context, fundCode, null, null);
        }
    }

    public static void startToYMFundAipSuccessActivity(Context context, PYYMFundAipSuccessActivity.FundAipOption option) {
        startWithOption(context, PYYMFundAipSuccessActivity.class, option);
    }

    public static void startToYMFundAipEditSuccessActivity(Context context, PYYMFundAipEditSuccessActivity.Option option) {
        startWithOption(context, PYYMFundAipEditSuccessActivity.class, option);
    }

    public static void startToTradeRecordActivity(Context context) {
        if (checkContextNotNull(context)) {
            // No extras are put on the Intent, so the trade record screen starts with its
            // defaults.
            context.startActivity(new Intent(context, TradeRecordActivity.class));
        }
    }

    public static void startToTradeDetailActivity(Context context, TradeDetailActivity.Option option) {
        if (checkContextNotNull(context)) {
            startWithOption(context, TradeDetailActivity.class, option);
        }
    }

    public static void startToCustomerService(Context context, String title, String vipLevel) {
        //customInfo不能为空
        if (checkContextNotNull(context)) {
            // The ConsultSource built here is the one object QiyuUtil receives. Its third argument
            // is kept non-empty because of the comment above.
            ConsultSource source = new ConsultSource("", title, "custom information string");
            ArrayList<QuickEntry> entries = new ArrayList<>();
            // A single quick entry with id 0 and the label for the customer service phone is
            // attached to every session opened here.
            QuickEntry quickEntry = new QuickEntry(0L, "客服电话", "");
            entries.add(quickEntry);
            source.quickEntryList = entries;
            // vipLevel is set only for a non-null, non-empty string. A value that is not an
            // integer, such as "gold", makes Integer.parseInt throw NumberFormatException to the
            // caller before the customer page opens.
            if (TextUtil.isNotEmptyWithNull(vipLevel))
                source.vipLevel = Integer.parseInt(vipLevel);
            startToCustomerService(context, source);
        }
    }

    private static void startToCustomerService(Context context, ConsultSource source) {
        // The prepared source is handed as-is to QiyuUtil, which opens the customer service page.
        QiyuUtil.openCustomerPage(context, source);
    }

    public static void startToTillPlusRollInSuccessActivity(Context context, PYQGPRollInSuccessActivity.TillPlusOption option) {
        if (checkContextNotNull(context)) {
            startWithOption(context, PYQGPRollInSuccessActivity.class, option);
        }
    }

    public static void startToTillPlusRollInProcessActivity(Context context, PYQGPRollInProcessActivity.Option option) {
        if (checkContextNotNull(context)) {
            startWithOption(context, PYQGPRollInProcessActivity.class, option);
        }
    }

    public static void startToTillPlusRollOutSuccessActivity(Context context, PYQGPRollOutSuccessActivity.Option option) {
        // Unlike the two roll-in launchers above, this one relies only on startWithOption's own
        // type check, which drops null the same way.
        startWithOption(context, PYQGPRollOutSuccessActivity.class, option);
    }

    public static void startToPGJWebViewActivity(Context context, PYPGJWebViewActivity.Option option) {
        startWithOption(context, PYPGJWebViewActivity.class, option);
    }

    public static void startToTotalProfitInfo(Context activity) {
        // The profit info page is opened with no null check and no title, leaving both to the web
        // view router.
        PYWebViewLauncher.getRouter(activity)
                .setUrl(HttpUrlUtil.URL_H5_TOTAL_PROFIT_INFO())
                .start();
    }

    public static void startToMyIncome(Context context, int fragmentType, MyIncome myIncome) {
        // The three arguments are passed unchanged to PYMyIncomeActivity.start with no null check
        // here.
        PYMyIncomeActivity.start(context, fragmentType, myIncome);
    }

    public static void startToSaveMoneyPlanList(Context context, String plannerId) {
        // plannerId is passed on as given, with no emptiness check here.
        PYSaveMoneyPlanListActivity.start(context, plannerId);
    }

    public static void startToSaveMoneyPlanHistoryList(Context context) {
        PYSaveMoneyHistoryActivity.start(context);
    }

    public static void startToSaveMoneyAddPlan(Context context, PYSaveMoneyAddPlanActivity.FundGroupAipOption option) {
        if (checkContextNotNull(context)) {
            startWithOption(context, PYSaveMoneyAddPlanActivity.class, option);
        }
    }

    /**
     * The two ids go straight to the detail screen's own start method.
     */
    public static void startToSaveMoneyPlanDetail(Context context, String aipId, String orderId) {
        if (checkContextNotNull(context)) {
            PYSaveMoneyDetailedActivity.start(context, aipId, orderId);
        }
    }

    public static void startToSaveMoneyPlanResultActivity(Context context, PYSaveMoneyPlanAddResultActivity.FundAipOption option) {
        startWithOption(context, PYSaveMoneyPlanAddResultActivity.class, option);
    }

    public static void startToUseMoneyPlanList(Context context) {
        PYUseMoneyPlanListActivity.start(context);
    }

    public static void startToUseMoneyPlanHistoryList(Context context) {
        PYUseMoneyHistoryActivity.start(context);
    }

    public static void startToUseMoneyAddPlan(Context context, PYUseMoneyAddPlanActivity.FundGroupAipOption option) {
        if (checkContextNotNull(context)) {
            startWithOption(context, PYUseMoneyAddPlanActivity.class, option);
        }
    }

    /**
     * The whole list bean is passed, so the detail screen can show its data as received from the
     * list.
     */
    public static void startToUseMoneyPlanDetail(Context context, UseMoneyPlanListBean useMoneyPlanListBean) {
        if (checkContextNotNull(context)) {
            PYUseMoneyDetailedActivity.start(context, useMoneyPlanListBean);
        }
    }

    public static void startToUseMoneyPlanResultActivity(Context context, PYUseMoneyPlanAddResultActivity.FundAipOption option) {
        startWithOption(context, PYUseMoneyPlanAddResultActivity.class, option);
    }

    public static void startToPYHoldFundShortDetailActivity(Context context, PYHoldFundShortDetailActivity.Params params) {
        if (checkContextNotNull(context)) {
            Intent intent = new Intent(context, PYHoldFundShortDetailActivity.class);
            // The Params object goes under the key "Params", with a capital P, which the receiving
            // screen must read with the same spelling.
            intent.putExtra("Params", params);
            context.startActivity(intent);
        }
    }

    public static void startToProfitDetail(Context context, String totalIncome, String curIncome, String price, String strand, String way, String fundId, String isFund) {
        // All seven strings are placed into the page address by
        // HttpUrlUtil.URL_H5_COMMONFUNDINCOME, in the order they are given.
        PYWebViewLauncher.getRouter(context)
                .setUrl(HttpUrlUtil.URL_H5_COMMONFUNDINCOME(totalIncome, curIncome, price, strand, way, fundId, isFund))
                .start();
    }

    public static void startToPYWealthAssetEmpty(Context context) {
        PYWealthAssetEmptyActivity.start(context);
    }

    public static void startToCardPaymentMethodIdModifyActivity(Context context, CardPaymentMethodIdModifyActivity.PaymentMethodIdOption option) {
        startWithOption(context, CardPaymentMethodIdModifyActivity.class, option);
    }

    public static void startToCardOpenGroupServiceActivity(Context context, CardOpenGroupServiceActivity.CardOpenGroupServiceOption option) {
        startWithOption(context, CardOpenGroupServiceActivity.class, option);
    }

    /**
     * @param height 身份证有效状态依据
     */
    public static void startToIdCardUploadActivity(Context context, int height) {
        // The explicit null test here returns on the same inputs as checkContextNotNull.
        if (context == null) return;
        OcrActivity.start(context, height);
    }

    public static void startToBindCardIdCardUploadActivity(Context context, String cardNo) {
        if (context == null) return;
        // cardNo is passed unchanged to the card-binding OCR screen.
        OcrForBindCardActivity.start(context, cardNo);
    }

    /**
     * Only null is rejected, so any non-null context passes, including an Application context.
     * Whether that context can start an activity without NEW_TASK is left to each caller's launch
     * path.
     */
    private static boolean checkContextNotNull(Context context) {
        return context != null;
    }
}
