/*
 * Holds developer-tunable switches and limits read from the "developConfig" global-config entry.
 * The field initializers give the values a bare new instance carries, which is what
 * ConfigInitHelper falls back to when no valid entry exists. @Keep stops shrinking from renaming
 * the fields, so they stay matched to their JSON keys. Most members are plain getters. The few
 * with logic build and cache derived state on first call: the seeded low-memory model list, the
 * parsed component repeat map and the default game launch config. Nested types model sub-objects
 * of the entry, and AdvanceGameApplicationConfig decides from SDK level, memory and CPU frequency
 * whether it is enabled.
 */
package com.jalnoren.color.app.inithelper.config;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.color.utils.DeviceInfo;
import com.jalnoren.color.utils.KidsGsonUtil;
import com.jalnoren.color.utils.UIUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * des:开发配置
 */
@Keep
public class DevelopConfigBean extends BaseConfigBean {
    // 是否显示默认Banner
    private boolean defaultBannerShow = true;
    //使用新的解压模式
    private boolean useNewUnZipFunc = true;
    //视频广告是否需要预读取
    private boolean rewardedAdQuery = true;
    //广告容错机制的首个插屏广告时间
    private long rewardedFirstInterstitialTime = 30L;
    //内存推荐闲时刷新限制
    private long recommendLimitMemory = 1600000000L;
    //内存主页背景图片加载限制
    private long homeBackgroundLimitMemory = 2000000000L;
    //thread线程暂停播放器
    private boolean inThreadPausePlayer = true;
    //是否自动关闭游戏托管服务
    private boolean autoCloseGameService = true;
    //api是否需要缓存
    private boolean apiCacheEnable = true;
    //修复队列优化导致的anr问题
    private boolean fixEventQueueAnr = true;
    //修复队列优化导致的anr问题开关
    private boolean optAnrTimeOutSwitch = true;
    //修复队列优化导致的anr问题的超时时间
    private long optAnrTimeOut = 3500L;
    //是否开启rxjava错误异常捕获
    private boolean rxJavaErrorHandlerEnable = true;
    //账户绑定缓存时长
    private long accountOrderBindCacheTime = 2592000000L;
    //主页资源加载是否异步线程加载
    private boolean mainResumeAsync = true;
    //盒子视频是否异步释放资源
    private boolean boxVideoReleaseAsync = true;
    //视频页面每页加载数量
    private int videoPageSize = 0;
    //盒子音频资源开关
    private boolean audioResourceEnable = true;
    //游戏主页是否立即销毁资源
    private boolean gameResourceLose = true;
    //通知渠道重要性
    private int pushImportance = 4;
    private boolean backHome = false;
    //Bitmap 加载插件 大图 是主进程还是独立加载子进程(main:主进程 其他：子进程)
    private String bigImageProcess = "";
    //是否展示用户新手指引
    private boolean isShowUserGuide = true;
    //颜色点击按钮波浪动
    private boolean isClickAnimEnable = true;
    //涂色编辑 - 初始颜色库所在TabIndex
    private int colorEditTabIndex = 0;
    //涂色编辑 - 初始颜色所在索引
    private int colorEditColorPosition = 0;
    //装扮分类所在的TabIndex
    private int dressUpClassifyTabIndex = 0;
    //控制本地推送是否开启
    private boolean enableLocalPush = true;
    //推送时间
    private int localPushTimeHour = 47;
    //是否开启应用层异常处理
    private boolean mainThreadCatchException = true;
    //刷新时间
    private long refreshTimeHours = 10L;
    //发布作品封面 图片 最大宽度，单位：像素
    private int postThemeImageWidth = 900;
    //特殊音频文件放到raw文件夹
    private boolean specialAudioRaw = true;
    //主页轮播图预加载
    private boolean viewPagerPreload = true;
    //处理画布时，保证图片宽度不超过最大值
    private int maxHandlePreviewImageSize = 20;
    //在这些SDK版本下隐藏社区 逗号分隔
    private String hiddenCommunitySDK = "21,22";
    //请求消息的间隔分钟数
    private long requestMessageIntervalMinutes = 1;
    //是否移除再离开makeActivity时，所有的Fragment
    private boolean removeAllFragment = true;
    //社区作品下载保存图片的最大次数
    private int themeDownMaxCount = 0;
    //启动多少次 弹出评分无门槛弹窗
    private int showRateAppStartCount = 2;
    //上架模型的最大播放时长
    private int limitModelPublishSeconds = 300;
    //组件重复次数调整配置（JSON：名称 -> 次数）
    private String adjustCompRepeatJson = "";
    //涂色加载页是否使用pag动画
    private boolean paintLoadingPagEnable = false;
    //缩放提示pag动画
    private boolean scaleGuidePagEnable = true;
    //预拉取主页item列表 true:预拉取
    private boolean enableMainItemPreload = true;
    //素材页默认展示那个tab
    private int defaultStickerClassifyTabIndex = 2;

    /**
     * Set from the entry when present; isConfigLowMemPhone seeds it with two built-in models when
     * it is null or empty and keeps them on this bean.
     */
    private List<LowMemPhoneConfig>        lowMemPhoneConfigList;
    /**
     * Null when the entry lacks this object; its own field initializers apply only to an instance
     * that exists.
     */
    private AdvanceGameApplicationConfig   advanceGameApplicationConfig;
    /**
     * Read through getGameLaunchConfig, which substitutes a default instance when this is null.
     */
    private GameLaunchConfig               gameLaunchConfig;
    /**
     * Searched by getVersionAssetPath; the lookup handles a null list and null items.
     */
    private List<VersionAssetPath>         versionAssetPathList;
    /**
     * Cache of adjustCompRepeatJson, filled on the first getAdjustCompRepeatMap call and null
     * until then.
     */
    @Nullable
    private Map<String, Integer>           adjustCompRepeatMap;

    public boolean useNewUnZipFunc() {
        return useNewUnZipFunc;
    }

    public boolean isApiCacheEnable() {
        return apiCacheEnable;
    }

    public boolean isRewardedAdQuery() {
        return rewardedAdQuery;
    }

    public long getRewardedFirstInterstitialTime() {
        return rewardedFirstInterstitialTime;
    }

    public long getRecommendLimitMemory() {
        return recommendLimitMemory;
    }

    public long getHomeBackgroundLimitMemory() {
        return homeBackgroundLimitMemory;
    }

    public boolean isInThreadPausePlayer() {
        return inThreadPausePlayer;
    }

    public boolean isAutoCloseGameService() {
        return autoCloseGameService;
    }

    public boolean isFixEventQueueAnr() {
        return fixEventQueueAnr;
    }

    public boolean isOptAnrTimeOutSwitch() {
        return optAnrTimeOutSwitch;
    }

    public long getOptAnrTimeOut() {
        return optAnrTimeOut;
    }

    public boolean isRxJavaErrorHandlerEnable() {
        return rxJavaErrorHandlerEnable;
    }

    public long getAccountOrderBindCacheTime() {
        return accountOrderBindCacheTime;
    }

    /**
     * 检测设备是否在配置的：白名单设备型号内
     */
    public boolean isConfigLowMemPhone() {
        // A missing list becomes an empty list held on the bean, so the seeding below also
        // persists across calls.
        if (lowMemPhoneConfigList == null) {
            lowMemPhoneConfigList = new ArrayList<>();
        }
        // Built-in models are used only when the config supplies none; a non-empty list from the
        // config replaces them entirely.
        if (lowMemPhoneConfigList.size() == 0) {
            LowMemPhoneConfig phoneConfig01 = new LowMemPhoneConfig("LM-K200", "lge dh0lm (K22)");
            lowMemPhoneConfigList.add(phoneConfig01);
            LowMemPhoneConfig phoneConfig02 = new LowMemPhoneConfig("Lenovo TB-8505X", "Lenovo 8505X (Lenovo Tab M8 )");
            lowMemPhoneConfigList.add(phoneConfig02);
        }
        for (LowMemPhoneConfig lowMemPhoneConfig : lowMemPhoneConfigList) {
            String deviceModel = lowMemPhoneConfig.deviceModel;
            // Compares model names case-insensitively using the English locale, so Build.MODEL
            // "lm-k200" matches "LM-K200". Entries with an empty model are skipped, and gpDesc is
            // never compared.
            if (!TextUtils.isEmpty(deviceModel) && TextUtils.equals(deviceModel.toLowerCase(Locale.ENGLISH), Build.MODEL.toLowerCase(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    public boolean isBoxVideoReleaseAsync() {
        return boxVideoReleaseAsync;
    }

    public boolean isAudioResourceEnable() {
        return audioResourceEnable;
    }

    public boolean isGameResourceLose() {
        return gameResourceLose;
    }

    public int getPushImportance() {
        return pushImportance;
    }

    public boolean isBackHome() {
        return backHome;
    }

    public String getBigImageProcess() {
        return bigImageProcess;
    }

    public void setBigImageProcess(String bigImageProcess) {
        this.bigImageProcess = bigImageProcess;
    }

    public boolean isShowUserGuide() {
        return isShowUserGuide;
    }

    public boolean isClickAnimEnable() {
        return isClickAnimEnable;
    }

    public int getColorEditTabIndex() {
        return colorEditTabIndex;
    }

    public int getColorEditColorPosition() {
        return colorEditColorPosition;
    }

    public int getDressUpClassifyTabIndex() {
        return dressUpClassifyTabIndex;
    }

    public boolean isMainResumeAsync() {
        return mainResumeAsync;
    }

    /**
     * Returns enableLocalPush; this getter and getPushTimeHour are named differently from their
     * fields.
     */
    public boolean isEnablePush() {
        return enableLocalPush;
    }

    public int getPushTimeHour() {
        return localPushTimeHour;
    }

    public boolean isMainThreadCatchException() {
        return mainThreadCatchException;
    }

    /**
     * 默认刷新10小时
     */
    public long getRefreshTimeHours() {
        return refreshTimeHours;
    }

    public int getPostThemeImageWidth() {
        return postThemeImageWidth;
    }

    public boolean isSpecialAudioRaw() {
        return specialAudioRaw;
    }

    public boolean isViewPagerPreload() {
        return viewPagerPreload;
    }

    public int getMaxHandlePreviewImageSize() {
        return maxHandlePreviewImageSize;
    }

    public boolean isHiddenCommunity() {
        // Uses a substring search on the comma-separated string: with "21,22", SDK 22 gives true
        // and SDK 30 gives false. An empty string gives false.
        return !TextUtils.isEmpty(hiddenCommunitySDK) && (hiddenCommunitySDK).contains(Build.VERSION.SDK_INT + "");
    }

    /**
     * @return 获取消息请求的间隔时间，默认1分钟
     */
    public long getRequestMessageIntervalMinutes() {
        return requestMessageIntervalMinutes;
    }

    /**
     * @return 是否移除再离开makeActivity时，所有的Fragment
     */
    public boolean hasRemoveFragmentStack() {
        return removeAllFragment;
    }

    public int getThemeDownMaxCount() {
        return themeDownMaxCount;
    }

    public int getShowRateAppStartCount() {
        return showRateAppStartCount;
    }

    public int getLimitModelPublishSeconds() {
        return limitModelPublishSeconds;
    }

    @NonNull
    public Map<String, Integer> getAdjustCompRepeatMap() {
        // Parsed at most once while the JSON string is non-empty; for example, {"title":3} yields
        // a map from "title" to 3.
        if (adjustCompRepeatMap == null && !TextUtils.isEmpty(adjustCompRepeatJson)) {
            adjustCompRepeatMap = KidsGsonUtil.fromJsonType(adjustCompRepeatJson, new TypeToken<Map<String, Integer>>() {
            }.getType());
        }
        // An empty string or a null parse result leaves an empty map, which is cached, so parsing
        // is not retried and callers never get null.
        if (adjustCompRepeatMap == null) {
            adjustCompRepeatMap = new HashMap<>();
        }
        return adjustCompRepeatMap;
    }

    public boolean isPaintLoadingPagEnable() {
        return paintLoadingPagEnable;
    }

    public boolean isScaleGuidePagEnable() {
        return scaleGuidePagEnable;
    }

    public boolean isEnableMainItemPreload() {
        return enableMainItemPreload;
    }

    public int getDefaultStickerClassifyTabIndex() {
        return defaultStickerClassifyTabIndex;
    }

    /**
     * 低内存机型配置
     */
    public static class LowMemPhoneConfig {

        /**
         * Only deviceModel takes part in matching; gpDesc is carried along and appears in
         * toString.
         */
        public final String deviceModel;
        public final String gpDesc;

        public LowMemPhoneConfig(String deviceModel, String gpDesc) {
            this.deviceModel = deviceModel;
            this.gpDesc = gpDesc;
        }

        @Override
        public String toString() {
            return "LowMemPhoneConfig{" +
                    "androidSDK=0" +
                    ", deviceModel='" + deviceModel + '\'' +
                    ", gpDesc='" + gpDesc + '\'' +
                    '}';
        }
    }

    @Keep
    public static class GameLaunchConfig {
        public boolean openInMain = true;
        public long    launchTimeout      = 40000L;
    }

    @Keep
    public static class AdvanceGameApplicationConfig {
        /**
         * Thresholds for isEnable: mainFrequency is compared with DeviceInfo's CPU max frequency
         * and memory with UIUtil's total memory, in whatever units those report.
         */
        public long    mainFrequency = 1800000L;
        public long    memory = 2200000000L;
        public int     sdkVersion = 23;
        public boolean invalidInAppLaunch = false;
        public boolean lowDeviceEnable;
        /**
         * Counts isEnable calls on this object, including calls that return early.
         */
        private int triggerCount = 0;

        public boolean isEnable(){
            triggerCount ++;
            // lowDeviceEnable short-circuits all device checks.
            if(lowDeviceEnable){
                return true;
            }

            // The comparison is strict: with sdkVersion 23, an SDK 23 device skips the hardware
            // checks and falls through to the final rule.
            if (Build.VERSION.SDK_INT > sdkVersion) {
                // A value of -1 in UIUtil's static fields means not yet measured; each value is
                // measured once and then shared by every caller through UIUtil.
                if (UIUtil.totalMemory == -1) {
                    UIUtil.totalMemory = UIUtil.getTotalMemory(BBModuleManager.getContext());
                }
                if(UIUtil.totalMemory >= memory){
                    // CPU frequency is read only after the memory test passes.
                    if (UIUtil.cpuFrequency == -1) {
                        UIUtil.cpuFrequency = DeviceInfo.getCpuMaxFrequency();
                    }
                    if(UIUtil.cpuFrequency >= mainFrequency){
                        return true;
                    }
                }
            }
            // Fallback: returns true from the second call onward when invalidInAppLaunch is set.
            // For example, a device failing the checks gets false on call one and true on call
            // two.
            return triggerCount > 1 && invalidInAppLaunch;
        }
    }

    @Keep
    public static class VersionAssetPath {
        /**
         * Compared for exact equality with the package version code in getVersionAssetPath.
         */
        public long versionCode;
        public String assetsPath;
    }

    @NonNull
    public GameLaunchConfig getGameLaunchConfig() {
        // Creates and caches a default when the entry lacks gameLaunchConfig, so callers never see
        // null.
        if (gameLaunchConfig == null) {
            gameLaunchConfig = new GameLaunchConfig();
        }
        return gameLaunchConfig;
    }

    /**
     * Returns the first non-null entry whose versionCode equals the argument, or null when the
     * list is absent or nothing matches.
     */
    public VersionAssetPath getVersionAssetPath(long packageVersionCode) {
        if (versionAssetPathList != null) {
            for (VersionAssetPath versionAssetPath : versionAssetPathList) {
                if (versionAssetPath != null && versionAssetPath.versionCode == packageVersionCode) {
                    return versionAssetPath;
                }
            }
        }
        return null;
    }
}
