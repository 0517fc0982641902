/*
 * Holds per-placement display settings for banner, splash, interstitial, rewarded, native,
 * video-patch and floating-banner ads, built from an AdPlacement. The constructor first copies
 * format-independent values and the global banner expiry settings, then parseConfigValue picks a
 * converter by the placement's format and copies that format's bean into the matching fields,
 * scaling second values to milliseconds. Fields of other formats keep their defaults. The constant
 * groups give the codes stored in several int fields.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillFloatingBannerBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillInterstitialBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillNativeBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillRewardedVideoBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillSplashBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.AdFillVideoPatchBean;
import com.ralbetec.jalnoren.ad.strategy.server.bean.ConfigConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * describe 广告位配置信息
 */
public class BPlacementConfig {

    /**
     * Codes for splashClickButtonType, copied unchanged from the splash bean.
     */
    public final static int SPLASH_CLICK_BUTTON_TYPE_NONE = 0;
    public final static int SPLASH_CLICK_BUTTON_TYPE_BREATHE = 1;
    public final static int SPLASH_CLICK_BUTTON_TYPE_FINGER = 2;

    /**
     * Codes for bannerClickButtonType; the HIDDEN and SHOW pair below are the codes for
     * bannerClickButtonShow.
     */
    public final static int BANNER_CLICK_BUTTON_TYPE_NONE = 0;
    public final static int BANNER_CLICK_BUTTON_TYPE_BREATHE = 1;
    public final static int BANNER_CLICK_BUTTON_HIDDEN = 0;
    public final static int BANNER_CLICK_BUTTON_SHOW = 1;

    /**
     * Color codes matching BannerBackground.color.
     */
    public final static int BG_ID_YELLOW = 0;
    public final static int BG_ID_GRAY = 1;
    public final static int BG_ID_BLUE = 2;

    /**
     * Codes for closeButtonSize, copied unchanged from the banner bean.
     */
    public final static int CLOSE_BUTTON_SMALL = 0;
    public final static int CLOSE_BUTTON_MEDIUM = 1;
    public final static int CLOSE_BUTTON_BIG = 2;

    /**
     * Codes for videoPatchShowScene; 3 combines the two single scenes.
     */
    public final static int VIDEOPATCH_SCENE_BIG = 1;
    public final static int VIDEOPATCH_SCENE_SMALL = 2;
    public final static int VIDEOPATCH_SCENE_BIG_AND_SMALL = 3;

    /**
     * 原生的新样式 带有点击区域配置
     */
    public final static int CLICK_AVAILABLE_VIEW_BTN_ONLY = 0;
    public final static int CLICK_AVAILABLE_VIEW_BTN_IMG = 1;
    public final static int CLICK_AVAILABLE_VIEW_ALL_ = 2;

    /**
     * 点击行为
     */
    public final static int CLICK_ACTION_DOWN_OR_WEB = 0;
    public final static int CLICK_ACTION_WEB = 1;
    public final static int CLICK_ACTION_DOWN = 2;



    /**
     * Value 0 for bannerShowDirection, outside the 1 to 4 codes documented below.
     */
    public static final int BANNER_SHOW_DIRECTION_NONE = 0;
    /**
     * 入场方向（1=随机；2=从上往下；3=从左往右；4=从下往上）
     */
    public static final int BANNER_SHOW_DIRECTION_RANDOM = 1;
    public static final int BANNER_SHOW_DIRECTION_UP_TO_DOWN = 2;
    public static final int BANNER_SHOW_DIRECTION_LEFT_TO_RIGHT = 3;
    public static final int BANNER_SHOW_DIRECTION_UPSIDE_DOWN = 4;

    /**
     * 开屏拉取时长 单位:ms
     */
    public int splashArouseTime;

    /**
     * 配置开屏全屏点击（0=否,1=是）默认 0
     */
    public boolean splashFullScreenClick;
    /**
     * 开屏填充样式
     */
    public int splashFillStyle;
    /**
     * Codes for splashFillStyle, which holds the splash bean's raw fillStyle.
     */
    public static final int SPLASH_FILLSTYLE_FULLSCREEN = 300;

    public static final int SPLASH_FILLSTYLE_HYBRID = 301;
    /**
     * 开屏唤醒超时时间单位:ms
     */
    public int splashArouseLoadTimeout;
    /**
     * 点击操作按钮 动画样式
     */
    public int splashClickButtonType;

    /**
     * 激励视频发放奖励时间 单位:ms
     */
    public int rewardVideoGiveRewardTime;
    /**
     * 激励视频是否配置全屏点击（0=否,1=是）默认 0
     */
    public boolean rewardVideoFullViewClick;
    /**
     * 自动刷新间隔 单位:ms
     */
    public int refreshInterval;
    /**
     * Floating banner first-show delay in ms, set only for FLOATING_BANNER placements from the
     * bean's firstTime times 1000.
     */
    public int floatingBannerFirstTime;

    /**
     * 广告位没有广告源
     */
    public boolean isEmptyAdSource;

    /**
     * 播放一次广告后间隔时间 单位:ms 默认0
     */
    public long canShowByShowInterval = 0;
    /**
     * Copied in milliseconds from the placement for every format.
     */
    public int showIntervalLimit;

    /**
     * 一小时最大展示次数  -1 标识不配置不做限制
     */
    public int canShowTimesByHour = -1;

    /**
     * 一天最大展示次数  -1 标识不配置不做限制
     */
    public int canShowTimesByDay = -1;

    /**
     * 上次一激活多少分钟后 开启展示
     */
    public float showAdAfteractivatedMinite = 0f;


    /**
     * Native first-show delay in ms, the bean's firstTime times 1000; stays 0 for other formats.
     */
    public int mvFloatFirstTime;

    //========================================================InterstitialView
    /**
     * 全屏弹窗首次展示时间（单位：ms）
     */
    public int interstitialFirstTime;
    /**
     * 全屏视频是否配置全屏点击（1=是，0=否）
     */
    public boolean interstitialFullViewClick;
    /**
     * 全屏视频弹窗展示时长（单位：ms）
     */
    public int interstitialStandbyTime;
    /**
     * 全屏视频关闭按钮出现时间（单位：ms）
     */
    public int interstitialSkipButtonTime;
    /**
     * 激励视频弹出后，禁止展示全屏的时长
     */
    public int interstitialShowLimitTimeAfterRewarded = 10;
    //=========================================================NativeView

    /**
     * 展示位置ID
     */
    public int natvieShowPlaceID;
    /**
     * 是否展示关闭按钮
     */
    public boolean nativeShowClose;
    /**
     * 展示时长 单位：ms
     */
    public int mvFloatShowTime;
    /***
     * 场景展示延迟时间 单位：ms
     */
    public int sceneShowDelayTime;
    /**
     * 配置信息流全屏点击（0=否,1=是）默认 0
     */
    public boolean nativeFullScreenClick;

    /**
     * 可点击区域，取值见 CLICK_AVAILABLE_VIEW_*
     */
    public int nativeClickAvailableView;
    /**
     * NativeAd 点击行为
     */
    public int nativeClickAction;

    //===========================================================VideoPatchView
    /**
     * 以下是视频贴片广告的广告属性
     */
    /**
     * 视频贴片第一次弹窗时间 单位：ms
     */
    public int videoPatchFirstTime;
    /**
     * 视频贴片位是否配置全屏点击（1=是，0=否）
     */
    public boolean videoPatchFullViewClick;

    /**
     * Raw showScene of the video patch bean, compared against the VIDEOPATCH_SCENE_* codes.
     */
    public int videoPatchShowScene;

    /**
     * Banner展示时长 单位：ms
     */
    public int bannerShowTime;

    /**
     * Banner配置的原始展示时长
     */
    public int launchBannerShowTime;

    /**
     * Filled only from the banner bean: direction holds a BANNER_SHOW_DIRECTION_* code and the
     * width and height scales are copied raw.
     */
    public int bannerShowDirection;
    public int bannerWidthScale;
    public int bannerHeightScale;
    /**
     * True only when the bean's dislikeButton equals 1; closeAction equal to 1 sets
     * bannerCloseActionVip the same way.
     */
    public boolean bannerShowCloseButton;
    public boolean bannerCloseActionVip;
    /**
     * Starts empty so readers never meet null; a parsed banner bean replaces it with a fresh list
     * of its backgrounds.
     */
    public List<BannerBackground> bannerBackgroundList = new ArrayList<>();

    /**
     * 0：无入场动画
     * 1：呼吸动画
     */
    public int bannerClickButtonType = 0;
    /**
     * 0：不显示
     * 1：显示
     */
    public int bannerClickButtonShow = 0;
    /**
     * 展示延迟时间 单位：ms，最大10s
     */
    public int bannerShowDelayTime;
    /**
     * Banner是否可失效 （true：可失效）
     */
    public boolean bannerInvalidEnable;
    /**
     * Banner失效时长（单位：分）
     */
    public int bannerInvalidMinute;

    /**
     * Each close-button flag is true only when the banner bean holds 1 in the matching field.
     */
    public boolean isShowCloseButtonForNormal;

    public boolean isShowCloseButtonForNative;

    /**
     * 激励视频是否配置连续播放（1=是，0=否）
     */
    public boolean rewardVideoContinuousPlayback;


    public boolean floatingBannerIsShowOnMV;

    /**
     * Compared against the CLOSE_BUTTON_* codes.
     */
    public int closeButtonSize;


    /**
     * Leaves every field at its declared default, such as the -1 show limits and an empty
     * background list.
     */
    public BPlacementConfig() {
    }

    /**
     * Common fields are set before parseConfigValue because the native branch reads
     * refreshInterval and may overwrite it.
     */
    public BPlacementConfig(AdPlacement adPlacement) {
        this.showAdAfteractivatedMinite = adPlacement.getShowAdAfteractivatedMinite();
        this.refreshInterval = adPlacement.getAutoRefreshIntervalMs();
        if (adPlacement.getFormat() == AdFormat.BANNER) {
            // Expiry is off whenever the global minute count is zero or negative, whatever the
            // global enable flag says; the minute count is copied either way.
            if (GlobalParam.bannerInvalidMinute <= 0) {
                bannerInvalidEnable = false;
            } else {
                bannerInvalidEnable = GlobalParam.bannerInvalidEnable;
            }
            bannerInvalidMinute = GlobalParam.bannerInvalidMinute;
        }
        showIntervalLimit = adPlacement.getShowIntervalLimitMs();
        // True when the placement has no ad units.
        isEmptyAdSource = adPlacement.getAdUnitList().isEmpty();
        parseConfigValue(adPlacement);
    }

    /**
     * Each branch converts the placement's config value with the ConfigConverter method for its
     * format; a null bean leaves that format's fields untouched.
     */
    private void parseConfigValue(AdPlacement adPlacement) {
        try {
            switch (adPlacement.getFormat()) {
                case AdFormat.BANNER:
                    AdFillBannerBean adFillBannerBean = ConfigConverter.getAdFillBannerBean(adPlacement.getConfigValue());
                    if (adFillBannerBean != null) {
                        bannerShowDirection = adFillBannerBean.showDirection;
                        bannerWidthScale = adFillBannerBean.width;
                        bannerHeightScale = adFillBannerBean.height;
                        bannerShowCloseButton = adFillBannerBean.dislikeButton == 1;
                        bannerCloseActionVip = adFillBannerBean.closeAction == 1;
                        // Replaces the current list, so backgrounds never pile up across parses.
                        bannerBackgroundList = new ArrayList<>();
                        List<AdFillBannerBean.AdFillBannerBgBean> adFillBannerBgBeans = adFillBannerBean.bgId;
                        for (int i = 0; i < adFillBannerBgBeans.size(); i++) {
                            AdFillBannerBean.AdFillBannerBgBean bgBean = adFillBannerBgBeans.get(i);
                            BannerBackground background = new BannerBackground();
                            background.color = bgBean.color;
                            background.weight = bgBean.weight;
                            bannerBackgroundList.add(background);
                        }
                        // Clamps the delay to 10 seconds: 2.5 gives 2500 ms, 12 gives 10000 ms.
                        if (adFillBannerBean.showDelayTime > 10) {
                            bannerShowDelayTime = 10 * 1000;
                        } else {
                            bannerShowDelayTime = (int) (adFillBannerBean.showDelayTime * 1000);
                        }

                        // A non-positive show time, or one above getAutoRefreshInterval(), falls
                        // back to the refresh interval in ms; otherwise seconds become ms. With
                        // getAutoRefreshInterval() returning 30, showTime 15 gives 15000 and
                        // showTime 40 gives getAutoRefreshIntervalMs().
                        if (adFillBannerBean.showTime <= 0) {
                            this.bannerShowTime = adPlacement.getAutoRefreshIntervalMs();

                        } else {
                            if (adFillBannerBean.showTime > adPlacement.getAutoRefreshInterval()) {
                                this.bannerShowTime = adPlacement.getAutoRefreshIntervalMs();
                            } else {
                                this.bannerShowTime = adFillBannerBean.showTime * 1000;
                            }
                        }
                        this.bannerClickButtonType = adFillBannerBean.clickButtonType;
                        this.bannerClickButtonShow = adFillBannerBean.clickButtonShow;
                        this.nativeClickAvailableView = adFillBannerBean.nativeClickAvailableView;
                        this.nativeClickAction = adFillBannerBean.nativeClickAction;
                        this.closeButtonSize = adFillBannerBean.closeButtonSize;
                        this.isShowCloseButtonForNormal = adFillBannerBean.isShowCloseButtonForNormal == 1;
                        this.isShowCloseButtonForNative = adFillBannerBean.isShowCloseButtonForNative == 1;

                        // Keeps the unscaled showTime from the bean, unlike bannerShowTime, which
                        // is in ms and may be replaced by the refresh interval.
                        launchBannerShowTime = adFillBannerBean.showTime;
                    }
                    break;
                case AdFormat.SPLASH:
                    AdFillSplashBean adFillSplashBean = ConfigConverter.getAdFillSplashBean(adPlacement.getConfigValue());
                    if (adFillSplashBean != null) {
                        // Arouse time and timeout become ms; fill style and click button type keep
                        // their raw codes.
                        splashArouseTime = adFillSplashBean.arouseTime * 1000;
                        splashFullScreenClick = adFillSplashBean.isFullScreenClick == 1;
                        splashFillStyle = adFillSplashBean.fillStyle;
                        splashArouseLoadTimeout = adFillSplashBean.arouseTimeout * 1000;
                        splashClickButtonType = adFillSplashBean.clickButtonType;
                    }

                    break;
                case AdFormat.INTERSTITIAL:
                    AdFillInterstitialBean adFillInterstitialBean = ConfigConverter.getAdFillInterstitialBean(adPlacement.getConfigValue());
                    if (adFillInterstitialBean != null) {
                        interstitialFirstTime = adFillInterstitialBean.firstTime * 1000;
                        interstitialFullViewClick = adFillInterstitialBean.isFullViewClick == 1;
                        interstitialStandbyTime = adFillInterstitialBean.standbyTime * 1000;
                        interstitialSkipButtonTime = adFillInterstitialBean.skipButtonTime * 1000;
                        // Replaces the field default of 10 with the bean value in ms; without an
                        // interstitial bean the default stays.
                        interstitialShowLimitTimeAfterRewarded = adFillInterstitialBean.interstitialShowLimitTimeAfterRewarded * 1000;
                    }
                    break;
                case AdFormat.FULL_VIDEO:
                    ConfigConverter.getAdFillFullVideoBean(adPlacement.getConfigValue());
                    break;
                case AdFormat.REWARDED_VIDEO:
                    AdFillRewardedVideoBean adFillRewardedVideoBean = ConfigConverter.getAdFillRewardedVideoBean(adPlacement.getConfigValue());
                    if (adFillRewardedVideoBean != null) {
                        rewardVideoGiveRewardTime = adFillRewardedVideoBean.giveRewardTime * 1000;
                        rewardVideoFullViewClick = adFillRewardedVideoBean.isFullViewClick == 1;
                        // Continuous playback is read only for placement ID "23", compared
                        // ignoring case; other rewarded placements keep false.
                        if ("23".equalsIgnoreCase(adPlacement.getPlacementId())) {
                            rewardVideoContinuousPlayback = adFillRewardedVideoBean.nativeAdPods == 1;
                        }
                    }
                    break;
                case AdFormat.NATIVE:
                    AdFillNativeBean adFillNativeBean = ConfigConverter.getAdFillNativeBean(adPlacement.getConfigValue());
                    if (adFillNativeBean != null) {
                        natvieShowPlaceID = adFillNativeBean.showPlaceID;
                        nativeShowClose = adFillNativeBean.dislikeButton == 1;
                        mvFloatFirstTime = adFillNativeBean.firstTime * 1000;
                        sceneShowDelayTime = adFillNativeBean.sceneShowDelayTime * 1000;
                        mvFloatShowTime = adFillNativeBean.showTime * 1000;
                        nativeFullScreenClick = adFillNativeBean.isFullViewClick == 1;
                        // 展示时长或刷新间隔不合理时使用默认值
                        if (mvFloatShowTime >= refreshInterval || mvFloatShowTime < 5000 || refreshInterval < 5000) {
                            mvFloatShowTime = 5000;
                            refreshInterval = 30000;
                        }
                    }
                    break;
                case AdFormat.VIDEO_PATCH:
                    AdFillVideoPatchBean adFillVideoPatchBean = ConfigConverter.getAdFillVideoPatchBean(adPlacement.getConfigValue());
                    if (adFillVideoPatchBean != null) {
                        videoPatchFirstTime = adFillVideoPatchBean.firstTime * 1000;
                        videoPatchShowScene = adFillVideoPatchBean.showScene;
                        videoPatchFullViewClick = adFillVideoPatchBean.isFullViewClick == 1;
                    }
                    break;
                case AdFormat.FLOATING_BANNER:
                    AdFillFloatingBannerBean adFillFloatingBannerBean = ConfigConverter.getAdFillFloatingBannerBean(adPlacement.getConfigValue());
                    if (adFillFloatingBannerBean != null) {
                        floatingBannerIsShowOnMV = adFillFloatingBannerBean.isShowOnMV;
                        floatingBannerFirstTime = adFillFloatingBannerBean.firstTime * 1000;
                    }
                    break;
            }
        } catch (Exception e) {
            // Exceptions from conversion or copying are printed and swallowed; fields assigned
            // before the exception keep their new values and the rest keep their defaults.
            e.printStackTrace();
        }

    }

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing
     * BPlacementConfig; parseConfigValue creates them from the banner bean.
     */
    public class BannerBackground {

        /**
         * 0：黄色
         * 1：灰色
         * 2：蓝色
         */
        public int color;
        /**
         * Copied from the banner bean's background entry.
         */
        public int weight;
    }

    @Override
    public String toString() {
        // Prints a subset of fields; background entries use Object's default toString because
        // BannerBackground does not override it.
        return "BPlacementConfig{" +
                "showAdAfteractivatedMinite=" + showAdAfteractivatedMinite +
                ", isEmptyAdSource=" + isEmptyAdSource +
                ", bannerShowDirection=" + bannerShowDirection +
                ", bannerWidthScale=" + bannerWidthScale +
                ", bannerHeightScale=" + bannerHeightScale +
                ", bannerShowCloseButton=" + bannerShowCloseButton +
                ", bannerCloseActionVip=" + bannerCloseActionVip +
                ", bannerBackgroundList=" + bannerBackgroundList +
                ", splashArouseTime=" + splashArouseTime +
                ", splashFullScreenClick=" + splashFullScreenClick +
                ", splashFillStyle=" + splashFillStyle +
                ", interstitialFirstTime=" + interstitialFirstTime +
                ", interstitialStandbyTime=" + interstitialStandbyTime +
                ", videoPatchFirstTime=" + videoPatchFirstTime +
                ", natvieShowPlaceID=" + natvieShowPlaceID +
                '}';
    }
}
