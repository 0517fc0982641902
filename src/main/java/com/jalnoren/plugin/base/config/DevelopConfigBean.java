/*
 * Holds the fields of the "developConfig" bean with their default values, plus a nested gate that
 * decides whether the advance game application path is enabled on this device. ConfigInitHelper
 * builds this bean from server JSON, from an SP copy, or as a bare default.
 */
package com.jalnoren.plugin.base.config;

import android.os.Build;

import androidx.annotation.Keep;

import com.jalnoren.plugin.base.utils.DeviceInfo;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.ralbetec.android.base.BBModuleManager;

@Keep
public class DevelopConfigBean extends BaseConfigBean {

    private       boolean                  defaultBannerShow    = true;
    private       boolean                  apiCacheEnable       = true;
    private       int                      videoPageSize        = 0;
    private       boolean                  gameResourceLose     = true;
    private       boolean                  appInitInApplication = false;

    @Keep
    public static class AdvanceGameApplicationConfig {
        public        boolean  lowDeviceEnable     = false;
        public        long     memory              = 2200000000L;
        public        int      sdkVersion          = 23;
        public        long     mainFrequency       = 1800000L;
        public        boolean  invalidInAppLaunch  = false;
        private       int      triggerCount        = 0;

        /**
         * Every call counts toward triggerCount, even one that returns false early. Unless
         * lowDeviceEnable is set, the SDK level must be above sdkVersion, and the cached memory
         * and device score must reach their thresholds. With invalidInAppLaunch set, a passing
         * device gets false on the first call and true from the second on. With the default
         * sdkVersion of 23, an SDK 23 device returns false.
         */
        public boolean isEnable() {
            triggerCount++;
            if (!lowDeviceEnable) {
                if (Build.VERSION.SDK_INT <= sdkVersion) {
                    return false;
                }
                // Device values are measured once and cached in UIUtil
                if (UIUtil.totalMemory == -1) {
                    UIUtil.totalMemory = UIUtil.getTotalMemory(BBModuleManager.getContext());
                }
                if (UIUtil.totalMemory < memory) {
                    return false;
                }
                if (UIUtil.deviceScore == -1) {
                    UIUtil.deviceScore = DeviceInfo.getMainFrequency();
                }
                if (UIUtil.deviceScore < mainFrequency) {
                    return false;
                }
            }
            return triggerCount > 1 || !invalidInAppLaunch;
        }

    }

    private                        AdvanceGameApplicationConfig advanceGameApplicationConfig;

    /**
     * Falls back to a default gate when the config carried none. The gate's triggerCount lives in
     * that object, so a newly built DevelopConfigBean starts counting again.
     */
    public AdvanceGameApplicationConfig getAdvanceGameApplicationConfig() {
        if (advanceGameApplicationConfig == null) {
            advanceGameApplicationConfig = new AdvanceGameApplicationConfig();
        }
        return advanceGameApplicationConfig;
    }

    public void setAdvanceGameApplicationConfig(AdvanceGameApplicationConfig advanceGameApplicationConfig) {
        this.advanceGameApplicationConfig = advanceGameApplicationConfig;
    }

    public void setDefaultBannerShow(boolean defaultBannerShow) {
        this.defaultBannerShow = defaultBannerShow;
    }


    public int getVideoPageSize() {
        return videoPageSize;
    }

    public boolean isApiCacheEnable() {
        return apiCacheEnable;
    }

    public boolean isAppInitInApplication() {
        return appInitInApplication;
    }

    public boolean isDefaultBannerShow() {
        return defaultBannerShow;
    }

    public boolean isGameResourceLose() {
        return gameResourceLose;
    }

}
