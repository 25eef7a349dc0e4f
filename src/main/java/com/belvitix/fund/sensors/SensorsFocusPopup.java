/*
 * Carries one Focus popup event to React Native. The constructor fixes type and planId, and
 * setters fill the error or action fields depending on the event. toMap copies all seven fields
 * into a fresh WritableMap under keys equal to the field names.
 */
package com.belvitix.fund.sensors;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

public class SensorsFocusPopup {
    private String type; // 类型
    private String planId; // 动作策略 ID

    private String errorCode; // 错误码
    private String errorMessage; // 错误信息

    private String actionBehavior; // 点击动作
    private String actionValue; // 自定义内容
    private String actionExtraJson; // 额外数据

    /**
     * Every optional field starts as an empty string, so toMap writes "" rather than null for
     * fields an event type never sets, such as errorCode on a click.
     */
    public SensorsFocusPopup(String type, String planId) {
        this.type = type;
        this.planId = planId;
        errorCode = "";
        errorMessage = "";
        actionBehavior = "";
        actionValue = "";
        actionExtraJson = "";
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setActionBehavior(String actionBehavior) {
        this.actionBehavior = actionBehavior;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setActionExtraJson(String actionExtraJson) {
        this.actionExtraJson = actionExtraJson;
    }

    @Override
    public String toString() {
        return "SensorsFocusPopup{" +
                "type='" + type + '\'' +
                ", planId='" + planId + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", actionBehavior='" + actionBehavior + '\'' +
                ", actionValue='" + actionValue + '\'' +
                ", actionExtraJson='" + actionExtraJson + '\'' +
                '}';
    }

    /**
     * A new map is built on each call; renaming a key here changes the payload seen by whatever
     * reads the posted event.
     */
    public WritableMap toMap() {
        WritableMap map = Arguments.createMap();
        map.putString("type", type);
        map.putString("planId", planId);
        map.putString("errorCode", errorCode);
        map.putString("errorMessage", errorMessage);
        map.putString("actionBehavior", actionBehavior);
        map.putString("actionValue", actionValue);
        map.putString("actionExtraJson", actionExtraJson);
        return map;
    }
}
