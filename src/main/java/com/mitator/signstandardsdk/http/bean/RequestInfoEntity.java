/*
 * Carries the device details placed in the requestInfo request header: device model, operating
 * system, device IP and the SDK's own version, not the app's. Every field is a free string set and
 * read through plain accessors.
 */
package com.mitator.signstandardsdk.http.bean;

/**
 * 请求头中的设备信息(requestInfo)
 */
public class RequestInfoEntity {

    private String deviceType;  // 设备型号
    private String os;  // 系统
    private String requestIp;  // 设备ip
    private String version;  // sdk版本

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getRequestIp() {
        return requestIp;
    }

    public void setRequestIp(String requestIp) {
        this.requestIp = requestIp;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
