/*
 * Holds the signed-in user's state in memory (profile, login flag, fund bank cards, investor type)
 * behind a lazily created singleton, and passes login and logout on to push, analytics,
 * customer-service and crash-reporting helpers. On creation it restores the saved profile from the
 * local DB on a background thread and may fetch a missing Rcode. onLoginSuccess and logout set and
 * clear that state and its persisted copy. The card list is a cache refreshed over the network
 * when older than an hour or empty; each refresh is announced as a MyCardsEvent, and
 * CardRebindEvent updates are applied to cached cards in place.
 */
package com.belvitix.fund.api.manager;

import android.text.TextUtils;

import com.android.volley.Request;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.MainApplication;
import com.belvitix.fund.R;
import com.belvitix.fund.api.third.qiyu.QiyuUtil;
import com.belvitix.fund.api.third.umeng.UmengUtil;
import com.belvitix.fund.database.table.DB;
import com.belvitix.fund.eventbus.CardRebindEvent;
import com.belvitix.fund.eventbus.MyCardsEvent;
import com.belvitix.fund.manager.LoginManager;
import com.belvitix.fund.model.MyCard;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.RequestManager;
import com.belvitix.fund.rn.event.RnEventManager;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.tpns.TPNSManager;
import com.belvitix.fund.util.BuglyUtil;
import com.belvitix.fund.util.CookieUtil;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.base.AppContext;
import com.belvitix.lib.helper.RxHelper;
import com.belvitix.lib.helper.rx.base.RxCall;
import com.belvitix.lib.interfaces.SimpleCallback;
import com.belvitix.lib.net.base.OnHttpResultHandler;
import com.belvitix.lib.net.client.VolleyManager;
import com.belvitix.lib.tools.gson.GsonUtil;
import com.belvitix.fund.utils.EventBusUtil;
import com.belvitix.lib.utils.LogHelper;
import com.belvitix.lib.utils.StringUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.pyfundndk.PYTNdkManager;
import com.belvitix.ui.widget.edit.PYEditTextDebuggerHelperPopup;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;

/**
 * 管理用户信息
 */
public class UserInfoManager {
    private final static String TAG = "UserInfoManager";
    /**
     * volatile so the double-checked locking in init() hands other threads a fully constructed
     * instance.
     */
    private static volatile UserInfoManager instance;

    public static void init() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
    }

    /**
     * Creates the instance on first call, so callers need not call init() beforehand.
     */
    public static UserInfoManager get() {
        if (instance == null) {
            UserInfoManager.init();
        }
        return instance;
    }

    private UserInfo userInfo = null;
    private boolean isLogin = false;
    private List<MyCard> cards;//基金银行卡
    private long lastCardUpdateTime = -1;
    /**
     * Set true on a successful login and not cleared anywhere in this class; public so other code
     * can read or reset it.
     */
    public AtomicBoolean loginAction = new AtomicBoolean(false);

    /**
     * The singleton stays registered on the event bus, since nothing here unregisters it. The DB
     * read runs off the calling thread, so isLogin and userInfo keep their defaults until
     * onLoadUserInfo runs.
     */
    private UserInfoManager() {
        EventBusUtil.register(this);
        RxHelper.runOnBackground(new RxCall<Void>() {

            @Override
            public void onCall(Void data) {
                UserInfo userInfo = DB.get().getUserInfo();
                onLoadUserInfo(userInfo);
            }
        });
        // 仅在 CONFIG_SERVER 构建下恢复调试输入助手的已存记录
        if (BuildConfig.CONFIG_SERVER) {
            // The stored value is a JSON array of strings; each entry is replayed into the
            // debugger popup, then the two PYTNdkManager keys are added if the list lacks them,
            // but only when the list is non-empty.
            String userInfoJson = AppSettingManager.loadStringPreferenceByKey("debugger_helper_for_username", "");
            if (!TextUtils.isEmpty(userInfoJson)) {
                List<String> list = GsonUtil.INSTANCE.toList(userInfoJson, String.class);
                if (!ToolUtil.isListEmpty(list)) {
                    for (String interestJson : list) {
                        PYEditTextDebuggerHelperPopup.apply(interestJson);
                    }
                    if (!list.contains(PYTNdkManager.INSTANCE.getPKey())) {
                        PYEditTextDebuggerHelperPopup.apply(PYTNdkManager.INSTANCE.getPKey());
                    }
                    if (!list.contains(PYTNdkManager.INSTANCE.getRKey())) {
                        PYEditTextDebuggerHelperPopup.apply(PYTNdkManager.INSTANCE.getRKey());
                    }
                }
            }
        }
    }

    /**
     * Updates only the first cached card whose number matches the event's; while the cache is null
     * or empty the event is ignored, so the flag is not kept for cards loaded later.
     */
    @Subscribe
    public void onEvent(CardRebindEvent event) {
        if (ToolUtil.isListEmpty(cards)) {
            return;
        }
        for (MyCard card : cards) {
            if (TextUtils.equals(event.getCardNo(), card.getBANK_CARD_NO())) {
                card.setNeedRebind(event.isNeedRebind());
                break;
            }
        }
    }

    /**
     * Null profiles and those failing isValidated() are ignored with no side effect. Memory state
     * is set before the helper calls and the final RnEventManager post, so anything reading this
     * manager during them already sees the user as logged in.
     */
    public void onLoginSuccess(UserInfo userInfo) {
        if (userInfo == null || !userInfo.isValidated()) {
            return;
        }
        this.userInfo = userInfo;
        isLogin = true;
        loginAction.set(true);

        if (!TextUtils.isEmpty(userInfo.getUserRcode())) {
            SensorsManager.login(userInfo.getUserRcode());
        }
        // The DB save runs in the background and may finish after this method returns.
        saveUserInfoToDB(userInfo);
        TPNSManager.saveToken();
        savePushAlisa(userInfo.getRealPhone());
        UmengUtil.setProfileID(userInfo.getPhone());
        QiyuUtil.initUserInfo(userInfo.getLoginName());
        // Fund check state is reset before being refreshed for the new user.
        FundCheckManager.reset();
        FundCheckManager.refresh();

        BuglyUtil.setUserNumber(MainApplication.getAppContext(), userInfo.getPhone());
        RnEventManager.postLoginStateChange(true, userInfo);
    }

    /**
     * The server call is made only when logged in, but local cleanup always runs and does not wait
     * for the response; cookies are cleared in onFinish, once the request completes.
     */
    public void logout() {
        LogHelper.trace(TAG, "logout(): isLogin = " + isLogin);
        if (isLogin) {
            VolleyManager.INSTANCE.addToRequestQueue(RequestManager.get().logout(new OnHttpResultHandler.OnHttpResultFlagHandler<Void>() {
                @Override
                public void onErrorWithFlag(String flag, int errorCode, String errorMessage) {
                }

                @Override
                public void onSuccess(Void data) {
                }

                @Override
                public void onFinish() {
                    CookieUtil.clearCookies(AppContext.getAppContext());
                }
            }), TAG);
        }
        isLogin = false;
        LoginManager.INSTANCE.postLoginOut();
        this.clearUserInfo();
        // Unsets the push alias for the number held by SettingUtil.
        clearMiPush();
        QiyuUtil.logoutUser();
        UmengUtil.clearProfileID();
        SettingUtil.setPassword(null);
        SettingUtil.setClearPassword(null);
        FundCheckManager.reset();

        BuglyUtil.setUserNumber(MainApplication.getAppContext(), "");
        RnEventManager.postLoginStateChange(false, null);
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Asks the server whether a fund card is bound and passes the answer to callback, which may be
     * null; any error is reported as false, so callers cannot tell a failure from an unbound
     * account.
     */
    public void hasBindCard(final SimpleCallback<Boolean> callback) {
        Request<Boolean> req = RequestManager.get().checkFundStatus(new OnHttpResultHandler<Boolean>() {
            @Override
            public void onSuccess(Boolean hasBindCard) {
                if (callback != null) {
                    callback.onCall(hasBindCard);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onCall(false);
                }
            }

            @Override
            public void onFinish() {

            }
        });
        VolleyManager.INSTANCE.addToRequestQueue(req);
    }

    /**
     * True only when a profile is loaded and its trade password field is non-empty.
     */
    public boolean hasTradePwd() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getTransPassword());
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Called with the DB copy at startup; a null profile leaves the manager logged out. isLogin
     * becomes true only when the user id is non-empty, yet the login result is posted for any
     * non-null profile. A missing Rcode or missing risk end time triggers a request for the Rcode,
     * and only a non-null reply is applied.
     */
    private void onLoadUserInfo(UserInfo userInfo) {
        LogHelper.trace("userInfo=" + userInfo);
        this.userInfo = userInfo;
        if (userInfo == null) {
            return;
        }
        if (StringUtil.noEmpty(userInfo.getUserId())) {
            isLogin = true;
        }
        LoginManager.INSTANCE.postLoginResult(userInfo);
        if (TextUtils.isEmpty(userInfo.getUserRcode()) || TextUtils.isEmpty(userInfo.getRiskEndTime())) {
            //获取用户推荐码
            VolleyManager.INSTANCE.addToRequestQueue(RequestManager.get().getUserRcode(new OnHttpResultHandler<String>() {
                @Override
                public void onSuccess(String userRcode) {
                    if (userRcode != null) {
                        onGetUserRcode(userRcode);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }

                @Override
                public void onFinish() {

                }
            }).setTag(TAG));
        }
    }

    /**
     * Maps levels 1 to 5 to their own strings and anything else to the no-level string; for
     * example 3 gives risk_level_3, while 0 or -1 give risk_level_none.
     */
    public static String getRiskLevelText(int level) {
        String riskText = null;
        switch (level) {
            case 1:
                riskText = StringUtil.getString(R.string.risk_level_1);
                break;
            case 2:
                riskText = StringUtil.getString(R.string.risk_level_2);
                break;
            case 3:
                riskText = StringUtil.getString(R.string.risk_level_3);
                break;
            case 4:
                riskText = StringUtil.getString(R.string.risk_level_4);
                break;
            case 5:
                riskText = StringUtil.getString(R.string.risk_level_5);
                break;
            default:
                riskText = StringUtil.getString(R.string.risk_level_none);
        }
        return riskText;
    }

    public String getRiskLevelText() {
        UserInfo userInfo = this.getUserInfo();
        // -1 stands for no loaded profile and falls into the default branch.
        final int riskLevel = userInfo != null ? userInfo.getFundRisk() : -1;
        return getRiskLevelText(riskLevel);
    }

    /**
     * A non-empty real name on the loaded profile is taken as ID verification.
     */
    public boolean isIdCardVerify() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getRealName());
    }

    /**
     * The DB row is deleted in the background while memory is cleared at once; resetting
     * lastCardUpdateTime to -1 makes the next getFundCards call reload.
     */
    private void clearUserInfo() {
        RxHelper.runOnBackground(new RxCall<Void>() {
            @Override
            public void onCall(Void data) {
                DB.get().deleteUserInfo();
            }
        });

        this.userInfo = null;
        this.cards = null;
        this.lastCardUpdateTime = -1;
    }

    private void saveUserInfoToDB(final UserInfo userInfo) {
        RxHelper.runOnBackground(new RxCall<Void>() {
            @Override
            public void onCall(Void data) {
                DB.get().saveUserInfo(userInfo);
            }
        });
    }

    /**
     * Empty phones are skipped so no blank alias is registered with the push service.
     */
    private void savePushAlisa(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            LogHelper.trace("set alisa " + phone);
            MiPushClient.setAlias(AppContext.getAppContext(), phone, null);
        }
    }

    private void clearMiPush() {
        final String userPhone = SettingUtil.getUserNumber();
        MiPushClient.unsetAlias(AppContext.getAppContext(), userPhone, null);
    }

    /**
     * Updates the in-memory profile even when the code is empty, but only a non-empty code is sent
     * to SensorsManager and written to the DB.
     */
    private void onGetUserRcode(final String userRcode) {
        if (userInfo != null) {
            userInfo.setUserRcode(userRcode);
        }
        if (!TextUtils.isEmpty(userRcode)) {
            SensorsManager.login(userRcode);
            RxHelper.runOnBackground(new RxCall<Void>() {
                @Override
                public void onCall(Void data) {
                    DB.get().saveUserRcode(userRcode);
                }
            });
        }
    }

    /**
     * Guarantees cards is non-null before callers iterate it; a null list stored by onLoadCards is
     * replaced by an empty one here.
     */
    private void checkCards() {
        if (cards == null) {
            cards = new ArrayList<>();
        }
    }

    /**
     * Returns the cached list at once; if it is empty or older than an hour (3,600,000 ms) a
     * reload starts and its result replaces the list later, so this call may return stale or empty
     * data. With lastCardUpdateTime at -1, now minus -1 always exceeds the limit, forcing the
     * first load.
     */
    public List<MyCard> getFundCards() {
        checkCards();
        if (System.currentTimeMillis() - lastCardUpdateTime > 60 * 60 * 1000 || ToolUtil.isListEmpty(cards)) {
            loadCards(null);
        }
        return cards;
    }

    /**
     * Same freshness rule, but the callback gets the list after a reload finishes, or immediately
     * from the cache. Only onSuccess is overridden, so a failed request never reaches the
     * callback.
     */
    public void getFundCards(final SimpleCallback<List<MyCard>> callback) {
        checkCards();
        if (System.currentTimeMillis() - lastCardUpdateTime > 60 * 60 * 1000 || ToolUtil.isListEmpty(cards)) {
            VolleyManager.INSTANCE.addToRequestQueue(
                    RequestManager.get().getFundMyCardList(new OnHttpResultHandler.OnHttpResultHandlerAdapter<List<MyCard>>() {
                        @Override
                        public void onSuccess(List<MyCard> myCards) {
                            onLoadCards(myCards, null);
                            if (callback != null) {
                                callback.onCall(cards);
                            }
                        }
                    }).setTag(TAG)
            );
        } else {
            if (callback != null) {
                callback.onCall(cards);
            }
        }
    }

    /**
     * Searches only the cached list without triggering a reload; bankCardNO must not be null
     * because equals is called on it, and null is returned when no card matches.
     */
    public MyCard getFundCardByNo(final String bankCardNO) {
        checkCards();
        for (MyCard card : cards) {
            if (bankCardNO.equals(card.getBANK_CARD_NO())) {
                return card;
            }
        }
        return null;
    }

    /**
     * Replaces the cache with the server list, stamps the time, and posts MyCardsEvent carrying
     * newCardNo, which is null for the refreshes started by getFundCards.
     */
    private void onLoadCards(List<MyCard> list, final String newCardNo) {
        cards = list;
        lastCardUpdateTime = System.currentTimeMillis();
        sendCardEvent(newCardNo);
    }

    /**
     * Forces a reload whatever the cache age; newCardNo is passed through to the MyCardsEvent
     * posted when it completes.
     */
    public void updateFundCards(final String newCardNo) {
        checkCards();
        loadCards(newCardNo);
    }

    private void sendCardEvent(String newCardNo) {
        EventBusUtil.post(new MyCardsEvent(newCardNo));
    }

    /**
     * -1 means unknown; 0 and 1 follow the comment in getInvestorType.
     */
    private int investorType = -1;

    /**
     * Returns null while unknown; 0 gives the common-investor string and any other value, not only
     * 1, gives the professional one.
     */
    public String getInvestorType() {
        if (investorType == -1) return null;
        // 0：普通，1：合格
        return investorType == 0 ? StringUtil.getString(R.string.fund_common_investor) : StringUtil.getString(R.string.fund_professional_investor);
    }

    public int getInvestType() {
        return investorType;
    }

    private void setInvestorType(int investorType) {
        this.investorType = investorType;
    }

    /**
     * Parses a numeric string, so "1" sets 1; a non-numeric or null string is logged and the
     * previous value is kept.
     */
    public void setInvestorType(String investorType) {
        try {
            setInvestorType(Integer.parseInt(investorType));
        } catch (Exception e) {
            LogHelper.trace(19, e);
        }
    }

    /**
     * Queued under TAG like the other requests; only success updates the cache, so a failed
     * request leaves the old list and timestamp in place.
     */
    private void loadCards(final String newCardNo) {
        VolleyManager.INSTANCE.addToRequestQueue(
                RequestManager.get().getFundMyCardList(new OnHttpResultHandler.OnHttpResultHandlerAdapter<List<MyCard>>() {
                    @Override
                    public void onSuccess(List<MyCard> myCards) {
                        onLoadCards(myCards, newCardNo);
                    }
                }).setTag(TAG)
        );
    }
}
