/*
 * Holds process-wide OCR switches in one lazily built instance. The nested holder class creates it
 * on the first getInstance call, and the private constructor blocks any other instance. Every flag
 * starts false until its setter runs.
 */
package com.webank.mbank.ocr.tools;

public class WbCloudOcrConfig {


    private boolean enableLog;

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isRetCrop() {
        return retCrop;
    }

    public void setRetCrop(boolean retCrop) {
        this.retCrop = retCrop;
    }

    private boolean retCrop;//是否返回裁剪的原图
    private boolean sitEnv;

    /**
     * Read by the protocol page to choose the IPv6 base address over the default one.
     */
    private boolean ipv6;

    public boolean isSitEnv() {
        return this.sitEnv;
    }

    public void setSitEnv(boolean mSitEnv) {
        this.sitEnv = mSitEnv;
    }

    public boolean isIpv6() {
        return ipv6;
    }

    public void setIpv6(boolean mIpv6) {
        this.ipv6 = mIpv6;
    }

    private WbCloudOcrConfig() {

    }

    public static WbCloudOcrConfig getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final WbCloudOcrConfig instance = new WbCloudOcrConfig();
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

}
