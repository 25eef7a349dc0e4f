/*
 * Process-wide singleton that tracks login and logout. Login results pass through a lazily created
 * LiveData after the user is stored in UserInfoManager. Logout passes through a second LiveData
 * whose observers are registered forever and kept per owner so they can be removed. User reloads
 * go through loadUserInfo, which stores and publishes a fetched user and then hands it, or null,
 * to a one-shot observer unless that observer's owner is destroyed. Actions deferred until login
 * are grouped by the target's hash code and replayed on a shared WeakHandler, while a jump tag
 * carries where to navigate after login.
 */
package com.belvitix.fund.manager;

import com.belvitix.fund.api.manager.AppSettingManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.belvitix.fund.BuildConfig;
import com.belvitix.lib.base.livedata.PYLiveData;
import com.belvitix.fund.model.IDCardState;
import com.belvitix.fund.model.UserInfo;
import com.belvitix.fund.net.http.retrofit.OnResponseListener;
import com.belvitix.fund.net.http.retrofit.RetrofitClient;
import com.belvitix.fund.net.http.retrofit.apis.LoginApis;
import com.belvitix.fund.net.http.retrofit.apis.UserApis;
import com.belvitix.fund.activity.ActivityLauncher;
import com.belvitix.fund.net.http.retrofit.model.ObjectData;
import com.belvitix.lib.other.WeakHandler;
import com.belvitix.fund.rn.manager.RnCookieManager;
import com.belvitix.fund.sensors.SensorsManager;
import com.belvitix.fund.util.HandlerActionCacheHolder;
import com.belvitix.fund.util.SettingUtil;
import com.belvitix.lib.utils.ToolUtil;
import com.belvitix.ui.widget.edit.PYEditTextDebuggerHelperPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public enum  LoginManager {
    INSTANCE;

    public void recordBackTime(long backTime) {
        this.backTime = backTime;
    }

    /**
     * handleJump reads this tag and resets it to ORIGIN, so a tag applies to one jump only.
     */
    private JumpTag jumpTag = JumpTag.ORIGIN;

    /**
     * Holds -1 until recordBackTime is called.
     */
    private long backTime = -1;
    /**
     * Created on first use by checkLoginLiveData; every entry point runs that check before
     * touching it.
     */
    private MutableLiveData<UserInfo> mLoginLiveData;
    private MutableLiveData<Void> mLogoutLiveData;
    /**
     * Keys each owner to the observer it registered with observeForever, because forever observers
     * ignore the owner's lifecycle and must be removed explicitly; a later listenLogOut with the
     * same owner overwrites the entry.
     */
    private final HashMap<LifecycleOwner, Observer<Void>> mLogoutObservers = new HashMap<>();
    private WeakHandler mWeakHandler;
    /**
     * Keyed by String.valueOf(target.hashCode()), so distinct targets with equal hash codes share
     * one holder.
     */
    private HashMap<String, HandlerActionCacheHolder> mActionCacheHolderHashMap;

    private void checkLoginLiveData() {
        if(mLoginLiveData == null){
            mLoginLiveData = new PYLiveData<>();
        }
    }

    private void checkLogOutLiveData(){
        if(mLogoutLiveData == null) {
            mLogoutLiveData = new PYLiveData<>();
        }
    }

    private void checkHandler(){
        if(mWeakHandler == null){
            mWeakHandler = new WeakHandler();
        }
    }

    public void listenLogin(LifecycleOwner owner, Observer<UserInfo> observer) {
        checkLoginLiveData();
        mLoginLiveData.observe(owner, observer);
    }

    public void listenLoginSticky(LifecycleOwner owner, Observer<UserInfo> observer) {
        checkLoginLiveData();
        mLoginLiveData.observe(owner, observer);
    }

    /**
     * With observeForever the observer is called whatever state the owner is in, until
     * removeLogOutListener drops it; the owner only serves as the map key.
     */
    public void listenLogOut(LifecycleOwner owner, Observer<Void> observer){
        checkLogOutLiveData();
        mLogoutObservers.put(owner, observer);
        mLogoutLiveData.observeForever(observer);
    }

    /**
     * A null owner, or an owner with no registered observer, changes nothing.
     */
    public void removeLogOutListener(LifecycleOwner owner){
        if(owner == null) return;
        checkLogOutLiveData();
        Observer<Void> observer = mLogoutObservers.remove(owner);
        if(observer != null) {
            mLogoutLiveData.removeObserver(observer);
        }
    }

    private void checkCacheActionMap(){
        if(mActionCacheHolderHashMap == null){
            mActionCacheHolderHashMap = new HashMap<>();
        }
    }

    /**
     * Runs the holder cached under the target's hash code on the shared WeakHandler with the given
     * context and returns true; the map entry is not removed after running.
     */
    public boolean restoreAction(Object target, Context context){
        if(target == null) return false;
        checkCacheActionMap();
        String code = String.valueOf(target.hashCode());
        HandlerActionCacheHolder handlerActionCacheHolder = mActionCacheHolderHashMap.get(code);
        if(handlerActionCacheHolder != null){
            checkHandler();
            handlerActionCacheHolder.executeActions(mWeakHandler, context);
            return true;
        }else{
            mActionCacheHolderHashMap.remove(code);
            return false;
        }
    }

    /**
     * Publishes logout through the LiveData, then reports it to analytics and syncs the RN web
     * view cookies.
     */
    public void postLoginOut() {
        checkLogOutLiveData();
        // setValue must run on the main thread and delivers at once; postValue is used from other
        // threads and hands the value to the main thread.
        if(ToolUtil.isMainThread()){
            mLogoutLiveData.setValue(null);
        }else {
            mLogoutLiveData.postValue(null);
        }
        SensorsManager.onAppLogout();
        RnCookieManager.syncRNWebViewCookie();
    }

    /**
     * Same thread handling as postLoginOut, so observers always receive the user on the main
     * thread.
     */
    public void postLoginResult(UserInfo userInfo) {
        checkLoginLiveData();
        if(ToolUtil.isMainThread()){
            mLoginLiveData.setValue(userInfo);
        }else {
            mLoginLiveData.postValue(userInfo);
        }
        SensorsManager.onAppLogin(userInfo);
        RnCookieManager.syncRNWebViewCookie();
    }

    /**
     * Stores the user in UserInfoManager; on builds with CONFIG_SERVER set, and when the helper
     * accepts the user's phone, it also saves the helper's match list under a preference key.
     */
    private void onLoginSuccessInternal(UserInfo userInfo) {
        UserInfoManager.get().onLoginSuccess(userInfo);
        if(BuildConfig.CONFIG_SERVER){//记录自动填写的手机号码
            if(userInfo != null && PYEditTextDebuggerHelperPopup.apply(userInfo.getRealPhone())){
                AppSettingManager.saveStringPreferenceByKey("debugger_helper_for_username", PYEditTextDebuggerHelperPopup.readMatchList());
            }
        }
    }

    /**
     * Parses the user JSON with Gson, where a JSON null gives a null user that is still stored and
     * published. The user is stored before it is published, so observers already find it in
     * UserInfoManager.
     */
    public void handleRnLoginSuccess(String userInfoJson) {
        checkLoginLiveData();
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(userInfoJson, UserInfo.class);
        //每次登录成功，检查是否需要上传身份证
        checkIdCardUploadState();
        onLoginSuccessInternal(userInfo);
        postLoginResult(userInfo);
    }

    /**
     * Fetches the ID card state on the io scheduler and saves it on the main thread. The call is
     * skipped when there is no live top activity, because the response listener is built with that
     * activity.
     */
    public void checkIdCardUploadState(){
        Activity activity = ActivityManager.getTopActivity();
        if(activity == null || activity.isDestroyed()) return;
        RetrofitClient.getRestful().create(UserApis.class)
                .getIDCardState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<ObjectData<IDCardState>>(activity,false, false) {
                    @Override
                    public void onNext(ObjectData<IDCardState> data) {
                        // A response without data leaves the stored state unchanged.
                        if(data != null && data.getData() != null){
                            SettingUtil.setIdCardUploadState(data.getData());
                        }
                    }
                });
    }

    public void updateUserInfo(boolean lockFast){
        updateUserInfo(lockFast, false);
    }

    /**
     * A reload starts only while logged in; it has no observer, so its result is seen only through
     * the login LiveData.
     */
    public void updateUserInfo(boolean needAlert, boolean silent){
        // Reloads the logged-in user from the server; nothing to do while logged out.
        if (UserInfoManager.get().isLogin()) {
            loadUserInfo(null, null);
        }
    }

    /**
     * Reloads the logged-in user and hands it to the observer (null when it could not be loaded).
     */
    public void updateUserInfo(LifecycleOwner owner, Observer<UserInfo> observer) {
        // Unlike the boolean overloads, this does not check isLogin before loading.
        loadUserInfo(owner, observer);
    }

    private boolean toHome;

    /**
     * Set when a re-login started from the splash screen must end on the home screen.
     */
    public void setToHome(boolean toHome) {
        this.toHome = toHome;
    }

    public boolean getToHome() {
        return toHome;
    }

    public void setJumpTag(JumpTag jumpTag) {
        // Null is turned into ORIGIN, so handleJump never sees a null tag.
        this.jumpTag = jumpTag == null ? JumpTag.ORIGIN : jumpTag;
    }

    /**
     * Opens the tab the jump tag asks for after login (none for ORIGIN) and resets the tag.
     */
    public void handleJump(Activity activity) {
        // The tag is copied and reset before the activity check, so a call with a null activity
        // still uses it up.
        JumpTag tag = jumpTag;
        jumpTag = JumpTag.ORIGIN;
        if (activity == null) {
            return;
        }
        // INDEX opens the main screen on the "assets" tab and ME on "mine"; ORIGIN opens nothing.
        if (tag == JumpTag.INDEX) {
            ActivityLauncher.startToMainActivity(activity, "assets", false);
        } else if (tag == JumpTag.ME) {
            ActivityLauncher.startToMainActivity(activity, "mine", false);
        }
    }

    /**
     * Holds an action until the user has logged in; restoreAction(target) runs it.
     *
     * @param replace true to keep only this action for the target
     */
    public void cacheAction(Object target, Runnable action, boolean replace) {
        // A null target or action is ignored.
        if (target == null || action == null) return;
        checkCacheActionMap();
        // Uses the same hash-code key as restoreAction, so the target's hashCode must stay the
        // same between caching and restoring.
        String code = String.valueOf(target.hashCode());
        HandlerActionCacheHolder holder = mActionCacheHolderHashMap.get(code);
        if (holder == null) {
            holder = new HandlerActionCacheHolder();
            mActionCacheHolderHashMap.put(code, holder);
        }
        holder.addAction(action, replace);
    }

    /**
     * Runs the actions cached for the target (its own context); false when none were cached.
     */
    public boolean restoreAction(Object target) {
        if (target == null) return false;
        checkCacheActionMap();
        HandlerActionCacheHolder holder = mActionCacheHolderHashMap.get(String.valueOf(target.hashCode()));
        // Returns false without touching the handler when no holder or only an empty one is
        // cached.
        if (holder == null || holder.isEmpty()) {
            return false;
        }
        // Only a target that is itself a Context supplies one, so an Activity target passes itself
        // and any other target passes null.
        return restoreAction(target, target instanceof Context ? (Context) target : null);
    }

    /**
     * After a login request succeeded (the session cookie is set), loads the user, records the
     * login and hands the user to the observer; null when the user could not be loaded.
     */
    public void handleLoginSuccess(final LifecycleOwner owner, final Observer<UserInfo> observer) {
        // The ID card check and the user load run independently, and neither waits for the other.
        checkIdCardUploadState();
        loadUserInfo(owner, observer);
    }

    /**
     * Loads the user through the shared transformer. A user that arrives is stored and published
     * before the caller's observer runs. A response without data, or a failure, gives the observer
     * null and leaves the login LiveData unchanged.
     */
    private void loadUserInfo(final LifecycleOwner owner, final Observer<UserInfo> observer) {
        RetrofitClient.getRestful().create(UserApis.class)
                .getUserInfo()
                .compose(RetrofitClient.<ObjectData<UserInfo>>transformer())
                .subscribe(new OnResponseListener<ObjectData<UserInfo>>(false) {
                    @Override
                    public void onNext(ObjectData<UserInfo> data) {
                        UserInfo userInfo = data == null ? null : data.getData();
                        if (userInfo != null) {
                            onLoginSuccessInternal(userInfo);
                            postLoginResult(userInfo);
                        }
                        deliver(owner, observer, userInfo);
                    }

                    @Override
                    public void onFailure(com.belvitix.fund.net.http.retrofit.ApiException e, int errorCode, String errorMsg) {
                        // Keeps the listener's default failure handling before telling the caller.
                        super.onFailure(e, errorCode, errorMsg);
                        deliver(owner, observer, null);
                    }
                });
    }

    /**
     * The observer is called directly rather than through LiveData, so it gets exactly one value.
     * That value is dropped only when there is no observer or the owner is already destroyed, and
     * a null owner always receives it.
     */
    private void deliver(LifecycleOwner owner, Observer<UserInfo> observer, UserInfo userInfo) {
        if (observer == null) return;
        if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        observer.onChanged(userInfo);
    }

    /**
     * After binding a card the server session caches the user; it is refreshed and the user is
     * loaded again.
     */
    public void updateSession(final Activity activity, final String bankNo) {
        // Without a stored user there is no user id to refresh, so no request is sent.
        UserInfo userInfo = UserInfoManager.get().getUserInfo();
        if (userInfo == null) return;
        RetrofitClient.getRestful().create(LoginApis.class)
                .updateSession(userInfo.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OnResponseListener<ObjectData>(false) {
                    @Override
                    public void onNext(ObjectData data) {
                        // With no observer passed, the owner has no effect, and the reload only
                        // stores and publishes the user. updateFundCards runs as soon as the
                        // reload is started, not after it finishes.
                        loadUserInfo(activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null, null);
                        UserInfoManager.get().updateFundCards(bankNo);
                    }
                });
    }

    /**
     * Read once by handleJump after login to choose which tab to open.
     */
    public enum JumpTag{
        ORIGIN,//不选中tab
        INDEX,//选中 首页
        ME;//选中 我的页面
    }

}
