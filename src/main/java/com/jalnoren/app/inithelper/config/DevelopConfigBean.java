/*
 * Holds developer and device-tuning switches with in-code defaults, plus lookups over nested
 * lists. getVersionAssetPath picks an asset path by version code, and isAdSdkForbidInitPhone asks
 * each AdSdkForbidInitConfig whether the current device matches. getAdvanceGameApplicationConfig
 * hands out a lazily created AdvanceGameApplicationConfig whose isEnable counts its own calls. The
 * rule list and the game config are replaced in place when null on first access.
 */
package com.jalnoren.app.inithelper.config;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalnoren.utils.KidsStringUtil;
import com.jalnoren.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Keep
public class DevelopConfigBean extends BaseConfigBean {

    private boolean defaultBannerShow = true;//首页默认是否显示banner广告
    private List<VersionAssetPath> versionAssetPathList;
    /**
     * Holds comma-separated SDK levels as a plain string; its getter maps null or empty to an
     * empty string and never splits it.
     */
    private String ignoreStartDownServiceSDK = "26,27,28,29,31,32,33,34";
    private boolean apiCacheEnable = true;
    private boolean mainThreadCatchException = true;//主线程异常是否捕获进行忽略
    private int videoPageSize = 0;//视频一级栏目每个页面展示几个视频？不限制传0，否则表示限制数量
    private boolean fixEventQueueAnr = true;

    private List<AdSdkForbidInitConfig> lowMemPhoneConfigList;//低端机型不执行广告任何初始化 和 业务逻辑

    private AdvanceGameApplicationConfig advanceGameApplicationConfig;

    private boolean isAudioEnableAndroid33 = true;
    private boolean mainHostTest = true;

    /**
     * The created default is stored, so every later call returns the same instance and shares its
     * call counter.
     */
    public AdvanceGameApplicationConfig getAdvanceGameApplicationConfig() {
        if (advanceGameApplicationConfig == null) {
            advanceGameApplicationConfig = new AdvanceGameApplicationConfig();
        }
        return advanceGameApplicationConfig;
    }

    /**
     * Does a linear scan and returns the first entry whose versionCode equals the argument. Null
     * entries are skipped, and a null list or no match gives null.
     */
    public VersionAssetPath getVersionAssetPath(long versionCode) {
        if (versionAssetPathList != null) {
            for (VersionAssetPath assetPath : versionAssetPathList) {
                if (assetPath != null && assetPath.versionCode == versionCode) {
                    return assetPath;
                }
            }
        }
        return null;
    }

    /**
     * Returns true at the first entry that matches and false for an empty list. A null list is
     * first replaced by an empty one stored in the field.
     */
    public boolean isAdSdkForbidInitPhone(boolean showBottomMenu) {
        if (lowMemPhoneConfigList == null) {
            lowMemPhoneConfigList = new ArrayList<>();
        }
        for (AdSdkForbidInitConfig bean : lowMemPhoneConfigList) {
            if (bean.isHitItemConfig(showBottomMenu)) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public String getIgnoreStartDownServiceSDK (){
        return TextUtils.isEmpty(ignoreStartDownServiceSDK) ? "" : ignoreStartDownServiceSDK;
    }

    public int getVideoPageSize() {
        return videoPageSize;
    }

    public boolean isApiCacheEnable() {
        return apiCacheEnable;
    }

    public boolean isAudioEnableAndroid33() {
        return isAudioEnableAndroid33;
    }

    public boolean isDefaultBannerShow() {
        return defaultBannerShow;
    }

    public boolean isFixEventQueueAnr() {
        return fixEventQueueAnr;
    }

    public boolean isMainHostTest() {
        return mainHostTest;
    }

    public boolean isMainThreadCatchException() {
        return mainThreadCatchException;
    }

    public void setAdvanceGameApplicationConfig(AdvanceGameApplicationConfig advanceGameApplicationConfig) {
        this.advanceGameApplicationConfig = advanceGameApplicationConfig;
    }

    public void setDefaultBannerShow(boolean defaultBannerShow) {
        this.defaultBannerShow = defaultBannerShow;
    }

    @Keep
    public static class VersionAssetPath {

        public String assetsPath;
        public long versionCode;

    }

    public static class AdSdkForbidInitConfig {

        private int androidSDK;
        private String manufacturer;
        private String deviceModel;
        private String gpDesc;

        private int configType;

        public AdSdkForbidInitConfig(int androidSDK, String manufacturer, String deviceModel, String gpDesc, int configType) {
            this.androidSDK = androidSDK;
            this.manufacturer = manufacturer;
            this.deviceModel = deviceModel;
            this.gpDesc = gpDesc;
            this.configType = configType;
        }

        /**
         * Matching needs, in order: the same SDK level, at least one of manufacturer and
         * deviceModel set, and configType 1 or showBottomMenu true. Then the names are compared
         * case-insensitively against Build.MANUFACTURER and Build.MODEL.
         */
        public boolean isHitItemConfig(boolean showBottomMenu) {
            //未配置时视为当前系统版本
            int sdkVersion = androidSDK == 0 ? Build.VERSION.SDK_INT : androidSDK;
            // These lines overwrite the fields themselves, so after the first call toString shows
            // empty strings instead of null.
            manufacturer = KidsStringUtil.emptyIfNull(manufacturer);
            deviceModel = KidsStringUtil.emptyIfNull(deviceModel);
            if (sdkVersion != Build.VERSION.SDK_INT ) {
                return false;
            }
            if (TextUtils.isEmpty(deviceModel) && TextUtils.isEmpty(manufacturer)) {
                //deviceModel和manufacturer都为空时不命中，避免匹配全部设备
                return false;
            }
            // For example, configType 0 with showBottomMenu false makes every branch below return
            // false.
            boolean enableMatchSdkVersionInfo = configType == 1 || showBottomMenu;
            String configManufacturer = manufacturer.toLowerCase(Locale.ENGLISH);
            String deviceManufacturer = Build.MANUFACTURER.toLowerCase(Locale.ENGLISH);
            String configModel = deviceModel.toLowerCase(Locale.ENGLISH);
            String deviceBrand = Build.MODEL.toLowerCase(Locale.ENGLISH);
            boolean isSameManufacturer = TextUtils.equals(configManufacturer, deviceManufacturer);
            // With only manufacturer set, the manufacturer alone decides; with only the model set,
            // the model alone decides; with both set, both must match.
            if (!TextUtils.isEmpty(configManufacturer) && TextUtils.isEmpty(configModel)) {
                //只判断品牌就可以命中规则
                return enableMatchSdkVersionInfo && isSameManufacturer;
            }
            boolean isSameModel = TextUtils.equals(configModel, deviceBrand);
            if (!TextUtils.isEmpty(configModel) && TextUtils.isEmpty(configManufacturer)) {
                //只判断设备型号就可以命中规则
                return enableMatchSdkVersionInfo && isSameModel;
            }
            return enableMatchSdkVersionInfo && isSameManufacturer && isSameModel;
        }

        @Override
        public String toString() {
            return "AdSdkForbidInitConfig{" +
                    "androidSDK=" + androidSDK +
                    ", manufacturer='" + manufacturer + '\'' +
                    ", deviceModel='" + deviceModel + '\'' +
                    ", gpDesc='" + gpDesc + '\'' +
                    ", configType=" + configType +
                    '}';
        }
    }

    @Keep
    public static class AdvanceGameApplicationConfig {

        public boolean lowDeviceEnable;
        /**
         * These three thresholds go to UIUtil.shouldStartGameApplicationAdvance unless
         * lowDeviceEnable is true.
         */
        public long mainFrequency = 1800000; //1800000毫秒==半小时，单位毫秒
        /**
         * The L suffix is needed because 2200000000 exceeds the int range.
         */
        public long memory = 2200000000L;//2200000000字节
        public int sdkVersion = 23;
        public boolean invalidInAppLaunch = false;//是否遮蔽应用内启动游戏逻辑

        private int triggerCount = 0;

        /**
         * Every call increments triggerCount before testing. With invalidInAppLaunch true, call 1
         * gives count 1 and returns false, while call 2 gives count 2, so from then on only the
         * device test decides. When lowDeviceEnable is true, the UIUtil check is skipped.
         */
        public boolean isEnable() {
            triggerCount++;
            return (lowDeviceEnable || UIUtil.shouldStartGameApplicationAdvance(this.sdkVersion, this.memory, this.mainFrequency))
                    && (triggerCount > 1 || !invalidInAppLaunch);
        }
    }

}
