/*
 * Holds the SDK's process-wide state in static fields: environment and app id, the application
 * Context, the callback and style, the current order and its user, the reading and panel-sign
 * rules, and a per-user signing-password flag. initialize must run before getContext, which throws
 * otherwise. setOrderInfo spreads one OrderInfo into userNo, isOrg, the password flag and the
 * signature image. The password methods all key on whatever userNo is current when they are
 * called. getRequestInfo builds the device header JSON once and reuses it.
 */
package com.mitator.signstandardsdk;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.mitator.signstandardsdk.http.bean.OrderInfo;
import com.mitator.signstandardsdk.http.bean.RequestInfoEntity;
import com.mitator.signstandardsdk.http.bean.TtdStyle;
import com.mitator.signstandardsdk.ui.listener.CallBackListener;
import com.mitator.signstandardsdk.utils.DeviceUtils;

import java.util.HashMap;

public class Base {

    // 线上->release
    public final static int RELEASE = 997;
    // Debug->uat测试环境
    public final static int DEBUG = 999;

    /**
     * Starts at RELEASE; TtdSignEngine.init and setEnvironment overwrite it, and whichever runs
     * last wins.
     */
    public static int environment = RELEASE;
    public static String APPID;
    public final static String SYSCODE = "YOUR_SYSCODE";
    public static final String KEY = "YOUR_16_CHAR_KEY";
    public static final String IV = "YOUR_16_CHAR_IV_";
    private static int onfiguration;
    public static TtdStyle style;
    public static CallBackListener callBackListener;
    /**
     * Starts as an empty map, not null; setToken replaces the whole map object instead of merging
     * into it.
     */
    private static HashMap<String, String> mToken = new HashMap<>();
    public static int userOrderStatus;   // 签署场景
    public static String orderNo;
    public static String financialName;
    public static String financialIdCardNo;

    private static OrderInfo orderInfo;

    private static Context mContext;
    /***
     * 是否浏览文件才可签署
     */
    private static boolean previewOnly = false;
    /**
     * 文件浏览时间计时
     * 单位 秒
     */
    private static int minTime = -1;
    /**
     * 是否文件阅读浏览到最后一页才可以签署
     */
    private static boolean needRead2End = true;

    /**
     * 批量签是否需要阅读完所有文件才可以签署
     */
    private static boolean signBatchWithNeedReadAllFiles = false;
    public static String defaultModel = "UNKNOWN";
    public static int deviceModelInBlacklist;


    /**
     * 签署面板签署样式
     */
    private static PanelSignModel panelSignModel = PanelSignModel.HAND;
    /**
     * 是否是企业用户
     */
    private static boolean isOrg = false;

    /**
     * 密码存在和密码验证状态
     */
    private static HashMap<String, Boolean> map = new HashMap<>();

    /**
     * 签署警告文案
     */
    private static String signText;
    private static String userNo;

    /**
     * 签章文件
     */
    private static String signatureImage;
    /**
     * 请求参数header 具体结构体
     */
    private static String requestInfo = null;

    public static int getOnfiguration() {
        return onfiguration;
    }

    public static void setOnfiguration(int onfiguration) {
        Base.onfiguration = onfiguration;
    }

    public Base() {
    }


    /**
     * Stores the given Context as it is; getContext only checks that it is non-null.
     */
    public static void initialize(@NonNull Context context) {
        mContext = context;
    }

    public static Context getContext() {
        synchronized (Base.class) {
            if (mContext == null) {
                // Thrown when initialize has not run, instead of returning null.
                throw new NullPointerException("Call BaseUtil.initialize(context) within your Application onCreate() method.");
            }
            return mContext;
        }
    }

    /**
     * Creates a default TtdStyle only when none is set, so a style passed earlier through setStyle
     * is kept.
     */
    public static void initStyle() {
        if (style != null) {
            return;
        }
        style = new TtdStyle();
    }

    public static HashMap<String, String> getToken() {
        return mToken;
    }

    public static void setToken(HashMap<String, String> token) {
        mToken = token;
    }

    public static OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public static void setOrderInfo(OrderInfo orderInfo) {
        Base.orderInfo = orderInfo;
        // userNo must be assigned before existPwd below, because existPwd reads and writes the
        // password map under the current userNo.
        userNo = orderInfo.getUserNo();
        // Investor type 2 marks an organization; any other value sets isOrg to false.
        isOrg = orderInfo.getInvesterType() == 2;
        // A non-empty signPassword reports that a password exists; a null or empty one reports
        // none.
        existPwd(
                TextUtils.isEmpty(orderInfo.getSignPassword()) ? false : true
        );
        // 设置签章图片
        setSignatureImage(orderInfo.getSignatureImage());
    }

    /**
     * Builds the header lazily and caches it. Once requestInfo is non-empty, the cached JSON is
     * returned unchanged, so later changes to the IP or model do not show up.
     */
    public static String getRequestInfo() {
        if (TextUtils.isEmpty(requestInfo)) {
            RequestInfoEntity entity = new RequestInfoEntity();
            entity.setDeviceType(DeviceUtils.getModel());
            entity.setOs("android");
            entity.setVersion("2.1.0");
            // The loopback value stays in place if getIPAddress throws, and the exception is
            // swallowed.
            String requestIp = "127.0.0.1";
            try {
                requestIp = DeviceUtils.getIPAddress();
            } catch (Exception ignored) {
            }
            entity.setRequestIp(requestIp);

            requestInfo = JSON.toJSONString(entity);
            return requestInfo;
        } else {
            return requestInfo;
        }

    }

    public static void setUserNo(String userNo) {
        Base.userNo = userNo;
    }

    public static String getUserNo() {
        return userNo;
    }

    public static boolean isIsOrg() {
        return isOrg;
    }

    public static void setIsOrg(boolean isOrg) {
        Base.isOrg = isOrg;
    }


    /**
     * Returns the stored flag for the current userNo. A user with no entry is recorded as false,
     * and false is returned.
     */
    public static boolean isVerifyPwd() {
        if (Base.map.containsKey(userNo)) {
            return Base.map.get(userNo);
        } else {
            Base.map.put(userNo, false);
            return false;
        }
    }

    /**
     * Only the no-password case overwrites. When a password exists, an entry that is already there
     * is left alone. Example: user U verifies, so the entry becomes false. setOrderInfo then runs
     * again with a password, and the entry stays false, so U is not asked again. A new user V gets
     * true.
     */
    public static void existPwd(boolean existPwd) {
        if (!existPwd) {
            Base.map.put(userNo, false);
        } else {
            if (!Base.map.containsKey(userNo)) {
                Base.map.put(userNo, true);
            }
        }
    }

    /**
     * Clears the pending-verification flag for the current userNo by storing false, which
     * isVerifyPwd then returns.
     */
    public static void verifyPwdSuccess() {
        Base.map.put(userNo, false);
    }

    public static void setMinTime(int minTimes) {
        minTime = minTimes;
    }

    public static int getMinTime() {
        return minTime;
    }

    public static boolean isNeedRead2End() {
        return needRead2End;
    }

    public static void setNeedRead2End(boolean needRead2End) {
        Base.needRead2End = needRead2End;
    }

    public static String getSignText() {
        return signText;
    }

    public static void setSignText(String signText) {
        Base.signText = signText;
    }

    public static void setPanelSignModel(PanelSignModel panelSignModel) {
        Base.panelSignModel = panelSignModel;
    }

    public static PanelSignModel getPanelSignModel() {
        return panelSignModel;
    }

    public static String getSignatureImage() {
        return signatureImage;
    }

    public static void setSignatureImage(String signatureImage) {
        Base.signatureImage = signatureImage;
    }

    public static boolean isPreviewOnly() {
        return previewOnly;
    }

    public static void setPreviewOnly(boolean previewOnly) {
        Base.previewOnly = previewOnly;
    }

    public static boolean isSignBatchWithNeedReadAllFiles() {
        return signBatchWithNeedReadAllFiles;
    }

    public static void setSignBatchWithNeedReadAllFiles(boolean signBatchWithNeedReadAllFiles) {
        Base.signBatchWithNeedReadAllFiles = signBatchWithNeedReadAllFiles;
    }
}
