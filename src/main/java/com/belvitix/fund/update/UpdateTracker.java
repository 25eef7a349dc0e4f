/*
 * Records each step of applying a bundle patch for one base and target version pair. Every event
 * is logged. Failure events and the final update success are also sent to SensorsTracker.rnPatch,
 * except in AT_TEST builds.
 */
package com.belvitix.fund.update;

import com.orhanobut.logger.Logger;
import com.belvitix.fund.BuildConfig;
import com.belvitix.fund.sensors.SensorsTracker;

public class UpdateTracker {
    private final String mBaseBundleVersion;    // 底包的版本
    private final String mTargetBundleVersion;  // 补丁的版本

    public UpdateTracker(String baseBundleVersion, String targetBundleVersion) {
        mBaseBundleVersion = baseBundleVersion;
        mTargetBundleVersion = targetBundleVersion;
    }

    private void track(String msg, Boolean sendToSensors) {
        Logger.t("UpdateTracker").i("track: base = %s, target = %s, event = %s"
                , mBaseBundleVersion, mTargetBundleVersion, msg);

        // In AT_TEST builds, tracking stops after the log line, so nothing reaches SensorsTracker.
        if (BuildConfig.AT_TEST) {
            return;
        }

        // 统计
        if (sendToSensors) {
            // An exception from the analytics call is caught, so it does not break the update step
            // that called track.
            try {
                SensorsTracker.rnPatch(msg, mBaseBundleVersion, mTargetBundleVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void downloadSuccess() {
        track("下载补丁成功", false);
    }

    public void downloadFailed() {
        track("下载补丁异常", true);
    }

    public void patchSuccess() {
        track("合并补丁成功", false);
    }

    public void patchFailed() {
        track("合并补丁异常", true);
    }

    public void verifySuccess() {
        track("签名检验成功", false);
    }

    public void verifyFailed() {
        track("签名检验异常", true);
    }

    public void completionSuccess() {
        track("完整性检查成功", false);
    }

    public void completionFailed() {
        track("完整性检查异常", true);
    }

    public void updateSuccess() {
        track("更新成功", true);
    }
}
