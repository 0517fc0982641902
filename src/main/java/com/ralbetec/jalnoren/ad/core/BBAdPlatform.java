/*
 * Routes ad requests to the adapter SDK named by each request's provider type, and holds the
 * shared AdConfig. A caller passes an AdParam. getAdProvider loads the matching BaseAdProvider
 * through AdProviderLoader using the platform's Application context, and the call is forwarded to
 * it. If the parameter is null or no adapter loads, the caller gets false, null, a silent return
 * or failure callbacks instead. init stores the config and sets up logging on the calling thread.
 * It then posts work to a worker thread that substitutes demo ids, fills default placement
 * descriptions and initialises each valid provider in order. The stored AdConfig is the state read
 * later by initAd, the config getters and the device-callback wrapper.
 */
package com.ralbetec.jalnoren.ad.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.DebugUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.HashMap;

/**
 * Process-wide facade reached through getInstance. Most public methods follow one shape: check the
 * arguments, find the provider for param.getAdProviderType(), then delegate or fall back.
 */
public class BBAdPlatform {

    /**
     * Created on first call to getDeviceCallBack and reused afterwards. It holds no device data of
     * its own and reads the current config on every call.
     */
    private AdConfig.DeviceCallBack defaultDeviceCallBack;

    /**
     * Starts as a fresh AdConfig, so getters and initAd work before init. init replaces it with
     * the caller's object, and all later reads and writes go to that object.
     */
    private AdConfig mAdConfig = new AdConfig();

    /**
     * Private so that the only instance is the one SingletonHolder creates.
     */
    private BBAdPlatform() {

    }

    /**
     * Delegates to the holder class, whose static field is set once when the JVM initialises that
     * class.
     */
    public static BBAdPlatform getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Returns either the default config or the one passed to the latest init, whichever is
     * current. Callers that change it affect every later routed call.
     */
    public AdConfig getAdConfig() {
        return mAdConfig;
    }

    /**
     * Reads the recorder from the current config. Before init this is whatever a fresh AdConfig
     * returns.
     */
    public IAnalyticsEventRecorder getAnalyticsEventRecorder() {
        return mAdConfig.getAnalyticsEventRecorder();
    }

    /**
     * Returns null in two cases: the param is null (which is also logged), or no adapter loads for
     * its provider type. Otherwise the adapter supplies the listener.
     */
    public IAdListener.BannerListener getBannerListener(AdParam.Banner param) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getBannerListenerErrorMessage);
            return null;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        // getAdProvider returns null both for a null provider type and when AdProviderLoader
        // cannot load that provider. Both cases end in the same null result.
        if (baseAdProvider != null) {
            return baseAdProvider.getBannerListener(param);
        }
        return null;
    }

    /**
     * Each ...ErrorMessage helper in this class returns the same fixed text. They are handed to
     * LogUtil as method references instead of prebuilt strings.
     */
    private static String getBannerListenerErrorMessage() {
        return "param wrong";
    }

    /**
     * Application held by BBAdPlatformHelper since init. getAdProvider uses it for every provider
     * lookup, so routed calls depend on init having run.
     */
    public Application getContext() {
        return BBAdPlatformHelper.getContext();
    }

    /**
     * Lazily builds one wrapper and returns the same object each time. Because the wrapper
     * resolves the real callback per call, a callback set on the config later, or a config swapped
     * in by init, takes effect without rebuilding it.
     */
    public AdConfig.DeviceCallBack getDeviceCallBack() {
        if (defaultDeviceCallBack == null) {
            // Each override follows one rule: if the current config has a DeviceCallBack, its
            // answer is used; otherwise the AdConfig.DeviceCallBack base implementation answers
            // via super.
            defaultDeviceCallBack = new AdConfig.DeviceCallBack() {
                @Override
                public String getMacAddress() {
                    // Looked up on every call rather than cached, so the check and the delegation
                    // may see different values if the config changes between them.
                    if (getDeviceCallback() == null) {
                        return super.getMacAddress();
                    }
                    return getDeviceCallback().getMacAddress();
                }

                @Override
                public String getAndroidId() {
                    if (getDeviceCallback() == null) {
                        return super.getAndroidId();
                    }
                    return getDeviceCallback().getAndroidId();
                }

                @Override
                public String getOaid() {
                    if (getDeviceCallback() == null) {
                        return super.getOaid();
                    }
                    return getDeviceCallback().getOaid();
                }

                @Override
                public String getImei() {
                    if (getDeviceCallback() == null) {
                        return super.getImei();
                    }
                    return getDeviceCallback().getImei();
                }

                @Override
                public String[] getImeis() {
                    // Array-valued variant. The delegate's array is returned as is, and so is the
                    // base class result when there is no delegate.
                    if (getDeviceCallback() == null) {
                        return super.getImeis();
                    }
                    return getDeviceCallback().getImeis();
                }

                @Override
                public boolean canUsePhoneState() {
                    // The permission-style flags (phone state, MAC address, OAID) use the same
                    // fallback as the id getters. The base class defaults decide when no callback
                    // is configured.
                    if (getDeviceCallback() == null) {
                        return super.canUsePhoneState();
                    }
                    return getDeviceCallback().canUsePhoneState();
                }

                @Override
                public boolean canUseMacAddress() {
                    if (getDeviceCallback() == null) {
                        return super.canUseMacAddress();
                    }
                    return getDeviceCallback().canUseMacAddress();
                }

                @Override
                public boolean canUseOaid() {
                    if (getDeviceCallback() == null) {
                        return super.canUseOaid();
                    }
                    return getDeviceCallback().canUseOaid();
                }

                // Helper reached through the outer instance. It returns null when the platform has
                // no config or the config has no callback, and every override treats both cases as
                // "use super".
                public AdConfig.DeviceCallBack getDeviceCallback() {
                    if (BBAdPlatform.this.getAdConfig() == null) {
                        return null;
                    }
                    return BBAdPlatform.this.getAdConfig().getDeviceCallBack();
                }
            };
        }
        return defaultDeviceCallBack;
    }

    /**
     * Floating banner counterpart of getBannerListener, with the same null param and missing
     * provider results.
     */
    public IAdListener.FloatingBannerListener getFloatingBannerListener(AdParam.FloatingBanner param) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getFloatingBannerListenerErrorMessage);
            return null;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getFloatingBannerListener(param);
        }
        return null;
    }

    private static String getFloatingBannerListenerErrorMessage() {
        return "param wrong";
    }

    /**
     * Returns the adapter's full-video listener. If the param is null, the error is logged and
     * null is returned before any lookup.
     */
    public IAdListener.FullVideoListener getFullVideoListener(AdParam.FullVideo param) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getFullVideoListenerErrorMessage);
            return null;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getFullVideoListener(param);
        }
        return null;
    }

    private static String getFullVideoListenerErrorMessage() {
        return "param wrong";
    }

    /**
     * Only param is checked and routed; the context argument plays no part in the lookup or the
     * delegated call.
     */
    public IAdListener.InterstitialListener getInterstitialListener(Context context, AdParam.Interstitial param) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getInterstitialListenerErrorMessage);
            return null;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getInterstitialListener(param);
        }
        return null;
    }

    private static String getInterstitialListenerErrorMessage() {
        return "param wrong";
    }

    /**
     * Native listener lookup. A null param or an unloadable provider type yields null, so callers
     * must null-check the result.
     */
    public IAdListener.NativeListener getNativeListener(AdParam.Native param) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getNativeListenerErrorMessage);
            return null;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getNativeListener(param);
        }
        return null;
    }

    private static String getNativeListenerErrorMessage() {
        return "param wrong";
    }

    /**
     * Reward-video listener from the adapter named in the param, or null when no adapter loads.
     */
    public IAdListener.RewardVideoListener getRewardVideoListener(AdParam.RewardVideo param) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getRewardVideoListenerErrorMessage);
            return null;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getRewardVideoListener(param);
        }
        return null;
    }

    private static String getRewardVideoListenerErrorMessage() {
        return "param wrong";
    }

    /**
     * Splash listener lookup with the same null handling as the other listener getters.
     */
    public IAdListener.SplashListener getSplashListener(AdParam.Splash param) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getSplashListenerErrorMessage);
            return null;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getSplashListener(param);
        }
        return null;
    }

    private static String getSplashListenerErrorMessage() {
        return "param wrong";
    }

    /**
     * Delegates to the current config, so the value changes when init installs a new AdConfig.
     */
    public IThirdAnalyticsEventRecorder getThirdAnalyticsEventRecorder() {
        return mAdConfig.getThirdAnalyticsEventRecorder();
    }

    /**
     * Returns the VIP-data listener held by the current config, or whatever the default config
     * holds before init.
     */
    public AdConfig.IUserVipDataListener getUserVipDataListener() {
        return mAdConfig.getUserVipDataListener();
    }

    /**
     * Constant literal that equals the versionName embedded in the init package log.
     */
    public String getVersion() {
        return "2.4.18.0";
    }

    /**
     * Video patch listener lookup. A null param is logged and yields null.
     */
    public IAdListener.VideoPatchListener getVideoPatchListener(AdParam.VideoPatch param) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getVideoPatchListenerErrorMessage);
            return null;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.getVideoPatchListener(param);
        }
        return null;
    }

    private static String getVideoPatchListenerErrorMessage() {
        return "param wrong";
    }

    /**
     * adConfig must be non-null, because isDebug is called on it right after it is stored. Only
     * the steps up to posting the worker task run on the calling thread; provider initialisation
     * finishes later.
     */
    public void init(Application context, AdConfig adConfig) {
        // Taken before any setup, so the end log measures the synchronous part only. The posted
        // provider initialisation is not included.
        long startTime = System.currentTimeMillis();
        // Runs first because getContext, and so every later getAdProvider lookup, reads the
        // Application stored here.
        BBAdPlatformHelper.init(context);
        // Stored before the worker task is posted. Calls made right after init therefore already
        // see the new config, even though providers may not be initialised yet.
        mAdConfig = adConfig;
        // Logging is switched on if either the debug flag or the logcat flag is set.
        LogUtil.setDebug(adConfig.isDebug() || adConfig.isLogcat());
        LogUtil.setLogProxy(adConfig.getLogProxy());
        // The package log message is built by a lambda, so the Application is read only when
        // LogUtil evaluates it.
        LogUtil.i("JalnoRenAd", () -> getInitPackageLog(context));
        //异步初始化
        ThreadHelper.postWorkHandleThread(new Runnable() {
            @Override
            public void run() {
                // Runs before the config is modified or any provider is initialised.
                DebugUtil.init();

                // 启用demoId替换
                enableDemoId(adConfig);
                // Fills default placement descriptions only when the caller supplied none, before
                // providers start.
                setPlacementDescMap(adConfig);
                //加载有效广告平台
                for (AdProviderType adProviderType : AdProviderType.getValidAdProvider(adConfig.isOverseasProducts())) {
                    // Null entries in the valid list are skipped instead of failing the whole
                    // loop.
                    if (adProviderType != null) {
                        // A null result means this provider cannot be loaded in the build; it is
                        // skipped with no log line.
                        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
                        if (baseAdProvider != null) {
                            LogUtil.i("JalnoRenAd", () -> "init ad in init() " + adProviderType.getName() + " version:" + baseAdProvider.getVersion());
                            // Each provider receives the same shared adConfig object, so any later
                            // change to the config is visible to all of them.
                            baseAdProvider.init(context, adConfig);
                        }
                    }
                }
            }
        }, 0L);

        // Logged as soon as the task is posted, usually before providers have finished
        // initialising.
        LogUtil.i(() -> getInitEndLog(startTime));
    }

    /**
     * Elapsed milliseconds since startTime; for example, a start at 1000 and a log call at 1012
     * gives "cost: 12 ms".
     */
    private static String getInitEndLog(long startTime) {
        return "init end, cost: " + (System.currentTimeMillis() - startTime) + " ms";
    }

    /**
     * Prefixes the package name, or an empty string when the Application is null, to a fixed build
     * description literal.
     */
    private static String getInitPackageLog(Application context) {
        return "init packageName:" + (context != null ? context.getPackageName() : "")
                + ",versionName:2.4.18.0,versionCode:2041800,release,buildTime:2026-11-12 10:46:17,git_commit:fbdd8557076367095894bcc61fd8f2593122131d,git_update:'2026-10-26_10:50',git_branch:develop-2.4.18.0,minify_enabled:false";
    }

    /**
     * Shorthand for the four-argument form with a null appKey.
     */
    public void initAd(Context context, AdProviderType adProviderType, String appId) {
        initAd(context, adProviderType, appId, null);
    }

    /**
     * Initialises a single provider on the calling thread, outside the worker-thread flow of init.
     * It writes into whichever config is current.
     */
    public void initAd(Context context, AdProviderType adProviderType, String appId, String appKey) {
        LogUtil.i(BBAdPlatform::getInitAdLog);
        // An empty or null appId stops here; nothing is written to the config and no provider is
        // loaded.
        if (TextUtils.isEmpty(appId)) {
            LogUtil.i(BBAdPlatform::getInitAdEmptyAppIdLog);
            return;
        }
        // Writes the id and key into the current config. Called before init, this changes the
        // default AdConfig, which init later replaces with the caller's object.
        mAdConfig.setSingleAppId(adProviderType, appId, appKey);
        // Substitution runs after the id is stored, so the id just passed in can itself be
        // replaced when demo ids are enabled.
        enableDemoId(mAdConfig);
        // Loaded with the caller's context. The provider is then initialised with the whole
        // config, not only the single id just set.
        BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, adProviderType);
        if (baseAdProvider != null) {
            baseAdProvider.init(context, mAdConfig);
        }
    }

    /**
     * Holder idiom: instance is created when this class is first initialised, which the JVM does
     * once and under its class-init lock.
     */
    public static class SingletonHolder {

        /**
         * Eagerly created when the holder class loads, so every caller of getInstance gets the
         * same object.
         */
        private static BBAdPlatform instance = new BBAdPlatform();

        private SingletonHolder() {}

        public static BBAdPlatform getInstance() {
            return instance;
        }
    }

    private static String getInitAdLog() {
        return "JalnoRenAd initAd";
    }

    private static String getInitAdEmptyAppIdLog() {
        return "JalnoRenAd initAd appId is empty";
    }

    /**
     * 启用demoId替换
     */
    private void enableDemoId(AdConfig adConfig) {
        // The whole substitution is skipped unless the config asks for demo ids; ids are then left
        // exactly as supplied.
        if (adConfig.isUseDemoIdForApp()) {
            // The config is logged before and after, so the log shows both the original and the
            // replaced ids.
            LogUtil.i(() -> getOriginalDemoIdLog(adConfig));
            // Each field is passed with its provider type to AdIdManager, and the returned value
            // is written back into the same config object. Mutating in place is what lets
            // providers started later see the new ids.
            adConfig.setBaiduAppId(AdIdManager.getAppId(adConfig.getBaiduAppId(), AdProviderType.BAIDU));
            adConfig.setCsjAppId(AdIdManager.getAppId(adConfig.getCsjAppId(), AdProviderType.CSJ));
            adConfig.setGdtAppId(AdIdManager.getAppId(adConfig.getGdtAppId(), AdProviderType.GDT));
            adConfig.setKsAppId(AdIdManager.getAppId(adConfig.getKsAppId(), AdProviderType.KS));
            adConfig.setToponAppId(AdIdManager.getAppId(adConfig.getToponAppId(), AdProviderType.TOPON));
            // Providers that also need an app key (TOPON, PDD, PDDAPI) have the key replaced
            // through getAppKey, next to the id replaced through getAppId.
            adConfig.setToponAppKey(AdIdManager.getAppKey(adConfig.getToponAppKey(), AdProviderType.TOPON));
            adConfig.setOppoAppId(AdIdManager.getAppId(adConfig.getOppoAppId(), AdProviderType.OPPO));
            adConfig.setVivoAppId(AdIdManager.getAppId(adConfig.getVivoAppId(), AdProviderType.VIVO));
            adConfig.setPddAppId(AdIdManager.getAppId(adConfig.getPddAppId(), AdProviderType.PDD));
            adConfig.setPddAppKey(AdIdManager.getAppKey(adConfig.getPddAppKey(), AdProviderType.PDD));
            adConfig.setPddApiAppId(AdIdManager.getAppId(adConfig.getPddApiAppId(), AdProviderType.PDDAPI));
            adConfig.setPddApiAppKey(AdIdManager.getAppKey(adConfig.getPddApiAppKey(), AdProviderType.PDDAPI));
            adConfig.setJdAppId(AdIdManager.getAppId(adConfig.getJdAppId(), AdProviderType.JD));

            adConfig.setUmengAppId(AdIdManager.getAppId(adConfig.getUmengAppId(), AdProviderType.UMENG));// 用于U盟
            adConfig.setBeiziAppId(AdIdManager.getAppId(adConfig.getBeiziAppId(), AdProviderType.BEIZI));
            adConfig.setMangguoAppId(AdIdManager.getAppId(adConfig.getMangguoAppId(), AdProviderType.MANGGUO));
            adConfig.setTanxAppId(AdIdManager.getAppId(adConfig.getTanxAppId(), AdProviderType.TANX));

            // These app-id fields for ADMOB, VUNGLE, APPLOVIN, INMOBI and IRONSOURCE are resolved
            // through AdIdManager.getAppKey rather than getAppId.
            adConfig.setAdmobAppId(AdIdManager.getAppKey(adConfig.getAdmobAppId(), AdProviderType.ADMOB));
            adConfig.setVungleAppId(AdIdManager.getAppKey(adConfig.getVungleAppId(), AdProviderType.VUNGLE));
            adConfig.setApplovinAppId(AdIdManager.getAppKey(adConfig.getApplovinAppId(), AdProviderType.APPLOVIN));
            adConfig.setInmobinAppId(AdIdManager.getAppKey(adConfig.getInmobinAppId(), AdProviderType.INMOBI));
            adConfig.setIronSourceAppId(AdIdManager.getAppKey(adConfig.getIronSourceAppId(), AdProviderType.IRONSOURCE));
            LogUtil.i(() -> getCurrentDemoIdLog(adConfig));

        }
    }

    /**
     * Uses the config's own toString output. The before and after logs differ only if substitution
     * changed some field.
     */
    private static String getOriginalDemoIdLog(AdConfig adConfig) {
        return "启用替换DemoId, 原adConfig：" + adConfig;
    }

    private static String getCurrentDemoIdLog(AdConfig adConfig) {
        return "启用替换DemoId, 现adConfig：" + adConfig;
    }


    /**
     * Reports false for a null context, a null param or an unloadable provider; only a found
     * adapter can report true.
     */
    public boolean isBannerLoaded(Context context, AdParam.Banner param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadBannerErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isBannerLoaded(context, param);
        } else {
            return false;
        }
    }

    private static String getLoadBannerErrorMessage() {
        return "param wrong";
    }

    /**
     * Floating banner readiness check. False covers invalid input as well as a missing adapter.
     */
    public boolean isFloatingBannerLoaded(Context context, AdParam.FloatingBanner param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadFloatingBannerErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isFloatingBannerLoaded(context, param);
        } else {
            return false;
        }
    }

    private static String getLoadFloatingBannerErrorMessage() {
        return "param wrong";
    }

    /**
     * Full-video readiness check, answered by the adapter or false when there is none.
     */
    public boolean isFullVideoLoaded(Context context, AdParam.FullVideo param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadFullVideoErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isFullVideoLoaded(context, param);
        } else {
            return false;
        }
    }

    private static String getLoadFullVideoErrorMessage() {
        return "param wrong";
    }

    /**
     * Interstitial readiness check with the same null and missing-provider rules as the other
     * is...Loaded methods.
     */
    public boolean isInterstitialLoaded(Context context, AdParam.Interstitial param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadInterstitialErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isInterstitialLoaded(context, param);
        } else {
            return false;
        }
    }

    private static String getLoadInterstitialErrorMessage() {
        return "param wrong";
    }

    /**
     * Native readiness check. A false result does not tell the caller whether the input was
     * invalid or the adapter was missing.
     */
    public boolean isNativeLoaded(Context context, AdParam.Native param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadNativeErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isNativeLoaded(context, param);
        } else {
            return false;
        }
    }

    private static String getLoadNativeErrorMessage() {
        return "param wrong";
    }

    /**
     * Reward-video readiness check delegated to the adapter for the param's provider type.
     */
    public boolean isRewardVideoLoaded(Context context, AdParam.RewardVideo param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadRewardVideoErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isRewardVideoLoaded(context, param);
        } else {
            return false;
        }
    }

    private static String getLoadRewardVideoErrorMessage() {
        return "param wrong";
    }

    /**
     * Splash readiness check. Context and param must both be non-null before any lookup happens.
     */
    public boolean isSplashLoaded(Context context, AdParam.Splash param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadSplashErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isSplashLoaded(context, param);
        } else {
            return false;
        }
    }

    private static String getLoadSplashErrorMessage() {
        return "param wrong";
    }

    /**
     * Uses the caller's context instead of the stored Application. The provider counts as
     * supported only if AdProviderLoader returns a non-null adapter.
     */
    public boolean isSupportAdProvider(Context context, AdProviderType providerType) {
        return AdProviderLoader.loadAdProvider(context, providerType) != null;
    }

    /**
     * Video patch readiness check, false whenever no adapter can answer.
     */
    public boolean isVideoPatchLoaded(Context context, AdParam.VideoPatch param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadVideoPatchErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.isVideoPatchLoaded(context, param);
        } else {
            return false;
        }
    }

    private static String getLoadVideoPatchErrorMessage() {
        return "param wrong";
    }

    /**
     * Invalid input is only logged and the listener is never told. A missing adapter, by contrast,
     * produces failure callbacks.
     */
    public void loadBanner(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadBannerErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadBanner(context, param, listener);
        } else {
            // A null listener is allowed; in that case a missing adapter fails silently.
            if (listener != null) {
                // onRequestFail always comes before onFail, both with code 50002 and the message
                // CoreErrorCode maps to it. Listeners that react to both get two notifications for
                // one request.
                listener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
                listener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            }
        }
    }

    /**
     * The adapter method is loadFloatBanner, while this method is loadFloatingBanner. Failures
     * follow the same 50002 double callback.
     */
    public void loadFloatingBanner(Context context, AdParam.FloatingBanner param, IAdListener.FloatingBannerListener listener) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadFloatingBannerErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadFloatBanner(context, param, listener);
        } else {
            if (listener != null) {
                listener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
                listener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            }
        }
    }

    /**
     * Full-video load. A missing adapter answers with onRequestFail then onFail, a null context or
     * param with only a log entry.
     */
    public void loadFullVideo(Context context, AdParam.FullVideo param, IAdListener.FullVideoListener listener) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadFullVideoErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadFullVideo(context, param, listener);
        } else {
            if (listener != null) {
                listener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
                listener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            }
        }
    }

    /**
     * Interstitial load, routed by the param's provider type. The listener is handed to the
     * adapter unchanged.
     */
    public void loadInterstitial(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadInterstitialErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadInterstitial(context, param, listener);
        } else {
            if (listener != null) {
                listener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
                listener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            }
        }
    }

    /**
     * Native load with the same fallback order and error code as the other load methods.
     */
    public void loadNative(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadNativeErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadNative(context, param, listener);
        } else {
            if (listener != null) {
                listener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
                listener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            }
        }
    }

    /**
     * Reward-video load. When the provider cannot be loaded, the listener hears 50002 twice,
     * through two different callbacks.
     */
    public void loadRewardVideo(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadRewardVideoErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadRewardVideo(context, param, listener);
        } else {
            if (listener != null) {
                listener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
                listener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            }
        }
    }

    /**
     * Splash load. Context and param are required, while the listener may be null.
     */
    public void loadSplash(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadSplashErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadSplash(context, param, listener);
        } else {
            if (listener != null) {
                listener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
                listener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            }
        }
    }

    /**
     * Video patch load. A null listener with a missing adapter produces neither a callback nor a
     * log line.
     */
    public void loadVideoPatch(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getLoadVideoPatchErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.loadVideoPatch(context, param, listener);
        } else {
            if (listener != null) {
                listener.onRequestFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
                listener.onFail(param.getAdProviderType(), 50002, CoreErrorCode.getErrorMessage(50002));
            }
        }
    }

    /**
     * Forwards the pause lifecycle event. A null activity or param is logged, and a missing
     * adapter is ignored.
     */
    public void pause(Activity activity, AdParam.Base param) {
        if (activity == null || param == null) {
            LogUtil.e(BBAdPlatform::getPauseErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.pause(activity, param);
        }
    }

    private static String getPauseErrorMessage() {
        return "param wrong";
    }

    /**
     * Resume counterpart of pause, with the same checks and silent no-op when no adapter loads.
     */
    public void resume(Activity activity, AdParam.Base param) {
        if (activity == null || param == null) {
            LogUtil.e(BBAdPlatform::getResumeErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.resume(activity, param);
        }
    }

    private static String getResumeErrorMessage() {
        return "param wrong";
    }

    /**
     * Passes winPrice to the adapter unchanged. Nothing reports whether it was delivered, and a
     * missing adapter is a silent no-op.
     */
    public void sendBiddingPrice(Context context, AdParam.Base param, float winPrice) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getSendBiddingPriceErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.sendBiddingPrice(context, param, winPrice);
        }
    }

    private static String getSendBiddingPriceErrorMessage() {
        return "param wrong";
    }

    /**
     * Hands the bidding result to the adapter. result itself is not checked, so a null result
     * reaches the adapter as null.
     */
    public void setBiddingResult(Context context, AdParam.Base param, AdBiddingResult result) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getSetBiddingResultErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.setBiddingResult(context, param, result);
        }
    }

    private static String getSetBiddingResultErrorMessage() {
        return "param wrong";
    }

    /**
     * Only param is validated; activity, listener and adNative may be null and are passed through
     * to the adapter.
     */
    public boolean showBanner(Activity activity, AdParam.Banner param, BaseAdEventListener listener, AdNativeBean adNative) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getShowBannerErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showBanner(activity, param, listener, adNative);
        } else {
            return false;
        }
    }

    private static String getShowBannerErrorMessage() {
        return "param wrong";
    }

    /**
     * Floating banner show. The result is false when param is null or no adapter loads, otherwise
     * whatever the adapter returns.
     */
    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner param, BaseAdEventListener listener, AdNativeBean adNative) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getShowFloatingBannerErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showFloatingBanner(activity, param, listener, adNative);
        } else {
            return false;
        }
    }

    private static String getShowFloatingBannerErrorMessage() {
        return "param wrong";
    }

    /**
     * Unlike the other show methods, this one takes no AdNativeBean and forwards three arguments.
     */
    public boolean showFullVideo(Activity activity, AdParam.FullVideo param, BaseAdEventListener listener) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getShowFullVideoErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showFullVideo(activity, param, listener);
        } else {
            return false;
        }
    }

    private static String getShowFullVideoErrorMessage() {
        return "param wrong";
    }

    /**
     * Interstitial show. It returns the adapter's answer or false, and does not check the
     * activity.
     */
    public boolean showInterstitial(Activity activity, AdParam.Interstitial param, BaseAdEventListener listener, AdNativeBean adNative) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getShowInterstitialErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showInterstitial(activity, param, listener, adNative);
        } else {
            return false;
        }
    }

    private static String getShowInterstitialErrorMessage() {
        return "param wrong";
    }

    /**
     * The target viewGroup is forwarded as is; checking it, if needed, is left to the adapter.
     */
    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup viewGroup, BaseAdEventListener listener, AdNativeBean adNative) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getShowNativeErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showNative(activity, param, viewGroup, listener, adNative);
        } else {
            return false;
        }
    }

    private static String getShowNativeErrorMessage() {
        return "param wrong";
    }

    /**
     * Reward-video show with the same param-only validation as the other show methods.
     */
    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo param, BaseAdEventListener listener, AdNativeBean adNative) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getShowRewardVideoErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showRewardVideo(activity, param, listener, adNative);
        } else {
            return false;
        }
    }

    private static String getShowRewardVideoErrorMessage() {
        return "param wrong";
    }

    /**
     * 显示开屏广告
     */
    public boolean showSplash(Activity activity, AdParam.Splash param, BaseAdEventListener listener, AdNativeBean adNative) {
        // Returns false when no adapter is found. Otherwise the adapter decides and the result is
        // passed back unchanged.
        if (param == null) {
            LogUtil.e(BBAdPlatform::getShowSplashErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showSplash(activity, param, listener, adNative);
        } else {
            return false;
        }
    }

    private static String getShowSplashErrorMessage() {
        return "param wrong";
    }

    /**
     * Video patch show, routed by the param's provider type.
     */
    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch param, BaseAdEventListener listener, AdNativeBean adNative) {
        if (param == null) {
            LogUtil.e(BBAdPlatform::getShowVideoPatchErrorMessage);
            return false;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            return baseAdProvider.showVideoPatch(activity, param, listener, adNative);
        } else {
            return false;
        }
    }

    private static String getShowVideoPatchErrorMessage() {
        return "param wrong";
    }

    /**
     * Writes into the current config. The check only guards a null config; it does not tell
     * providers directly.
     */
    public void updateLimitThirdAd(boolean limitThirdAd) {
        if (mAdConfig != null) {
            mAdConfig.setLimitThirdAd(limitThirdAd);
        }
    }

    /**
     * Walks every AdProviderType value, not just the valid list used by init, and updates each
     * adapter that loads with the caller's context.
     */
    public void updatePersonalData(Context context, boolean hasPersonalData) {
        AdProviderType[] adProviders = AdProviderType.values();
        for (AdProviderType providerType : adProviders) {
            BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, providerType);
            if (baseAdProvider != null) {
                baseAdProvider.updatePersonalData(hasPersonalData);
            }
        }
    }

    /**
     * Convenience overloads from here on pass null for listener and adNative and return the full
     * overload's result.
     */
    public boolean showFloatingBanner(Activity activity, AdParam.FloatingBanner param) {
        return showFloatingBanner(activity, param, null, null);
    }

    public boolean showInterstitial(Activity activity, AdParam.Interstitial param) {
        return showInterstitial(activity, param, null, null);
    }

    public boolean showSplash(Activity activity, AdParam.Splash param) {
        return showSplash(activity, param, null, null);
    }

    public boolean showBanner(Activity activity, AdParam.Banner param) {
        return showBanner(activity, param, null, null);
    }

    public boolean showFullVideo(Activity activity, AdParam.FullVideo param) {
        return showFullVideo(activity, param, null);
    }

    /**
     * Keeps the caller's viewGroup and adNative and drops only the listener.
     */
    public boolean showNative(Activity activity, AdParam.Native param, ViewGroup viewGroup, AdNativeBean adNative) {
        return showNative(activity, param, viewGroup, null, adNative);
    }

    public boolean showRewardVideo(Activity activity, AdParam.RewardVideo param) {
        return showRewardVideo(activity, param, null, null);
    }

    public boolean showVideoPatch(Activity activity, AdParam.VideoPatch param) {
        return showVideoPatch(activity, param, null, null);
    }

    /**
     * Close calls do nothing when no adapter loads. Invalid input is logged but not reported to
     * the caller.
     */
    public void closeBanner(Context context, AdParam.Banner param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getCloseBannerErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeBanner(context, param);
        }
    }

    private static String getCloseBannerErrorMessage() {
        return "param wrong";
    }

    /**
     * Floating banner close, delegated with the original context and param.
     */
    public void closeFloatingBanner(Context context, AdParam.FloatingBanner param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getCloseFloatingBannerErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeFloatingBanner(context, param);
        }
    }

    private static String getCloseFloatingBannerErrorMessage() {
        return "param wrong";
    }

    /**
     * Interstitial close, a silent no-op when the provider type has no loadable adapter.
     */
    public void closeInterstitial(Context context, AdParam.Interstitial param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getCloseInterstitialErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeInterstitial(context, param);
        }
    }

    private static String getCloseInterstitialErrorMessage() {
        return "param wrong";
    }

    /**
     * Overload that also passes the AdNativeBean, so the adapter can act on one native ad. The
     * two-argument overload below omits it.
     */
    public void closeNative(Context context, AdParam.Native param, AdNativeBean adNative) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getCloseNativeBeanErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeNative(context, param, adNative);
        }
    }

    private static String getCloseNativeBeanErrorMessage() {
        return "param wrong";
    }

    /**
     * Native close without a specific AdNativeBean; the adapter decides what closing means here.
     */
    public void closeNative(Context context, AdParam.Native param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getCloseNativeErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeNative(context, param);
        }
    }

    private static String getCloseNativeErrorMessage() {
        return "param wrong";
    }

    /**
     * Reward-video close routed by the param's provider type.
     */
    public void closeRewardVideo(Context context, AdParam.RewardVideo param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getCloseRewardVideoErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeRewardVideo(context, param);
        }
    }

    private static String getCloseRewardVideoErrorMessage() {
        return "param wrong";
    }

    /**
     * Splash close with the same context and param checks as the other close methods.
     */
    public void closeSplash(Context context, AdParam.Splash param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getCloseSplashErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeSplash(context, param);
        }
    }

    private static String getCloseSplashErrorMessage() {
        return "param wrong";
    }

    /**
     * Video patch close, forwarded only when an adapter loads.
     */
    public void closeVideoPatch(Context context, AdParam.VideoPatch param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getCloseVideoPatchErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.closeVideoPatch(context, param);
        }
    }

    private static String getCloseVideoPatchErrorMessage() {
        return "param wrong";
    }

    /**
     * Destroy calls mirror the close calls in their checks. They release the ad for one param,
     * while destroy(Context) handles all providers.
     */
    public void destroyBanner(Context context, AdParam.Banner param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getDestroyBannerErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyBanner(context, param);
        }
    }

    private static String getDestroyBannerErrorMessage() {
        return "param wrong";
    }

    /**
     * Floating banner destroy, logged and skipped on a null context or param.
     */
    public void destroyFloatingBanner(Context context, AdParam.FloatingBanner param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getDestroyFloatingBannerErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyFloatingBanner(context, param);
        }
    }

    private static String getDestroyFloatingBannerErrorMessage() {
        return "param wrong";
    }

    /**
     * Full-video destroy delegated to the adapter for the param's provider type.
     */
    public void destroyFullVideo(Context context, AdParam.FullVideo param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getDestroyFullVideoErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyFullVideo(context, param);
        }
    }

    private static String getDestroyFullVideoErrorMessage() {
        return "param wrong";
    }

    /**
     * Interstitial destroy; a missing adapter leaves nothing to destroy and nothing is reported.
     */
    public void destroyInterstitial(Context context, AdParam.Interstitial param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getDestroyInterstitialErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyInterstitial(context, param);
        }
    }

    private static String getDestroyInterstitialErrorMessage() {
        return "param wrong";
    }

    /**
     * Native destroy. Unlike closeNative, it has no AdNativeBean overload.
     */
    public void destroyNative(Context context, AdParam.Native param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getDestroyNativeErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyNative(context, param);
        }
    }

    private static String getDestroyNativeErrorMessage() {
        return "param wrong";
    }

    /**
     * Reward-video destroy routed in the same way as the other destroy methods.
     */
    public void destroyRewardVideo(Context context, AdParam.RewardVideo param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getDestroyRewardVideoErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyRewardVideo(context, param);
        }
    }

    private static String getDestroyRewardVideoErrorMessage() {
        return "param wrong";
    }

    /**
     * Splash destroy, forwarded with the caller's context.
     */
    public void destroySplash(Context context, AdParam.Splash param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getDestroySplashErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroySplash(context, param);
        }
    }

    private static String getDestroySplashErrorMessage() {
        return "param wrong";
    }

    /**
     * Video patch destroy, a silent no-op when the provider cannot be loaded.
     */
    public void destroyVideoPatch(Context context, AdParam.VideoPatch param) {
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getDestroyVideoPatchErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.destroyVideoPatch(context, param);
        }
    }

    private static String getDestroyVideoPatchErrorMessage() {
        return "param wrong";
    }

    /**
     * Tears down every adapter that loads for any AdProviderType value, using the caller's
     * context. After that it shuts down the shared ThreadHelper.
     */
    public void destroy(Context context) {
        AdProviderType[] adProviders = AdProviderType.values();
        for (AdProviderType providerType : adProviders) {
            BaseAdProvider baseAdProvider = AdProviderLoader.loadAdProvider(context, providerType);
            if (baseAdProvider != null) {
                baseAdProvider.destroy(context);
            }
        }
        // Runs only after every loadable adapter's destroy has returned.
        ThreadHelper.shutdown();
    }


    /**
     * 暂未实现，始终返回null
     *
     * @param context 上下文
     * @param param   广告参数
     */
    public BaseHelper getBaseHelper(Context context, AdParam.Base param) {
        return null;
    }

    /**
     * 获取C2S价格
     */
    public void getBiddingPrice(IC2sGetPriceParam c2sParam) {
        // Context, param and listener all come from the C2S parameter object. The same object is
        // then passed whole to the adapter.
        Context context = c2sParam.getContext();
        AdParam.Base param = c2sParam.getParam();
        IAdListener.BaseListener listener = c2sParam.getListener();
        // Validation is logged only; the listener is not told about a null context or param.
        if (context == null || param == null) {
            LogUtil.e(BBAdPlatform::getBiddingPriceErrorMessage);
            return;
        }
        // 查找广告平台
        BaseAdProvider baseAdProvider = getAdProvider(param.getAdProviderType());
        if (baseAdProvider != null) {
            baseAdProvider.getBiddingPrice(c2sParam);
        } else {
            // A missing adapter is reported with code 50003, not the 50002 used by the load
            // methods, again as onRequestFail followed by onFail.
            if (listener != null) {
                listener.onRequestFail(param.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
                listener.onFail(param.getAdProviderType(), 50003, CoreErrorCode.getErrorMessage(50003));
            }
        }
    }

    private static String getBiddingPriceErrorMessage() {
        return "param wrong";
    }

    /**
     * Central lookup used by the routing methods. A null type short-circuits to null, and any
     * other type is loaded with the Application stored by init, not with the caller's context.
     */
    private BaseAdProvider getAdProvider(AdProviderType adProviderType) {
        return adProviderType == null ? null : AdProviderLoader.loadAdProvider(getInstance().getContext(), adProviderType);
    }

    /**
     * Installs a built-in table from placement id strings to readable names. It runs during init
     * on the worker thread.
     */
    private void setPlacementDescMap(AdConfig adConfig) {
        // A non-empty map from the caller is kept whole, so the defaults are never merged into it.
        // Only a null or empty map gets replaced.
        if ((adConfig.getPlacementDescMap() != null && !adConfig.getPlacementDescMap().isEmpty())) {
           return;
        }
        // Keys are placement ids as decimal strings, for example "23". Lookups must use the same
        // string form, not numbers.
        HashMap<String, String> placementDescMap = new HashMap<>();
        placementDescMap.put("1", "开屏");
        placementDescMap.put("2", "退屏");
        placementDescMap.put("4", "欢迎页-插屏");
        placementDescMap.put("5", "欢迎页-活动入口");
        placementDescMap.put("10", "休息页面");
        placementDescMap.put("11", "夜间休息页面");
        placementDescMap.put("16", "家长中心-插屏");
        placementDescMap.put("17", "banner");
        placementDescMap.put("21", "插屏");
        placementDescMap.put("23", "激励视频");
        placementDescMap.put("24", "家长中心-活动入口");
        placementDescMap.put("25", "小屏前贴片");
        placementDescMap.put("26", "列表信息流");
        placementDescMap.put("27", "MV前贴片");
        placementDescMap.put("28", "MV暂停贴片");
        placementDescMap.put("30", "bannerB1");
        placementDescMap.put("31", "bannerB2");
        placementDescMap.put("32", "bannerB3");
        placementDescMap.put("41", "大屏banner");
        placementDescMap.put("42", "小屏banner");
        placementDescMap.put("43", "小屏bannerB3");
        placementDescMap.put("44", "大屏前贴片");
        placementDescMap.put("45", "大屏插屏");
        placementDescMap.put("46", "大屏bannerB3");
        placementDescMap.put("47", "休息页原生");
        placementDescMap.put("48", "小程序banner");
        placementDescMap.put("49", "小程序开屏广告位");
        placementDescMap.put("50", "小程序bannerB3");
        placementDescMap.put("52", "悬浮窗");
        placementDescMap.put("53", "下载页原生");
        placementDescMap.put("61", "小屏bannerB1");
        placementDescMap.put("62", "大屏bannerB1");
        placementDescMap.put("63", "小程序bannerB1");
        placementDescMap.put("64", "MV浮标原生");
        placementDescMap.put("65", "国际化原生");
        placementDescMap.put("66", "vip中心-banner");
        placementDescMap.put("67", "vip中心-活动入口");
        placementDescMap.put("68", "浮窗");
        placementDescMap.put("70", "启屏banner");
        placementDescMap.put("71", "家长中心-大banner");
        placementDescMap.put("72", "VIP中心-权益banner下方运营入口");
        placementDescMap.put("73", "家长中心-退屏");
        placementDescMap.put("79", "小程序开屏广告位（竖屏）");
        placementDescMap.put("91", "学科子包内推荐位");
        placementDescMap.put("95", "导流小布卡");
        placementDescMap.put("10001", "欢迎页4Logo");
        placementDescMap.put("10002", "9Logo");
        placementDescMap.put("10003", "MV左侧推荐");
        placementDescMap.put("10004", "网页巴士车");
        placementDescMap.put("10005", "游戏层小火车");
        placementDescMap.put("10006", "本地盒子");
        placementDescMap.put("10007", "陪伴式自媒体");
        placementDescMap.put("10008", "网页巴士车-banner");
        placementDescMap.put("10009", "休息一下故事推荐");
        placementDescMap.put("10010", "会员中心支付成功推荐");
        placementDescMap.put("10018", "MV悬挂入口");
        // 激励视频-聚合备用广告位
        placementDescMap.put("33", "激励视频候补位");
        // 插屏式激励广告
        placementDescMap.put("35", "插页式激励广告");

        // Replaces the config's map with this new table.
        adConfig.setPlacementDescMap(placementDescMap);
    }
}
