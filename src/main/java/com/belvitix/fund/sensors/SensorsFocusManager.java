/*
 * Starts the Sensors Focus SDK with its own popup display turned off and a listener that reports
 * each popup lifecycle callback to the React Native side. Every callback logs under the
 * SensorsFocusManager tag, wraps the plan id and a type string ("success", "failed", "click" or
 * "close") in a SensorsFocusPopup, fills the fields that event carries, and posts it through
 * RnEventManager.postSensorsFocusPopup. SensorsManager.init calls init as its last step, after the
 * analytics SDK has been started.
 */
package com.belvitix.fund.sensors;

import android.app.Application;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.rn.event.RnEventManager;
import com.sensorsdata.sf.core.SFConfigOptions;
import com.sensorsdata.sf.core.SensorsFocusAPI;
import com.sensorsdata.sf.ui.listener.PopupListener;
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;

import org.json.JSONObject;

public class SensorsFocusManager {

    /**
     * The listener is created inline and handed to the SDK config, so these four callbacks are the
     * only path from Focus popup events into the app; nothing is stored on the class.
     */
    public static void init(Application app) {
        final boolean isTest = BuildConfig.AT_TEST;

        // 初始化 SDK
        SensorsFocusAPI.startWithConfigOptions(app, new SFConfigOptions(
                "https://focus-api.example/api/v2")
                .enablePopup(false).setPopupListener(new PopupListener() {
            @Override
            public void onPopupLoadSuccess(String planId) {
                /**
                 * 弹窗加载成功
                 *
                 * @param planId 动作策略 ID
                 */
                Logger.t("SensorsFocusManager").i("onPopupLoadSuccess: planId = %s", planId);
                // A success event carries only type and planId; the error and action fields stay
                // as the empty strings set by the SensorsFocusPopup constructor.
                RnEventManager.postSensorsFocusPopup(new SensorsFocusPopup("success", planId));
            }

            @Override
            public void onPopupLoadFailed(String planId, int errorCode, String errorMessage) {
                /**
                 * 弹窗加载失败
                 *
                 * @param planId 动作策略 ID
                 * @param errorCode 错误码
                 * @param errorMessage 错误信息
                 */
                Logger.t("SensorsFocusManager").i("onPopupLoadFailed: planId = %s, errorCode = %s, errorMessage = %s", planId, errorCode, errorMessage);
                SensorsFocusPopup focusPopup = new SensorsFocusPopup("failed", planId);
                // The int code is turned into text by string concatenation, for example 404
                // becomes "404", because every popup field is a String.
                focusPopup.setErrorCode(errorCode + "");
                focusPopup.setErrorMessage(errorMessage);
                RnEventManager.postSensorsFocusPopup(focusPopup);
            }

            @Override
            public void onPopupClick(String planId, SensorsFocusActionModel actionModel) {
                /**
                 * 弹窗点击
                 *
                 * @param planId 动作策略 ID
                 * @param actionModel 点击的动作
                 */
                Logger.t("SensorsFocusManager").i("onPopupClick: planId = %s, actionModel = %s", planId, actionModel);
                SensorsFocusPopup focusPopup = new SensorsFocusPopup("click", planId);
                // Maps the four known action models to short behavior names; any other value
                // leaves actionBehavior as the constructor's empty string.
                if (actionModel == SensorsFocusActionModel.CLOSE) {
                    focusPopup.setActionBehavior("close");
                } else if (actionModel == SensorsFocusActionModel.OPEN_LINK) {
                    focusPopup.setActionBehavior("open");
                } else if (actionModel == SensorsFocusActionModel.COPY) {
                    focusPopup.setActionBehavior("copy");
                } else if (actionModel == SensorsFocusActionModel.CUSTOMIZE) {
                    focusPopup.setActionBehavior("customize");
                }
                focusPopup.setActionValue(actionModel.getValue());
                JSONObject jsonObject = actionModel.getExtra();
                // A missing extra object is sent as an empty string rather than null, so this path
                // never writes null for actionExtraJson.
                focusPopup.setActionExtraJson(jsonObject == null ? "" : jsonObject.toString());
                RnEventManager.postSensorsFocusPopup(focusPopup);
            }

            @Override
            public void onPopupClose(String planId) {
                /**
                 * 弹窗关闭
                 *
                 * @param planId 动作策略 ID
                 */
                Logger.t("SensorsFocusManager").i("onPopupClose: planId = %s", planId);
                RnEventManager.postSensorsFocusPopup(new SensorsFocusPopup("close", planId));
            }
        }));

    }
}
