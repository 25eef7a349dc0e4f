package com.belvitix.fund.manager;

import com.belvitix.fund.api.manager.AppSettingManager;
import com.belvitix.fund.api.manager.UserInfoManager;
import android.app.Activity;
import android.content.Context;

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
import com.belvitix.fund.net.http.retrofit.apis.UserApis;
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

    private JumpTag jumpTag = JumpTag.ORIGIN;

    private long backTime = -1;
    private MutableLiveData<UserInfo> mLoginLiveData;
    private MutableLiveData<Void> mLogoutLiveData;
    private WeakHandler mWeakHandler;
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

    public void listenLogOut(LifecycleOwner owner, Observer<Void> observer){
        checkLogOutLiveData();
        mLogoutLiveData.observeForever(observer);
    }

    public void removeLogOutListener(LifecycleOwner owner){
        if(owner == null) return;
        checkLogOutLiveData();
        mLogoutLiveData.removeObservers(owner);
    }

    private void checkCacheActionMap(){
        if(mActionCacheHolderHashMap == null){
            mActionCacheHolderHashMap = new HashMap<>();
        }
    }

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

    public void postLoginOut() {
        checkLogOutLiveData();
        if(ToolUtil.isMainThread()){
            mLogoutLiveData.setValue(null);
        }else {
            mLogoutLiveData.postValue(null);
        }
        SensorsManager.onAppLogout();
        RnCookieManager.syncRNWebViewCookie();
    }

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

    private void onLoginSuccessInternal(UserInfo userInfo) {
        UserInfoManager.get().onLoginSuccess(userInfo);
        if(BuildConfig.CONFIG_SERVER){//记录自动填写的手机号码
            if(userInfo != null && PYEditTextDebuggerHelperPopup.apply(userInfo.getRealPhone())){
                AppSettingManager.saveStringPreferenceByKey("debugger_helper_for_username", PYEditTextDebuggerHelperPopup.readMatchList());
            }
        }
    }

    public void handleRnLoginSuccess(String userInfoJson) {
        checkLoginLiveData();
        Gson gson = new Gson();
        UserInfo userInfo = gson.fromJson(userInfoJson, UserInfo.class);
        //每次登录成功，检查是否需要上传身份证
        checkIdCardUploadState();
        onLoginSuccessInternal(userInfo);
        postLoginResult(userInfo);
    }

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
                        if(data != null && data.getData() != null){
                            SettingUtil.setIdCardUploadState(data.getData());
                        }
                    }
                });
    }

    public void updateUserInfo(boolean lockFast){
        updateUserInfo(lockFast, false);
    }

    public void updateUserInfo(boolean needAlert, boolean silent){
    }

    public enum JumpTag{
        ORIGIN,//不选中tab
        INDEX,//选中 首页
        ME;//选中 我的页面
    }

}
