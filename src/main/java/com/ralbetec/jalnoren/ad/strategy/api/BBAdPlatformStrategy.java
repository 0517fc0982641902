/*
 * Static facade that an app calls to drive the ad SDK. init sets up request headers, the core
 * platform, the database and delayed cleanup and stat-resend jobs. getAds and getLastAds fetch
 * placement config and hand a per-placement config map to a BAdConfigsListener. A fetched
 * AdAllPlacement passes through print (debug only), handleWeMedia, handleAdAllPlacement and
 * globalParamParse, which change the placement objects and GlobalParam static fields before
 * availability is computed; other SDK parts therefore see those values only after a fetch or
 * cached load. Most remaining methods load a provider through AdProviderLoader by AdProviderType
 * and return a neutral default when the platform context or provider is absent.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BaseAdProvider;
import com.ralbetec.jalnoren.ad.core.IAdmobProvider;
import com.ralbetec.jalnoren.ad.core.IErrorCollectionProvider;
import com.ralbetec.jalnoren.ad.core.IThirdAnalyticsEventRecorder;
import com.ralbetec.jalnoren.ad.core.IWeMediaProvider;
import com.ralbetec.jalnoren.ad.core.bean.AdAllPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdErrorFeatures;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement.AdUnit;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.ConfigSettingInfo;
import com.ralbetec.jalnoren.ad.core.bean.GlobalParam;
import com.ralbetec.jalnoren.ad.core.bean.SelfMediaAppInfo;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.AdProviderLoader;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.AdDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.PlacementImpressionBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.AdStatDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.DownloadDao;
import com.ralbetec.jalnoren.ad.core.internal.strategy.dao.base.BaseDBHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.JsonUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ProcessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UrlParamParser;
import com.ralbetec.jalnoren.ad.core.internal.util.ViewSizeRulesHelp;
import com.ralbetec.jalnoren.ad.core.internal.util.VipDataCheckProcess;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.bean.AdCacheBean;
import com.ralbetec.jalnoren.ad.strategy.common.Const;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.manager.AdCacheManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdStatManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdTrackManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdFailManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdLimitManager;
import com.ralbetec.jalnoren.ad.strategy.manager.limit.AdShowIntervalManager;
import com.ralbetec.jalnoren.ad.strategy.server.NetApi;
import com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader;
import com.ralbetec.jalnoren.ad.strategy.util.TrackingInfoUtil;
import com.ralbetec.jalnoren.network.BBNetwork;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBAdPlatformStrategy {

    /**
     * 全局缓存清理状态管理
     */
    public enum GlobalCacheClearStatus {
        IDLE,       // 空闲状态
        CLEARING    // 正在清理
    }

    /**
     * Together with GLOBAL_CACHE_CLEAR_VERSION this is the shared cache-clear state.
     * clearAllCachesKeepShowing moves it from IDLE to CLEARING with a compare-and-set, so at most
     * one thread runs the clear at a time. It sets the state back to IDLE in a finally block, so a
     * clear that throws cannot leave it stuck at CLEARING.
     */
    private static final AtomicReference<GlobalCacheClearStatus> GLOBAL_CACHE_CLEAR_STATUS = new AtomicReference<>(GlobalCacheClearStatus.IDLE);
    /**
     * 全局缓存清理版本号，用于通知各Ad实例
     */
    private static final AtomicLong GLOBAL_CACHE_CLEAR_VERSION = new AtomicLong(0);

    /**
     * 是否正在全局清理
     * @return true表示正在清理中
     */
    public static boolean isGlobalCacheClearing() {
        // A snapshot only; the status may change right after this returns.
        return GLOBAL_CACHE_CLEAR_STATUS.get() == GlobalCacheClearStatus.CLEARING;
    }

    /**
     * 获取全局缓存清理版本号
     * @return 版本号
     */
    public static long getGlobalCacheClearVersion() {
        // The version rises by one for every finished clear. A caller that reads it before some
        // work and again afterwards knows a clear completed in between if the two values differ.
        return GLOBAL_CACHE_CLEAR_VERSION.get();
    }

    /**
     * 清理全部缓存（保留正在展示的），已有清理在进行时直接返回
     */
    public static void clearAllCachesKeepShowing() {
        AtomicReference<GlobalCacheClearStatus> clearStatus = GLOBAL_CACHE_CLEAR_STATUS;
        do {
            // The loop repeats only while the status reads IDLE yet the compare-and-set failed,
            // which happens when another thread switched it between the two reads. Once the status
            // is seen as CLEARING the loop ends and this call returns without clearing, leaving
            // the work to the thread already inside.
            if (clearStatus.compareAndSet(GlobalCacheClearStatus.IDLE, GlobalCacheClearStatus.CLEARING)) {
                try {
                    AdCacheManager.getInstance().clearAllCacheExceptShowing();
                } finally {
                    // The version is bumped before the status returns to IDLE, and it is bumped
                    // even when clearAllCacheExceptShowing throws. A reader that checks the status
                    // first and sees IDLE after a clear will then read the new version.
                    GLOBAL_CACHE_CLEAR_VERSION.incrementAndGet();
                    GLOBAL_CACHE_CLEAR_STATUS.set(GlobalCacheClearStatus.IDLE);
                }
                return;
            }
        } while (clearStatus.get() == GlobalCacheClearStatus.IDLE);
    }

    public static void updateLimitThirdAd(boolean limitThirdAd) {
        BBAdPlatform.getInstance().updateLimitThirdAd(limitThirdAd);
    }

    public static void updatePersonalData(Context context, boolean isPersonal) {
        if (context == null) {
            return;
        }
        // Only the application context is passed down, so a short-lived Activity context given
        // here is not the one handed to the platform.
        Context applicationContext = context.getApplicationContext();
        BBAdPlatform.getInstance().updatePersonalData(applicationContext, isPersonal);
    }

    /**
     * Debug-only dump, called from getAds when LogUtil.isDebug() is true. Both sorts act in place
     * on the lists the getters return. Any exception during sorting or logging is caught and
     * printed, so the dump never breaks getAds.
     */
    private static void print(AdAllPlacement adAllPlacement) {
        if (adAllPlacement != null && adAllPlacement.getPlaces() != null) {
            try {
                List<AdPlacement> places = adAllPlacement.getPlaces();
                Collections.sort(places, new Comparator<AdPlacement>() {
                    @Override
                    public int compare(AdPlacement o1, AdPlacement o2) {

                        try {
                            // Placement IDs are compared as integers, so "12" comes before "105",
                            // where a string compare would put "105" first. A non-numeric ID makes
                            // the comparator report equality and print the stack trace.
                            int id1 = Integer.parseInt(o1.getPlacementId());
                            int id2 = Integer.parseInt(o2.getPlacementId());
                            return id1 - id2;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return 0;
                        }
                    }
                });
                for (AdPlacement adPlacement : places) {
                    if (adPlacement != null) {
                        List<AdUnit> adUnits = adPlacement.getAdUnitList();
                        if (adUnits != null && !adUnits.isEmpty()) {
                            // 竞价类型(2)排在前面，同类型按价格从高到低
                            Collections.sort(adUnits, new Comparator<AdUnit>() {
                                @Override
                                public int compare(AdUnit o1, AdUnit o2) {
                                    if (o1 != null && o2 != null) {
                                        if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING && o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                                            // Prices are scaled by 1000 and truncated to int, so
                                            // differences below 0.001 compare equal. Prices 1.5
                                            // and 1.2 give 1200 - 1500 = -300, which places the
                                            // 1.5 unit first; 1.2 and 1.2004 give (int) 0.4 = 0. A
                                            // null unit on either side compares equal to anything.
                                            return (int) (o2.getPrice() * 1000 - o1.getPrice() * 1000);
                                        } else {
                                            // In a mixed pair the bidding unit always sorts ahead
                                            // of the non-bidding one, whatever the prices.
                                            if (o1.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                                                return -1;
                                            } else if (o2.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                                                return 1;
                                            } else {
                                                return (int) (o2.getPrice() * 1000 - o1.getPrice() * 1000);
                                            }
                                        }
                                    }
                                    return 0;
                                }
                            });
                            // Only placements with at least one ad unit are logged.
                            LogUtil.iP(adPlacement.getPlacementId(), "Config",
                                    () -> "getAds:\n" + JsonUtil.getJsonFormatStringFromObject(adPlacement.toJson()));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Deletes the two database files named here on a worker thread. Both Exception and Error are
     * caught, so a failure is printed instead of ending the worker.
     */
    @Deprecated
    private static void deteleOldDatabase(final Context context) {
        ThreadHelper.postWorkThread(new Runnable() {
            @Override
            public void run() {
                try {
                    context.deleteDatabase("advertisement.db");
                    context.deleteDatabase("advertisement2.db");
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 广告SDK初始化
     *
     * @param context
     * @param adConfig
     */
    public static synchronized void init(final Application context, AdConfig adConfig) {
        // Synchronized on the class, the same lock getAds uses, so the two never run at once.
        // Order matters: GlobalParam.isAdult and the AdHeader product ID are set before
        // BBAdPlatform.init, and the demo header is added only after it. Any Exception or Error is
        // caught and logged, including the NullPointerException a null adConfig causes, so init
        // never throws to its caller.
        try {
            // In demo mode BBModuleManager receives the application context before anything else
            // runs; the null check guards only this call.
            if (adConfig.isDemoMode()) {
                if (context != null) {
                    com.ralbetec.android.base.BBModuleManager.setContext(context.getApplicationContext());
                }
            }

            GlobalParam.isAdult = adConfig.isAdult();

            AdHeader.setProductID(adConfig.getProductId());
            BBAdPlatform.getInstance().init(context, adConfig);
            if (!TextUtils.isEmpty(adConfig.getHeadInDemoMode())) {
                AdHeader.addDemoHeader(adConfig.getHeadInDemoMode());
            }
            final Application application = context;
            // Disk work (database helper, limit and fail managers, the stored SDK version) runs on
            // a worker thread. In a non-main process only the database helper is created here.
            ThreadHelper.postWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseDBHelper.getInstance(application);
                        // Limit and fail tracking, stat cleanup and the version write are kept to
                        // the main process, so other processes of the app neither rewrite the
                        // stored version nor clean the stat table.
                        if (ProcessUtils.isMainProcess(application)) {
                            AdLimitManager.getInstance(application);
                            AdFailManager.getInstance(application);
                            // 旧版本SDK升级时清理本地统计数据
                            if (SPUtil.getInt(application, "babybusadsdk", "KEY_SDK_VERSION", 0) < 2010001) {
                                // A stored version below 2010001 clears the stat table once; this
                                // includes the default 0 returned when the key was never written.
                                // Writing 2041800 right after makes later starts skip this branch.
                                AdStatDao.getInstance(BaseDBHelper.getInstance(application)).clean();
                            }
                            SPUtil.putInt(application, "babybusadsdk", "KEY_SDK_VERSION", 2041800);
                            analyzeAndUpdate(application);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Guarded like the worker block above, so the delayed limit cleanup and the stat
            // resend are scheduled from the main process only.
            if (ProcessUtils.isMainProcess(application)) {
                // 延时7秒清理无用的限制数据
                ThreadHelper.postWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        AdLimitManager.getInstance(application).cleanUseLessData();
                        AdFailManager.getInstance(application).cleanUseLessData();
                    }
                }, 7 * 1000);

                // 延时10秒补发未发送的数据
                AdStatManager.getInstance().sendAll(context, true, 10 * 1000, null,null, true);
            }

            NetApi.get();
        } catch (Exception ex) {
            LogUtil.e(() -> "BBAdPlatformStrategy init", ex);
        } catch (Error err) {
            LogUtil.e(() -> "BBAdPlatformStrategy init", err);
        }
    }

    /**
     * Forwards to the error-collection provider only in the main process. A null context, a
     * non-main process or a missing provider makes this a no-op. init calls it from its worker
     * thread after the SDK version check.
     */
    public static void analyzeAndUpdate(Context application) {
        if (application == null) {
            return;
        }

        if (ProcessUtils.isMainProcess(application)) {
            BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(application, AdProviderType.ERROR_COLLECTION);
            if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
                ((IErrorCollectionProvider) adProvider).analyzeAndUpdate(application);
            }
        }
    }

    /**
     * 保存错误信息
     *
     * @param action
     * @param exceptionMessage
     * @param stackTrace
     */
    public static synchronized void saveErrorInfo(String action, String exceptionMessage, String stackTrace) {
        // Synchronized on the class, so it also waits while init or getAds hold the lock. Returns
        // silently in three cases: before the platform has a context, when both message and stack
        // trace are empty, or when no error-collection provider loads. If only one of the two
        // strings is empty, the error is still saved.
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(exceptionMessage) && TextUtils.isEmpty(stackTrace)) {
            return;
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
        if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
            ((IErrorCollectionProvider) adProvider).saveErrorInfo(context, action, exceptionMessage, stackTrace);
        }
    }

    /**
     * 检查错误信息
     */
    public static boolean checkErrorRecoverInfo() {
        // This and the next four methods follow one pattern: get the platform context, load the
        // ERROR_COLLECTION provider and forward the call. Before init supplies a context, or
        // without that provider, they return false or 0, or do nothing.
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return false;
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
        if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
            return ((IErrorCollectionProvider) adProvider).checkErrorRecoverInfo(context);
        }
        return false;
    }


    public static int getAdExceptionCount(AdProviderType adProviderType) {
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
        if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
            return ((IErrorCollectionProvider) adProvider).getAdExceptionCount(context, adProviderType);
        }
        return 0;
    }

    public static void resetErrorRecoverCount(AdProviderType adProviderType) {
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return;
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
        if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
            ((IErrorCollectionProvider) adProvider).resetErrorRecoverCount(context, adProviderType);
        }
    }

    public static int getAdFuseRecoverCount(AdProviderType adProviderType) {
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
        if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
            return ((IErrorCollectionProvider) adProvider).getAdFuseRecoverCount(context, adProviderType);
        }
        return 0;
    }

    public static boolean getAdFuseSwitch(AdProviderType adProviderType) {
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return false;
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ERROR_COLLECTION);
        if (adProvider != null && adProvider instanceof IErrorCollectionProvider) {
            return ((IErrorCollectionProvider) adProvider).getAdFuseSwitch(context, adProviderType);
        }
        return false;
    }

    public static int getCrashLatestVerID(Context context) {
        // Reads from AdPlacementRequestManager rather than from the error-collection provider, so
        // it does not depend on that provider being present.
        return AdPlacementRequestManager.getInstance(context).getCrashLatestVerID();
    }

    @Nullable
    public static StatConst.ShowFailReason getAdFailAppStatReason(BBaseAd<?, ?> ad) {
        // ad must not be null. A null stored reason gives null; otherwise StatConst maps the
        // string to a ShowFailReason.
        String lastFailAppStatReason = ad.getLastFailAppStatReason();
        if (lastFailAppStatReason == null) {
            return null;
        }
        return StatConst.showFailReasonFromString(lastFailAppStatReason);
    }

    /**
     * Hands the WebView to the ADMOB provider for registration. A null view, a missing context or
     * a missing provider makes it a no-op.
     */
    public static void getAdmobRegisterWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return;
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ADMOB);
        if (adProvider != null && adProvider instanceof IAdmobProvider) {
            ((IAdmobProvider) adProvider).registerWebView(webView);
        }
    }

    /**
     * Returns an empty string, not null, when the context or the ADMOB provider is missing.
     */
    public static String getAdmobSDKVersionDesc() {
        Context context = BBAdPlatform.getInstance().getContext();
        if (context == null) {
            return "";
        }
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.ADMOB);
        if (adProvider != null && adProvider instanceof IAdmobProvider) {
            return ((IAdmobProvider) adProvider).getSDKVersionDesc();
        }
        return "";
    }

    /**
     * 获取广告位的配置及剩余可展示次数、剩余展示间隔
     */
    public static BPlacementConfig getBPlacementConfig(String placementId) {
        // The placement comes from the in-memory cache only, so before getAds or getLastAds has
        // filled it this returns a default BPlacementConfig. A cap or interval of 0 in the
        // placement leaves the matching field at its BPlacementConfig default instead of computing
        // a remainder.
        AdPlacement adPlacement = AdPlacementRequestManager.getInstance(BBAdPlatform.getInstance().getContext())
                .getAdPlacementInCache(placementId);
        if (adPlacement == null) {
            return new BPlacementConfig();
        }
        PlacementImpressionBean impressionBean = AdLimitManager.getInstance(BBAdPlatform.getInstance().getContext())
                .getPlacementImpressionInfo(placementId);
        int capsByDay = adPlacement.getCapsByDay();
        int capsByHour = adPlacement.getCapsByHour();
        int showIntervalLimitMs = adPlacement.getShowIntervalLimitMs();
        int dayShowCount = impressionBean != null ? impressionBean.dayShowCount : 0;
        int hourShowCount = impressionBean != null ? impressionBean.hourShowCount : 0;
        BPlacementConfig placementConfig = new BPlacementConfig(adPlacement);
        if (capsByDay != 0) {
            // Remaining shows never go negative: with capsByDay 5 and 3 shows today the result is
            // 2, and with 7 shows it is 0. The hourly cap follows the same rule, and a missing
            // impression record counts as 0 shows.
            placementConfig.canShowTimesByDay = capsByDay > dayShowCount ? capsByDay - dayShowCount : 0;
        }
        if (capsByHour != 0) {
            placementConfig.canShowTimesByHour = capsByHour > hourShowCount ? capsByHour - hourShowCount : 0;
        }
        if (showIntervalLimitMs != 0) {
            placementConfig.canShowByShowInterval = AdShowIntervalManager.getInstance()
                    .getRestShowInterval(BBAdPlatform.getInstance().getContext(), placementId, showIntervalLimitMs);
        }
        return placementConfig;
    }

    /**
     * 获取缓存中广告素材的宽高，取不到时为0
     */
    public static Pair<Integer, Integer> getAdMaterialWidthAndHeight(String placementId, String unitId, AdNativeBean adNativeBean) {
        // Non-OWN ads are matched by ad ID, with materialId 0. OWN ads are matched by their
        // content's material ID; an OWN bean without content passes 0, which the private overload
        // answers with (0, 0) at once.
        if (adNativeBean == null) {
            return new Pair<>(0, 0);
        }
        boolean isOwn = adNativeBean.getAdProviderType() == AdProviderType.OWN;
        int materialId = isOwn && adNativeBean.getContent() != null ? adNativeBean.getContent().getMaterialId() : 0;
        return getAdMaterialWidthAndHeight(placementId, unitId, isOwn, materialId, adNativeBean.getAdId());
    }

    private static Pair<Integer, Integer> getAdMaterialWidthAndHeight(String placementId, String unitId, boolean isOwn,
                                                                      int materialId, String adId) {
        // An OWN material ID of 0 or less cannot identify a cached item, so no cache lookup is
        // made.
        if (isOwn && materialId <= 0) {
            return new Pair<>(0, 0);
        }
        // Only the cache entry for this exact placement and unit pair is searched, and the first
        // matching bean wins.
        AdCacheBean cacheBean = AdCacheManager.getInstance().getCache(placementId, unitId);
        if (cacheBean != null) {
            List<AdNativeBean> adObjectList = cacheBean.getAdObjectList();
            if (adObjectList != null && !adObjectList.isEmpty()) {
                for (AdNativeBean adNativeBean : adObjectList) {
                    if (adNativeBean == null) {
                        continue;
                    }
                    if (isOwn) {
                        // 自有广告按素材ID匹配
                        AdNativeContentBean content = adNativeBean.getContent();
                        if (content != null && content.getMaterialId() == materialId) {
                            // For OWN ads the video dimensions are returned as stored, even when
                            // they are 0. This differs from the per-dimension fallback used for
                            // other ads below.
                            if (content.isHasVideo()) {
                                return new Pair<>(content.getVideoWidth(), content.getVideoHeigth());
                            }
                            return new Pair<>(content.getWidth(), content.getHeight());
                        }
                    } else {
                        // 其他广告按广告ID匹配，视频宽高无效时取素材宽高
                        String beanAdId = adNativeBean.getAdId();
                        if (!TextUtils.isEmpty(beanAdId) && beanAdId.equals(adId)) {
                            AdNativeContentBean content = adNativeBean.getContent();
                            // A matching ad ID with no content ends the search with (0, 0),
                            // without checking later beans that might share the ID.
                            if (content == null) {
                                break;
                            }
                            if (content.isHasVideo()) {
                                int videoWidth = content.getVideoWidth();
                                int videoHeight = content.getVideoHeigth();
                                // Each side falls back on its own: video 0 x 720 with image 1080 x
                                // 1920 yields (1080, 720).
                                return new Pair<>(videoWidth <= 0 ? content.getWidth() : videoWidth,
                                        videoHeight <= 0 ? content.getHeight() : videoHeight);
                            }
                            return new Pair<>(content.getWidth(), content.getHeight());
                        }
                    }
                }
            }
        }
        // Reached when the cache entry is missing or empty, or when nothing matches.
        return new Pair<>(0, 0);
    }

    /**
     * Applies the server config entries through globalParamParse. A null placement set or a null
     * config list leaves every previous value as it was.
     */
    private static void setGlobalParam(Context context, AdAllPlacement AdAllPlacement) {
        if (AdAllPlacement != null && AdAllPlacement.getConfigInfos() != null) {
            CopyOnWriteArrayList<ConfigSettingInfo> configInfos = AdAllPlacement.getConfigInfos();
            globalParamParse(context, configInfos);
        }
    }

    /**
     * Returns null both when no WEMEDIA provider loads and when the loaded one does not implement
     * IWeMediaProvider, so every caller null-checks.
     */
    private static IWeMediaProvider getWeMediaProvider(Context context) {
        BaseAdProvider adProvider = AdProviderLoader.loadAdProvider(context, AdProviderType.WEMEDIA);
        if (adProvider instanceof IWeMediaProvider) {
            return (IWeMediaProvider) adProvider;
        }
        return null;
    }

    private static void handleWeMedia(Context context, AdAllPlacement AdAllPlacement) {
        if (AdAllPlacement != null) {
            try {
                // 构造请求list
                IWeMediaProvider adProvider = getWeMediaProvider(context);
                if (adProvider == null) {
                    return;
                }

                // Without placements setRequestList is not called at all.
                CopyOnWriteArrayList<AdPlacement> adPlacementList = AdAllPlacement.getPlaces();
                if (adPlacementList == null || adPlacementList.isEmpty()) {
                    return;
                }
                Iterator<AdPlacement> iterator = adPlacementList.iterator();
                // Collects the numeric placement IDs that hold WEMEDIA units. The list may end up
                // empty, and an empty list is still passed to the provider.
                ArrayList<Integer> integerList = new ArrayList<>();
                while (iterator.hasNext()) {
                    getWeMediaId(integerList, iterator.next());
                }

                adProvider.setRequestList(integerList);

            } catch (Exception e) {
                LogUtil.e(() -> "BBAdPlatformStrategy handleWeMedia", e);
            }
        }
    }

    private static void getWeMediaId(List<Integer> integerList, AdPlacement adPlacement) {
        if (adPlacement != null && adPlacement.getAdUnitList() != null && !adPlacement.getAdUnitList().isEmpty()) {

            for (AdUnit adUnitInfo : adPlacement.getAdUnitList()) {
                if (adUnitInfo != null && adUnitInfo.getAdProviderType() != null && adUnitInfo.getAdProviderType() == AdProviderType.WEMEDIA) {
                    try {
                        // Adds the placement ID once per WEMEDIA unit, so a placement with two
                        // such units appears twice. A non-numeric placement ID is skipped with a
                        // printed stack trace. Units with a null provider type are ignored.
                        integerList.add(Integer.valueOf(adPlacement.getPlacementId()));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Runs after handleWeMedia in getAds and changes the fetched placements in place before
     * availability is computed. It records a tracking event per placement, assigns primeRit to CSJ
     * units, and drops third-party units when AdConfig limits them. Any exception stops the
     * remaining placements and is only printed.
     */
    private static void handleAdAllPlacement(Context context, AdAllPlacement AdAllPlacement) {
        if (AdAllPlacement != null && AdAllPlacement.getPlaces() != null) {
            try {
                AdConfig adConfig = BBAdPlatform.getInstance().getAdConfig();
                // The limit flag is read once per fetch from the current AdConfig; a null AdConfig
                // counts as not limited.
                boolean limitThirdAd = false;
                if (adConfig != null && adConfig.isLimitThirdAd()) {
                    limitThirdAd = true;
                }
                Iterator<AdPlacement> iterator = AdAllPlacement.getPlaces().iterator();
                while (iterator.hasNext()) {
                    AdPlacement next = iterator.next();
                    if (next != null) {
                        AdTrackInfo adTrackInfo = new AdTrackInfo();
                        adTrackInfo.setPlacementId(next.getPlacementId());
                        TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, next);
                        // Event code 100 is recorded for each non-null placement, carrying the
                        // placement fields that TrackingInfoUtil copies in.
                        AdTrackManager.getInstance(context).addAdTrackInfo(100, adTrackInfo);

                    }

                    List<AdUnit> adUnitList = next.getAdUnitList();
                    if (adUnitList != null && !adUnitList.isEmpty()) {
                        // 同一hybridType的穿山甲广告单元共用第一个单元的ID作为primeRit，先处理非竞价类型
                        HashMap<String, String> primeMap = new HashMap<>();
                        // Two passes fill one map keyed by hybridType as a string. The non-bidding
                        // pass runs first, so its first unit's ID becomes the primeRit for its
                        // type; bidding units only seed a type that had no non-bidding CSJ unit.
                        // For type 1 with units B1 (bidding), N1 and N2 (non-bidding), all three
                        // get N1; with only B1 and B2, both get B1. Units of other providers are
                        // untouched.
                        for (AdUnit adUnitInfo : adUnitList) {
                            if (adUnitInfo.getAdProviderType() == AdProviderType.CSJ && adUnitInfo.getBiddingType() != AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                                if (TextUtils.isEmpty(primeMap.get("" + adUnitInfo.getHybridType()))) {
                                    primeMap.put("" + adUnitInfo.getHybridType(), adUnitInfo.getUnitId());
                                }
                                adUnitInfo.setPrimeRit(primeMap.get("" + adUnitInfo.getHybridType()));
                            }
                        }

                        for (AdUnit adUnitInfo : adUnitList) {
                            if (adUnitInfo.getAdProviderType() == AdProviderType.CSJ && adUnitInfo.getBiddingType() == AdPlacement.AdUnit.BIDDING_TYPE_BIDDING) {
                                if (TextUtils.isEmpty(primeMap.get("" + adUnitInfo.getHybridType()))) {
                                    primeMap.put("" + adUnitInfo.getHybridType(), adUnitInfo.getUnitId());
                                }
                                adUnitInfo.setPrimeRit(primeMap.get("" + adUnitInfo.getHybridType()));
                            }
                        }

                        // 限制三方广告时只保留自媒体和自有广告
                        if (limitThirdAd) {
                            // Units whose provider is neither WEMEDIA nor OWN are gathered first
                            // and removed with one removeAll after the loop, so the list is not
                            // changed while it is being iterated. Units with a null provider type
                            // are kept.
                            Iterator<AdUnit> adUnitIterator = adUnitList.iterator();
                            List<AdUnit> removeList = new ArrayList<>();
                            while (adUnitIterator.hasNext()) {
                                AdUnit adUnitInfo = adUnitIterator.next();
                                if (adUnitInfo != null && adUnitInfo.getAdProviderType() != null) {
                                    if (!AdProviderType.WEMEDIA.equals(adUnitInfo.getAdProviderType()) && !AdProviderType.OWN.equals(adUnitInfo.getAdProviderType())) {
                                        removeList.add(adUnitInfo);
                                    }
                                }
                            }
                            if (!removeList.isEmpty()) {
                                adUnitList.removeAll(removeList);
                            }

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 解析点击链接中的参数，判断是否拦截处理
     *
     * @param link
     * @return 是否拦截
     */
    public static boolean parseLinkInfoToIntercept(String link) {
        // The whole link is stored as the track ID through BBNetwork before any check, so links
        // that are not intercepted still update it. An empty or null link skips everything and
        // returns false.
        if (!TextUtils.isEmpty(link)) {
            LogUtil.i("parseLinkInfoToIntercept", () -> "\u63a5\u6536\u5230\u6570\u636e \uff1a" + link);
            // 1.保存trackid
            BBNetwork.getInstance().setTrackId(link);

            // 2.截取对应的参数值
            HashSet<String> keySet = new HashSet<>();
            // Only these four query keys are extracted; all other parameters in the link are
            // ignored.
            keySet.add("action");
            keySet.add("blockID");
            keySet.add("blockType");
            keySet.add("recommendID");
            Map<String, String> paramsMap = UrlParamParser.parseUrlParamsWithFilter(link, keySet);
            if (!paramsMap.isEmpty()) {
                String action = paramsMap.get("action");
                LogUtil.i("parseLinkInfoToIntercept", () -> "params size :" + paramsMap.size() + " ,action = " + action);
                // The comparison ignores case, so "BOXPROMOTE" also matches. Any other action
                // falls through to return false without a request.
                if ("boxPromote".equalsIgnoreCase(action)) {
                    String blockID = paramsMap.get("blockID");
                    int blockIdValue = 0;
                    // A missing or non-numeric ID is treated as 0, which the check below then
                    // counts as absent.
                    if (!TextUtils.isEmpty(blockID)) {
                        try {
                            blockIdValue = Integer.parseInt(blockID);
                        } catch (NumberFormatException fe) {
                            blockIdValue = 0;
                        }

                    }

                    String blockType = paramsMap.get("blockType");
                    String recommendId = paramsMap.get("recommendID");
                    int recommendIdValue = 0;
                    if (!TextUtils.isEmpty(recommendId)) {
                        try {
                            recommendIdValue = Integer.parseInt(recommendId);
                        } catch (NumberFormatException fe) {
                            recommendIdValue = 0;
                        }

                    }

                    // All three values must be present. For example, blockID=12, blockType=x,
                    // recommendID=abc parses recommendID as 0 and returns false.
                    if (blockIdValue != 0 && !TextUtils.isEmpty(blockType) && recommendIdValue != 0) {
                        requestBlockRecommend(blockIdValue, blockType, recommendIdValue);
                        // true only means the request was sent or scheduled. When the provider is
                        // not ready, requestBlockRecommend retries later and may give up without
                        // telling the caller.
                        return true;
                    } else {
                        // action为boxPromote，但是参数不全
                        LogUtil.i("parseLinkInfoToIntercept", () -> "\u6570\u636e\u4e0d\u5168");
                        return false;
                    }
                } else {
                    LogUtil.i("parseLinkInfoToIntercept", () -> "\u975e\u5df4\u58eb\u8f66\u4e1a\u52a1\u4e0d\u505a\u5904\u7406");
                }
            } else {
                LogUtil.i("parseLinkInfoToIntercept", () -> "\u89e3\u6790\u65e0\u6570\u636e");
            }

        }

        LogUtil.i("parseLinkInfoToIntercept", () -> "\u6ca1\u6709\u63a5\u6536\u5230\u6709\u6548\u6570\u636e");
        return false;
    }


    /**
     * Sends the block recommendation only when the WEMEDIA provider exists and reports that its
     * recommendation init has finished. Otherwise it reschedules itself on a worker thread after
     * 1000 ms.
     */
    private static void requestBlockRecommend(int blockIdValue, String blockType, int recommendIdValue) {
        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider != null && iWeMediaProvider.wmrecommendInitFinish()) {
            LogUtil.i("parseLinkInfoToIntercept", () -> "\u83b7\u53d6\u5230WeMediaProvider\uff0c\u8fdb\u5165\u8bf7\u6c42 ");
            iWeMediaProvider.requestBlockRecommend(blockIdValue, blockType, recommendIdValue);
            // A successful send resets the shared counter, so the next link starts with the full
            // number of retries.
            currentRetryCount = 0;
        } else {

            // The counter is raised inside the delayed task, before the retry runs. Starting from
            // 0: the first call fails and schedules a retry, retries run at counts 1, 2 and 3, and
            // the retry at 3 fails the 3 < 3 check and gives up. That makes at most four attempts
            // over about three seconds.
            if (currentRetryCount < MAX_RETRY_COUNT) {
                LogUtil.i("parseLinkInfoToIntercept", () -> "\u5ef6\u65f6\u83b7\u53d6WeMediaProvider ");
                // 1秒后重试
                ThreadHelper.postWorkThread(() -> {
                    currentRetryCount++;
                    requestBlockRecommend(blockIdValue, blockType, recommendIdValue);
                }, 1000);

            } else {
                LogUtil.i("parseLinkInfoToIntercept", () -> "\u5c1d\u8bd53\u6b21\u672a\u80fd\u751f\u6548\uff0c\u629b\u5f03");
            }
        }
    }

    // 重试计数器，从0开始
    private static int currentRetryCount = 0;
    /**
     * currentRetryCount is shared by every retry chain across calls; MAX_RETRY_COUNT bounds how
     * many delayed retries follow the first attempt.
     */
    private static final int MAX_RETRY_COUNT = 3; // 最大重试次数

    /**
     * Each entry's value must be a JSON object; an unparseable value throws inside the per-entry
     * try, and only that entry is skipped. Unknown config codes fall to default and change
     * nothing. Missing fields take the org.json opt defaults (false, 0, NaN, ""), so a present
     * code with an absent field still overwrites the stored value, except where a guard below
     * checks it. Called from getAds after a fetch and from getLastAds with cached entries.
     */
    private static void globalParamParse(Context context, List<ConfigSettingInfo> csw) {
        if (csw != null && !csw.isEmpty()) {
            try {
                for (ConfigSettingInfo info : csw) {
                    String key = info.getConfigCode();
                    String value = info.getConfigValue();
                    // Entries with an empty code or value are skipped, leaving earlier settings
                    // untouched.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }

                    try {
                        JSONObject jObject = new JSONObject(value);
                        switch (key) {
                            // A missing "cooldown" sets the cooldown to 0, and a missing "disable"
                            // sets the flag to false.
                            case "BANNER_DISABLE_RETRY":
                                try {
                                    boolean disable = jObject.optBoolean("disable");
                                    int cooldown = jObject.optInt("cooldown");
                                    GlobalParam.bannerDisableRetry = disable;
                                    GlobalParam.bannerRetryCooldown = cooldown;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Here and in AdHapBlock, QueryAllPackages, AdQualitySDKSwitch,
                            // CsjGroMoreSwitch and AdFuse, only the value 1 turns the flag on. 0,
                            // any other number or a missing field turns it off.
                            case "CsjDisableMultiProcess":
                                if (jObject.optInt("isMultiProcess") == 1) {
                                    GlobalParam.csj_disable_supportMultiProcess = true;
                                } else {
                                    GlobalParam.csj_disable_supportMultiProcess = false;
                                }
                                break;
                            case "BannerIntervalByDisableAutoRefresh":
                                try {
                                    boolean enable = jObject.optBoolean("enable");
                                    int minute = jObject.optInt("minute");
                                    GlobalParam.bannerInvalidEnable = enable;
                                    GlobalParam.bannerInvalidMinute = minute;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "INTERSTITIAL_RETRY_NUMBER":
                                try {
                                    int number = jObject.optInt("number");
                                    GlobalParam.interstitialRetryNumber = number;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "AdHapBlock":
                                int type = jObject.optInt("enable");
                                GlobalParam.isAdHapBlock = (type == 1);
                                break;
                            // Each key and value are copied into the shared adxApiAdblockSettings
                            // map. Existing keys are overwritten, and keys already in the map but
                            // absent from this entry are kept.
                            case "adblocksettings":
                                // 遍历所有的键
                                Iterator<String> keys = jObject.keys();
                                while (keys.hasNext()) {
                                    String adxKey = keys.next();
                                    String adxValue = jObject.getString(adxKey);
                                    GlobalParam.adxApiAdblockSettings.put(adxKey, adxValue);
                                }
                                break;
                            case "QueryAllPackages":
                                int queryAllPackages = jObject.optInt("isAllow");
                                GlobalParam.isCollectInstalledAppsEnabled = (queryAllPackages == 1);
                                break;
                            case "AdQualitySDKSwitch":
                                int adQualitySDKSwitch = jObject.optInt("enable");
                                GlobalParam.isAdQualitySDKSwitch = (adQualitySDKSwitch == 1);
                                break;
                            case "CsjGroMoreSwitch":
                                int csjGroMoreSwitch = jObject.optInt("enable");
                                GlobalParam.isGroMoreSwitch = (csjGroMoreSwitch == 1);
                                break;
                            // optDouble returns NaN when "rate" is missing, and that NaN is passed
                            // to MaterialHelper.setRate as is.
                            case "MaterialCollect":
                                boolean enableHelper = jObject.optBoolean("enable");
                                double rateHelper = jObject.optDouble("rate");
                                MaterialHelper.setEnable(enableHelper);
                                MaterialHelper.setRate(rateHelper);
                                break;
                            // The filter list is replaced by a new empty list before the array is
                            // read. If "regex_array" is missing, the exception therefore leaves
                            // the filters empty rather than at their previous contents.
                            case "ErrorInfo_Filter":
                                GlobalParam.errorInfoRegexFilters = new CopyOnWriteArrayList<>();
                                JSONArray regexArray = jObject.getJSONArray("regex_array");

                                for (int k = 0; k < regexArray.length(); k++) {
                                    String regex = regexArray.getString(k);
                                    GlobalParam.errorInfoRegexFilters.add(regex);
                                }
                                break;
                            case "TrackIDConfig":
                                // In a non-main process this leaves only this case, so config
                                // entries after TrackIDConfig are still applied in that process.
                                if (!ProcessUtils.isMainProcess(context)) {
                                    LogUtil.i(() -> "trackIDValidTime \u975e\u4e3b\u8fdb\u7a0b\u4e0d\u505a\u8bbe\u7f6e\uff0c\u4ec5\u8bbe\u7f6e\u4e00\u6b21");
                                    break;
                                }
                                // Minutes become milliseconds in int arithmetic, so 30 becomes 1
                                // 800 000, and the product fits in an int only up to 35 791
                                // minutes. A value of 0 or less, or one equal to
                                // Const.DEFAULT_TRACK_ID_VALID_TIME, leaves the current cache time
                                // alone.
                                int trackIDValidTime = jObject.optInt("trackIDValidTime");

                                // 有效且不同于默认值时更新trackid过期时间
                                if (trackIDValidTime > 0 && trackIDValidTime != Const.DEFAULT_TRACK_ID_VALID_TIME) {
                                    // 分钟转为毫秒
                                    BBNetwork.getInstance().setTrackIdCacheTimeMillis(trackIDValidTime * 60 * 1000);
                                }
                                break;
                            // These two values are only persisted through SPUtil, under the same
                            // file name as the SDK version key; nothing here applies them. Missing
                            // fields store 0.
                            case "ThreadPoolOptimize":
                                int max = jObject.optInt("maximumPoolSize");
                                int keepAliveTime = jObject.optInt("keepAliveTime");
                                SPUtil.putInt(context, "babybusadsdk", "maximumPoolSize", max);
                                SPUtil.putInt(context, "babybusadsdk", "keepAliveTime", keepAliveTime);
                                break;
                            // An empty or missing link keeps the previous pdd_url.
                            case "PddUrl":
                                String link = jObject.optString("link");
                                if (!TextUtils.isEmpty(link)) {
                                    GlobalParam.pdd_url = link;
                                }
                                break;
                            // The switch is rewritten on every AdFuse entry, but the threshold
                            // changes only for positive values, so a missing threshold keeps the
                            // previous one.
                            case "AdFuse":
                                int enable = jObject.optInt("enable");
                                int adFuseThreshold = jObject.optInt("adFuseThreshold");
                                GlobalParam.isAdFuse = (enable == 1);
                                if (adFuseThreshold > 0) {
                                    GlobalParam.adFuseThreshold = adFuseThreshold;
                                }
                                break;
                            // A missing "number" sets batchSendMaxCount to 0.
                            case "BatchSendConfig":
                                try {
                                    int number = jObject.optInt("number");
                                    GlobalParam.batchSendMaxCount = number;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:

                                break;
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 开启各个平台的debug测试工具
     *
     * @param context
     * @param adProviderType
     */
    public static void startAdTools(Context context, AdProviderType adProviderType) {
        // Opens a provider's self-test screen through reflection. The tool classes are looked up
        // by name at run time, so a missing tool library shows up as a caught exception and an
        // error log. CSJ and GDT start an activity with FLAG_ACTIVITY_NEW_TASK, which Android
        // needs when the context is not an Activity. GROMORE calls a static start(Activity), so it
        // throws and logs unless context is an Activity. TOPON goes through openToponDebugTools.
        if (adProviderType == null) {
            return;
        }
        if (context == null) {
            return;
        }
        if (!LogUtil.isDebug()) {
            LogUtil.e(() -> "\u9700\u8981\u521d\u59cb\u5316" + adProviderType.getName() + "SDK\u540e\u624d\u80fd\u8fdb\u5165");
            if (adProviderType == AdProviderType.CSJ) {
                try {
                    Class<?> tools = context.getClassLoader().loadClass("com.bytedance.tools.ui.ToolsActivity");
                    Intent intent = new Intent(context, tools);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(() -> "\u672a\u63a5\u5165\u7a7f\u5c71\u7532\u81ea\u6d4b\u5de5\u5177", e);
                }

            } else if (adProviderType == AdProviderType.GDT) {
                try {
                    Class<?> tools = context.getClassLoader().loadClass("com.qq.e.union.tools.ToolsActivity");
                    Intent intent = new Intent(context, tools);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(() -> "\u672a\u63a5\u5165\u5e7f\u70b9\u901a\u81ea\u6d4b\u5de5\u5177", e);
                }

            } else if (adProviderType == AdProviderType.GROMORE) {
                try {
                    Class<?> toolsUtil = Class.forName("com.bytedance.tools.util.ToolsUtil");
                    Method openTool = toolsUtil.getMethod("start", Activity.class);
                    openTool.invoke(null, context);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(() -> "\u672a\u63a5\u5165GROMORE\u81ea\u6d4b\u5de5\u5177", e);
                }
            } else if (adProviderType == AdProviderType.TOPON) {
                openToponDebugTools();
            } else {
                LogUtil.e(() -> (adProviderType != null ? adProviderType.getName() : "") + " \u6ca1\u6709\u81ea\u6d4b\u5de5\u5177");
            }
        }

    }

    /**
     * Needs a non-null AdConfig on the platform. The tool opens only when the TOPON test-suite
     * status is true; otherwise an error is logged. The debugger UI class is looked up by name and
     * its static method is invoked with the platform context and a key string.
     */
    public static void openToponDebugTools() {
        if (BBAdPlatform.getInstance().getAdConfig().getCurrentTestSuiteStatus(AdProviderType.TOPON)) {
            // 第二个参数为TopOn测试工具的调试Key
            try {
                Class<?> testClass = Class.forName("com.anythink.debug.api.ATDebuggerUITest");
                Method method = testClass.getDeclaredMethod("showDebuggerUI", Context.class, String.class);
                method.invoke(null, BBAdPlatform.getInstance().getContext(), "YOUR_TOPON_DEBUG_KEY");
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(() -> "\u672a\u63a5\u5165ATDebuggerUITest\u5de5\u5177", e);
            }

        } else {
            LogUtil.e(() -> "\u672a\u63a5\u5165\u542f\u52a8Topon Debug\u5de5\u5177");
        }
    }

    public static String getVersion() {

        return BBAdPlatform.getInstance().getVersion();
    }

    public static CopyOnWriteArrayList<SelfMediaAppInfo> getAppInfo(Context context) {

        return AdPlacementRequestManager.getInstance(context).getAppInfo();
    }

    /**
     * 更新自媒体的margin值
     *
     * @param marginBottom
     */
    public static void weMediaAdTipMarginBottom(final float marginBottom) {
        IWeMediaProvider adProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (adProvider != null) {
            adProvider.adTipMarginBottom(marginBottom);
        }
    }

    /**
     * 进入后台
     */
    public static void onBackground() {
        // Marks the app as backgrounded in AdConfig and tells the WEMEDIA provider only if it has
        // made a request. It then sends pending stats at once through sendDataOnBackground, which
        // does nothing outside the main process. getAdConfig must not return null here.
        BBAdPlatform.getInstance().getAdConfig().setInBackground(true);

        IWeMediaProvider iWeMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (iWeMediaProvider != null) {
            if (iWeMediaProvider.isHasRequest()) {
                iWeMediaProvider.intoBackground();
            }
        }
        // 切换后台之后立即发送数据
        sendDataOnBackground(BBAdPlatform.getInstance().getContext());
    }

    /**
     * 回到前台
     */
    public static void onForeground() {
        // Only clears the background flag; nothing is sent or resumed.
        BBAdPlatform.getInstance().getAdConfig().setInBackground(false);
    }

    // 自媒体处理点击事件时调用
    public static void weMediaClick(String appId, boolean isAdBox, AdNativeContentBean.IWeMediaClickCallback clickCallback) {
        // Like every WEMEDIA helper in this class, this does nothing when getWeMediaProvider
        // returns null, so clickCallback is never invoked in that case.
        IWeMediaProvider weMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (weMediaProvider != null) {
            weMediaProvider.clickApp(appId, isAdBox, clickCallback);
        }
    }

    /**
     * 自媒体点击
     *
     * @param appId
     * @param clickCallback
     */
    public static void weMediaClick(String appId, AdNativeContentBean.IWeMediaClickCallback clickCallback) {
        // Same as the three-argument form with isAdBox set to false.
        weMediaClick(appId, false, clickCallback);
    }

    // 强制上传自媒体的统计事件
    public static void weMediaForceUploadAnalysis() {
        IWeMediaProvider weMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (weMediaProvider != null) {
            weMediaProvider.forceUploadAnalysis();
        }
    }

    /**
     * 自媒体展示
     *
     * @param appId
     */
    public static void weMediaShow(String appId) {
        IWeMediaProvider weMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (weMediaProvider != null) {
            weMediaProvider.exposureApp(appId);
        }
    }

    // 对外日志记录方法
    public static void AppStatEntryAdScene(int placementId, boolean isAllowShowAd,
                                           StatConst.ShowFailReason showFailReason) {
        // Records event 200 on every call, then exactly one of 201 (allowed) or 202 (not allowed),
        // all with the same AdTrackInfo. Placement fields are added only if the placement is in
        // the memory cache, so before a config load the events carry just the ID.
        AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setPlacementId(placementId + "");
        Application application = BBAdPlatform.getInstance().getContext();
        AdPlacement adPlacement = AdPlacementRequestManager.getInstance(application).getAdPlacementInCache(placementId + "");
        if (null != adPlacement) {
            TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
        }
        AdTrackManager.getInstance(application).addAdTrackInfo(200, adTrackInfo);
        LogUtil.iP(String.valueOf(placementId), () -> "AppStat: \u89e6\u53d1\u8bb0\u5f55\u5e7f\u544a\u5141\u8bb8\u5c55\u793a\u65f6\u673a");
        if (isAllowShowAd) {
            AdTrackManager.getInstance(application).addAdTrackInfo(201, adTrackInfo);
            LogUtil.iP(String.valueOf(placementId), () -> "AppStat: \u89e6\u53d1\u8bb0\u5f55\u5e7f\u544a\u6210\u529f\u5c55\u793a");
        } else {
            // A null reason still records event 202, just without a reason string.
            if (showFailReason != null) {
                adTrackInfo.setAppStatShowSceneReason(showFailReason.toString());
            }
            AdTrackManager.getInstance(application).addAdTrackInfo(202, adTrackInfo);
            LogUtil.iP(String.valueOf(placementId), () -> "AppStat: \u89e6\u53d1\u8bb0\u5f55\u5e7f\u544a\u5c55\u793a\u5931\u8d25\uff1a" + showFailReason);
        }
    }

    /**
     * 记录广告允许展示时长和实际展示时长，单位为秒
     */
    public static void AppStatAdShowTimeAccumulated(int placementId, int adAllowShowSeconds, int adRealShowSeconds) {
        //  广告允许展示时长（秒）
        AdTrackInfo adTrackInfo = new AdTrackInfo();
        adTrackInfo.setPlacementId(placementId + "");
        Application application = BBAdPlatform.getInstance().getContext();
        AdPlacement adPlacement = AdPlacementRequestManager.getInstance(application).getAdPlacementInCache(placementId + "");
        if (null != adPlacement) {
            TrackingInfoUtil.setPlacementDataWithAdPlacement(adTrackInfo, adPlacement);
        }
        // Both durations travel in the fill-time field as milliseconds, so 15 seconds becomes 15
        // 000. The long literal makes the product a long, so large second counts do not wrap.
        adTrackInfo.setFillTime(adAllowShowSeconds * 1000l);
        AdTrackManager.getInstance(application).addAdTrackInfo(210, adTrackInfo);
        LogUtil.iP(String.valueOf(placementId), () -> "AppStat: \u8bb0\u5f55\u5e7f\u544a\u5141\u8bb8\u66dd\u5149\u65f6\u957f: " + adAllowShowSeconds + " \u79d2\u3002");

        //  广告实际展示时长（秒）
        adTrackInfo.setFillTime(adRealShowSeconds * 1000l);
        // The same object is reused after setFillTime overwrites the allowed duration, so event
        // 211 carries the real duration and every other field that event 210 had.
        AdTrackManager.getInstance(application).addAdTrackInfo(211, adTrackInfo);
        LogUtil.iP(String.valueOf(placementId), () -> "AppStat: \u8bb0\u5f55\u5e7f\u544a\u5b9e\u9645\u66dd\u5149\u65f6\u957f: " + adRealShowSeconds + " \u79d2\u3002");
    }


    /**
     * 将系统的下载bean插入到本地数据库中
     *
     * @param context
     * @param adType
     * @param originId
     * @param downloadId  下载ID
     * @param packageName 包名
     * @param appName
     * @param systemDownloadBean
     * @return
     */
    public static long insertDownloadBean(Context context, int adType, String originId, long downloadId, String packageName, String appName, SystemDownloadBean systemDownloadBean) {
        // Returns -1 without touching the database when context is null; otherwise returns
        // whatever DownloadDao.insert returns.
        if (context == null) {
            return -1;
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).insert(adType, originId, downloadId, packageName, appName, systemDownloadBean);
    }


    /**
     * @param context
     * @param placementId
     * @param downloadId
     */
    public static void deleteDownloadBean(Context context, int placementId, long downloadId) {
        if (context == null) {
            return;
        }
        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).delete(placementId, downloadId);
    }


    /**
     * @param context
     * @param placementId
     * @param packageName
     * @param url
     * @return
     */
    public static AdDownloadBean queryAdDownloadBean(Context context, int placementId, String packageName, String url) {
        // A null context gives null.
        if (context == null) {
            return null;
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAdDownloadBean(placementId, packageName, url);
    }


    /**
     * 获取全部的下载bean
     *
     * @param context
     * @return
     */
    public static List<AdDownloadBean> queryAllDownloadBean(Context context) {
        // A null context gives a new empty list, so callers can iterate without a null check.
        if (context == null) {
            return new ArrayList<>();
        }
        return DownloadDao.getInstance(BaseDBHelper.getInstance(context)).queryAll();
    }

    /**
     * 更新下载bean
     *
     * @param context
     * @param id
     * @param values
     */
    public static void updateAdDownloadBean(Context context, long id, ContentValues values) {
        if (context == null) {
            return;
        }
        DownloadDao.getInstance(BaseDBHelper.getInstance(context)).updateAdDownloadBean(id, values);
    }


    public static void resetScreenOrientation(Context context) {
        ViewSizeRulesHelp.resetScreenOrientation(context);
    }

    public static void setAutoSizeAdaptation(boolean isAutoSizeAdaptation) {
        // Only sets a GlobalParam flag; no layout is recomputed here.
        GlobalParam.isAutoSizeAdaptation = isAutoSizeAdaptation;
    }

    /**
     * 只给自媒体使用
     *
     * @param isCollectInstalledAppsEnabled
     */
    public static void setAllowToCheckInstallMarketInfo(boolean isCollectInstalledAppsEnabled) {
        // Forwarded only to the WEMEDIA provider. It does not change
        // GlobalParam.isCollectInstalledAppsEnabled, which the QueryAllPackages config entry sets.
        IWeMediaProvider weMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (weMediaProvider != null) {
            weMediaProvider.setAllowToCheckInstallMarketInfo(isCollectInstalledAppsEnabled);
        }
    }

    public static AdErrorFeatures getAdErrorFeatures(Context context) {
        return AdPlacementRequestManager.getInstance(context).getAdErrorFeatures();
    }

    public static void sendDataWhenExit(final Context context, final ISendDataCallback sendDataCallback) {
        // Outside the main process nothing is sent, so the callback fires at once on the calling
        // thread.
        if (!ProcessUtils.isMainProcess(context)) {
            if (sendDataCallback != null) {
                sendDataCallback.onFinish();
            }
            return;
        }

        IWeMediaProvider weMediaProvider = getWeMediaProvider(BBAdPlatform.getInstance().getContext());
        if (weMediaProvider != null && weMediaProvider.isHasRequest()) {
            // 自媒体退出和数据发送都完成后才回调
            final int[] isFinishCount = {0};
            // A one-element array serves as a mutable counter captured by both callbacks.
            // Whichever of the WEMEDIA exit and the stat sending finishes second sees 2 and fires
            // sendDataCallback, so the caller hears back once, after both are done.
            weMediaProvider.exit(new Runnable() {
                @Override
                public void run() {
                    isFinishCount[0]++;
                    if (isFinishCount[0] == 2) {
                        if (sendDataCallback != null) {
                            sendDataCallback.onFinish();
                        }
                    }
                }
            });

            AdStatManager.getInstance().sendAllWhenExit(context, new ISendDataCallback() {
                @Override
                public void onFinish() {
                    isFinishCount[0]++;
                    if (isFinishCount[0] == 2) {
                        if (sendDataCallback != null) {
                            sendDataCallback.onFinish();
                        }
                    }
                }
            });
        } else {
            // Without an active WEMEDIA provider, the caller's callback, possibly null, goes
            // straight to AdStatManager.
            AdStatManager.getInstance().sendAllWhenExit(context, sendDataCallback);
        }
    }


    public static void sendDataOnBackground(final Context context) {
        if (ProcessUtils.isMainProcess(context)) {
            // Uses the exit-time sender with no callback, so nothing signals when the upload ends;
            // non-main processes skip it.
            AdStatManager.getInstance().sendAllWhenExit(context, null);
        }
    }

    /**
     * 使用默认策略获取广告配置
     *
     * @param context
     * @param adConfigsListener
     */
    public static synchronized void getAds(final Context context, final BAdConfigsListener adConfigsListener) {

        // Uses the SUB_PS_LOAD_WAIT strategy and nests into the other synchronized overload, which
        // takes the same class lock again.
        getAds(context, AdPlacementRequestManager.GetAdsStrategy.SUB_PS_LOAD_WAIT, adConfigsListener);

    }

    /**
     * getAds
     *
     * @param context
     * @param strategy          拉取配置策略
     * @param adConfigsListener 配置回调
     */
    public static synchronized void getAds(final Context context, AdPlacementRequestManager.GetAdsStrategy strategy,
                                           final BAdConfigsListener adConfigsListener) {
        if (context == null) {
            if (adConfigsListener != null) {
                // A null context reports the "404" error code to the listener and returns before
                // any request.
                adConfigsListener.onFail(ErrorCode.getErrorCode("404"));
            }
            return;
        }
        // The callbacks below capture only the application context, not the caller's context.
        final Context application = context.getApplicationContext();

        IThirdAnalyticsEventRecorder thirdAnalyticsEventRecorder = BBAdPlatform.getInstance().getThirdAnalyticsEventRecorder();


        VipDataCheckProcess vipDataCheckProcess = VipDataCheckProcess.getInstance();
        // VIP data is refreshed on the calling thread before the request is issued.
        vipDataCheckProcess.updateVipData();


        // On success the steps run in this order: batch interval, debug dump, WEMEDIA request
        // list, placement post-processing, global params, then availability. The availability step
        // reads placements that handleAdAllPlacement has already filtered and given primeRit, so
        // moving it earlier would hand listeners unprocessed units.
        AdPlacementRequestManager.getInstance(application).getAds(strategy, new AdPlacementRequestManager.PlacementLoadListener() {

            @Override
            public void success(AdAllPlacement adAllPlacement) {
                AdStatManager.getInstance().setBatchSendInterval(adAllPlacement.getBatchSendInterval());
                if (LogUtil.isDebug()) {
                    print(adAllPlacement);
                }
                handleWeMedia(application, adAllPlacement);
                handleAdAllPlacement(application, adAllPlacement);

                setGlobalParam(application, adAllPlacement);
                // result.first maps numeric placement IDs to BPlacementConfig and result.second
                // maps them to the processed AdPlacement; both go straight to the listener.
                Pair<Map<Integer, BPlacementConfig>, Map<Integer, AdPlacement>> result = AdPlacementRequestManager.getInstance(application).getAvailablePlacementIdList(adAllPlacement);
                if (adConfigsListener != null) {
                    adConfigsListener.success(result.first, result.second);
                } else {
                    LogUtil.i("SDK", () -> "getAds success BAdConfigsListener adConfigsListener is null");
                }
            }

            @Override
            public void fail(AdError adError) {
                if (adConfigsListener != null) {
                    adConfigsListener.onFail(adError);
                } else {
                    LogUtil.i("SDK", () -> "getAds fail BAdConfigsListener adConfigsListener is null");
                }
            }

            // overTimeSuccess results are ignored, so this listener sees only success, fail and
            // onSpUpdated.
            @Override
            public void overTimeSuccess(AdAllPlacement adAllPlacement) {
            }

            @Override
            public void onSpUpdated() {
                // Only onSpUpdated is moved to the UI thread; success and fail run on whatever
                // thread AdPlacementRequestManager calls them from.
                ThreadHelper.postUiThread(() -> {
                    if (adConfigsListener != null) {
                        adConfigsListener.onSpUpdated();
                    }
                });


            }
        }, thirdAnalyticsEventRecorder);
    }

    /**
     * 仅使用已缓存的配置回调一次
     *
     * @param context
     * @param adConfigsListener
     */
    public static void getLastAds(final Context context, final BAdConfigsListener adConfigsListener) {

        // Answers from stored config only, on a worker thread. Unless context is null, it always
        // ends with success, possibly with an empty map. The second map passed to the listener is
        // always an empty TreeMap, unlike in getAds.
        if (context == null) {
            if (adConfigsListener != null) {
                adConfigsListener.onFail(ErrorCode.getErrorCode("404"));
            }
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        LogUtil.i("Test", () -> "getLastAds before postWorkThread");
        ThreadHelper.postWorkThread(new Runnable() {

            @Override
            public void run() {
                LogUtil.i("Test", () -> "getLastAds after postWorkThread");
                // The listener below is called on this worker thread, not on the UI thread.
                VipDataCheckProcess vipDataCheckProcess = VipDataCheckProcess.getInstance();
                vipDataCheckProcess.updateVipData();


                Map<Integer, BPlacementConfig> configMap = new HashMap<>();
                AdPlacementRequestManager adPlacementRequestManager = AdPlacementRequestManager.getInstance(applicationContext);

                // Cached config entries are applied to GlobalParam first, so the settings are
                // current even when placements are already in memory.
                CopyOnWriteArrayList<ConfigSettingInfo> csw = adPlacementRequestManager.getConfigInfos();
                if (csw != null && !csw.isEmpty()) {
                    globalParamParse(applicationContext, csw);
                }
                ConcurrentHashMap<String, AdPlacement> adPlacementList = adPlacementRequestManager.getAdPlacementHashMap();

                // 内存中没有配置时，从本地缓存或assets中读取
                if (adPlacementList.isEmpty()) {
                    // Fallback order is saved preferences, then bundled assets. The result is
                    // applied to GlobalParam, and the placement map is fetched again afterwards
                    // because the load may have filled it.
                    AdAllPlacement adAllPlacement = adPlacementRequestManager.getAdAllPlacementFromSP();
                    if (adAllPlacement == null) {
                        adAllPlacement = adPlacementRequestManager.getAdAllPlacementFromAssets();
                    }
                    setGlobalParam(applicationContext, adAllPlacement);
                    adPlacementList = adPlacementRequestManager.getAdPlacementHashMap();
                }

                // When the VIP check returns true, configMap stays empty and the listener still
                // gets success with no placements.
                if (!vipDataCheckProcess.checkAdDataForVIPStatusAndReportSharjah(adPlacementList)) {
                    if (adPlacementList != null && !adPlacementList.isEmpty()) {
                        Set<String> plantKeys = adPlacementList.keySet();

                        if (plantKeys != null) {
                            for (String placementIdStr : plantKeys) {
                                if (!TextUtils.isEmpty(placementIdStr) && adPlacementList.get(placementIdStr) != null) {
                                    try {
                                        // A non-numeric key is skipped with a printed stack trace.
                                        // Each entry is a BPlacementConfig built straight from the
                                        // placement, without the remaining-count calculation that
                                        // getBPlacementConfig adds.
                                        configMap.put(Integer.parseInt(placementIdStr), new BPlacementConfig(adPlacementList.get(placementIdStr)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }


                    }
                }

                LogUtil.i("Test", () -> "getLastAds getAdAllPlacement over");

                if (adConfigsListener != null) {
                    LogUtil.i("Test", () -> "getLastAds adConfigsListener success");
                    adConfigsListener.success(configMap, new TreeMap<>());
                } else {
                    LogUtil.i("SDK", () -> "getLastAds BAdConfigsListener adConfigsListener is null");
                }

            }

        });
    }
}
