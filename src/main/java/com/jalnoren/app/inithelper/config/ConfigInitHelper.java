/*
 * Loads the app's server-driven global configuration through BBConfig and turns its keyed JSON
 * entries into typed beans on demand. init asks BBConfig for fresh data in the main process. On
 * success the singleton is discarded, so every lazily cached bean is parsed again from the new
 * map. On either outcome loadAndInitData refreshes game lists, overseas settings and several
 * KidsSpUtil values before events announce the result. Each getter reads the map through
 * getServerDataBean, converts entries with convertBaseConfigBean, keeps only entries inside their
 * valid period and caches the result in its own field.
 */
package com.jalnoren.app.inithelper.config;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.jalnoren.analytics.point.ad.AioAdUsesPoint;
import com.jalnoren.app.inithelper.config.matrix.MatrixUmpVerifyConfigBean;
import com.jalnoren.base.AppGlobal;
import com.jalnoren.bean.matrix.MatrixPackManagerHideBean;
import com.jalnoren.gamecore.manager.WorldDataManager;
import com.jalnoren.gamecore.utils.GameRewardUtil;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.TelraRixPao;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.KidsAppUtil;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsEvent;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKey;
import com.jalnoren.utils.sp.key.SpKeyGame;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.jalnoren.world.business.base.module.globalconfig.event.GlobalConfigEvent;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import ui.update.ResultCallback;

/**
 * Describe:全局配置初始化帮助类
 */
public class ConfigInitHelper {

    /**
     * Describe:服务器返回的全局配置数据列表
     */
    private Map<String, CopyOnWriteArrayList<ServerCommonBean>> mServerDataBean;
    /**
     * Shared empty map handed out by getServerDataBean while BBConfig has no config. It is
     * returned without being stored in mServerDataBean, so the next call asks BBConfig again
     * instead of staying on empty data.
     */
    private static final ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> EMPTY_CONFIG_MAP = new ConcurrentHashMap<>(0);

    /**
     * 矩阵包隐藏配置
     */
    private List<MatrixPackManagerHideBean> matrixPackManagerHideBean;

    /**
     * 资源包ID数据
     */
    private List<String> vipResourceConfigIDList;

    /**
     * Activity穿插图
     */
    private List<ActivityInsertPictureConfigBean> mActivityInsertPictureConfigBeanList;
    /**
     * 首页背景图配置
     */
    private IndexBgPicConfigBean mIndexBgPicConfigBean;
    /**
     * 首页logo配置
     */
    private IndexLogoConfigBean indexLogoConfigBean;

    /**
     * 新开游戏弹窗配置
     */
    private List<NewPopConfigBean> mNewPopConfigBeanList;
    /**
     * 静默下载配置表
     */
    private List<SilenceDownloadConfigBean> mSilenceDownloadConfigBeanList;
    /**
     * 热更新配置
     */
    private List<HotfixConfigBean> mHotfixConfigBeanList;
    /**
     * 挽留弹窗配置
     */
    private List<QuitRemainConfigBean> mQuitRemainConfigBeanList;

    /**
     * Cached result of getVipPkgExtConfigBeanList. As with the other lazy list fields, null means
     * not parsed yet, while an empty list means parsed with no valid entries.
     */
    private List<VipPkgExtConfigBean> vipPkgExtConfigBeanList;

    /**
     * Parsed vipResourceConfig entries; getVipResourceIDList builds its id list from them.
     */
    private List<VipResourceConfigBean> vipResourceConfigBeanList;

    /**
     * Google商店五星评价信息
     */
    private List<ObdeTroConfigBean> obdeTroConfigBeanList;

    /**
     * Cached recBoxConfig bean. It stays null while no valid entry exists, and is then parsed
     * again on each call.
     */
    private RecBoxConfigBean recBoxConfig;

    /**
     * Cached UMP verify config. When no server entry is found it holds
     * MatrixUmpVerifyConfigBean.createDefault(), and that default is kept until the singleton is
     * replaced.
     */
    private MatrixUmpVerifyConfigBean umpVerifyConfigBean;

    /**
     * Volatile so that the unlocked null check in getDevelopConfigBean sees a bean fully published
     * by another thread inside the synchronized block.
     */
    private volatile DevelopConfigBean developConfigBean;

    private SubscribeBannerConfigBean mSubscribeBannerConfigBean;

    /**
     * Parsed subscribePageConfig entries; getSubscribePageConfigBean searches them by package
     * identifier on each call.
     */
    private List<SubscribePageConfigBean> subscribePageConfigBeanList;

    /**
     * 异常捕获配置
     */
    private List<ExceptionConfigBean> exceptionConfigBeanList;

    /**
     * 海外评价开关配置
     */
    private List<OverseasRatePopConfigBean> ratePopConfigBeanList;

    /**
     * 海外广告配置
     */
    private OverseasAdConfigBean overseasAdConfigBean;

    /**
     * 设置删除账号配置
     */
    private OverseasDeleteAccountConfigBean deleteAccountConfig;

    /**
     * 联系我们页面配置
     */
    private ContactUsConfigBean contactUsConfigBean;

    /**
     * 海外版通用配置信息
     */
    private OverseasCommonConfigBean overseasCommonConfigBean;

    /**
     * 海外家长验证配置
     */
    private OverseasParentCheckConfigBean overseasParentCheckConfigBean;

    /**
     * 海外广告ANR配置
     */
    private OverseasAdAnrConfigBean overseasAdAnrConfigBean;

    /**
     * 解锁包次数配置
     */
    private OverseasUnlockPackageTimesConfig unlockPackageTimesConfig;

    private boolean hasInitBBConfig = false;

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a
     * half-constructed helper. resetData clears it to force a fresh instance.
     */
    private static volatile ConfigInitHelper configInitHelper;

    /**
     * Describe:单例
     */
    public static ConfigInitHelper getInstance() {
        // The unlocked first check keeps the common path free of locking. The second check inside
        // the lock stops two threads that both saw null from each creating an instance, which
        // would run the BBConfig setup in the constructor twice.
        if (configInitHelper == null) {
            synchronized (ConfigInitHelper.class) {
                if (configInitHelper == null) {
                    configInitHelper = new ConfigInitHelper();
                }
            }
        }
        return configInitHelper;
    }

    /**
     * Every new instance, including those created after resetData, sets up BBConfig for module 2
     * with the domain debug flag and no proxy, then calls initWorldNoOp.
     */
    private ConfigInitHelper() {
        hasInitBBConfig = true;
        int module = 2;
        boolean verDebug = KidsAppUtil.isDomainDebug();
        boolean needProxy = false;
        BBConfig.getInstance().initModuleApp(module, verDebug, needProxy);
        BBConfig.getInstance().initWorldNoOp();
    }

    /**
     * Describe:重置单例，以便重新加载全局配置数据
     */
    private void resetData() {
        // Only the static reference is cleared; this instance's fields are left as they are. The
        // next getInstance call builds a new helper whose lazy fields are all null, so each getter
        // reparses from the current BBConfig map.
        synchronized (ConfigInitHelper.class) {
            configInitHelper = null;
        }
    }

    public void init() {
        // Config requests happen only in the main process. Other processes read cached data or
        // values the main process saved through KidsSpUtil.
        if (!BBHelper.isMainProcess()) {
            return;
        }
        BBConfig.getInstance().request(new ResultCallback() {
            @Override
            @WorkerThread
            public void onSuccess(Object result) {
                // Data is reloaded before the APP_GLOBAL_CONFIG and GlobalConfigEvent
                // notifications go out, so listeners reacting to true read beans built from the
                // new response.
                loadAndInitData(true);
                KidsRxBus.post(KidsEvent.APP_GLOBAL_CONFIG, true);
                KidsEventBus.post(new GlobalConfigEvent(true));
                if (AppUtil.getDefault().isDebug()) {
                    LogUtil.infoObject("=====ConfigInitHelper===请求全局配置数据成功==" + GsonUtils.toJson(result));
                }
            }

            // Version data is not used by this helper.
            @Override
            public void onSuccessVerData(VerData verData) {

            }

            @Override
            @WorkerThread
            public void onError(String error) {
                // On failure the existing instance is kept with no reset, so beans already parsed
                // stay cached. The follow-up steps run on whatever config BBConfig already holds,
                // and listeners then receive false.
                loadAndInitData(false);
                KidsRxBus.post(KidsEvent.APP_GLOBAL_CONFIG, false);
                KidsEventBus.post(new GlobalConfigEvent(false));
                LogUtil.errorObject("=====ConfigInitHelper===请求全局配置数据错误==" + error);
            }
        });
    }

    /**
     * Describe:加载并初始化数据(在子线程调用)
     */
    @WorkerThread
    private static void loadAndInitData(boolean isResetData) {
        // checkWorkThread is called first to check that the caller is a worker thread, since the
        // steps below parse JSON and query game data.
        KidsThreadUtil.checkWorkThread();

        // After a successful request the singleton is replaced, so every getInstance() call below
        // works on a fresh helper that reads the new data rather than beans cached from the old
        // response.
        if (isResetData) {
            getInstance().resetData();
        }
        WorldDataManager.getInstance().requestSilentDownloadData();

        // Collects game ids from two sources, new-game popups and silent downloads, into one list
        // for a single game info request; ids are not de-duplicated. Example: a valid popup with
        // packageIdents "a,b" plus a silent list [c] gives [a, b, c].
        List<String> gameIds = new ArrayList<>();
        //更新海外版公共配置信息
        getInstance().updateOverseasConfig();
        //新开游戏弹窗PackageIdent也需要刷新
        List<NewPopConfigBean> newPopConfigBeans = getInstance().getNewPopConfigBeanList();
        if (newPopConfigBeans != null && !newPopConfigBeans.isEmpty()) {
            for (NewPopConfigBean newPopConfigBean : newPopConfigBeans) {
                // Popups with no identifiers, or outside their valid period, contribute nothing.
                if (!TextUtils.isEmpty(newPopConfigBean.packageIdents) && newPopConfigBean.isValidPeriod()) {
                    gameIds.addAll(ArrayUtils.asArrayList(newPopConfigBean.packageIdents.split(",")));
                }
            }
        }
        TelraRixPao.get();
        //静默下载游戏Id也需要进行缓存，无论其是否新游戏
        List<String> silentDownloadDataList = WorldDataManager.getInstance().getSilentDownloadDataList();
        if (silentDownloadDataList != null && !silentDownloadDataList.isEmpty()) {
            gameIds.addAll(silentDownloadDataList);
        }
        //将全局配置中的静默需要下载的游戏放到数据库进行更新
        if (!gameIds.isEmpty()) {
            // Skipped when both sources are empty, so no request is made with an empty id list.
            WorldDataManager.getInstance().getGameInfoList(true, gameIds, null);
        }
        //仅主进程进行更新
        if (BBHelper.isMainProcess()) {
            //更新游戏内奖杯配置
            KidsThreadUtil.executeMmkvSet(() -> {
                // These writes are handed to KidsThreadUtil.executeMmkvSet as one labelled task
                // rather than run inline. GameGlobalDevelopConfig is what getDevelopConfigBean
                // later reads in the game process. The ad counts come from
                // getOverseasAdConfigBean, which falls back to a default bean, so these reads
                // never hit null.
                GameRewardUtil.updateConfig();
                //存储 fixEventQueueAnr 至本地
                KidsSpUtil.set(SpKeyGame.GameFixEventQueueAnr, getInstance().getDevelopConfigBean().isFixEventQueueAnr());
                KidsSpUtil.set(SpKeyGame.GameGlobalDevelopConfig, getInstance().getDevelopConfigBean());
                KidsSpUtil.set(SpKey.RewardMinAppStartTimes, getInstance().getOverseasAdConfigBean().rewardMinAppStartTimes);
                KidsSpUtil.set(SpKey.InterstitialIntervalSecondsShow, getInstance().getOverseasAdConfigBean().interstitialIntervalSecondsShow);

                //将Banner去广告图片配置存入本地
                getInstance().setOverseasBannerAdConfigWithSp();
            }, "#ConfigInitHelper:loadAndInitData");
        }
    }

    /**
     * Describe:全局配置中通用的配置转换成对应的javabean
     *
     * @param serverCommonBean 全局配置中的数据
     * @param classOfT         需要解析成的javabean
     * @param <T>              javabean类型【继承于BaseConfigBean】
     */
    @SuppressWarnings({"unchecked", "AutoBoxing"})
    @Nullable
    private <T extends BaseConfigBean> T convertBaseConfigBean(@Nullable ServerCommonBean serverCommonBean, @NonNull Type classOfT) {
        // Null input yields null without touching the parser.
        if (serverCommonBean == null) {
            return null;
        }
        // The entry's data string holds the bean's own JSON. The id, period and A/B fields come
        // from the envelope and are copied after parsing, overriding any values the data carried,
        // so isValidPeriod checks the server-side window.
        T t = KidsGsonUtil.fromJson(serverCommonBean.getData(), classOfT);
        if (t != null) {
            t.configID = serverCommonBean.getConfigID();
            t.startTime = serverCommonBean.getStartTime();
            t.endTime = serverCommonBean.getEndTime();
            t.abValue = serverCommonBean.getAbValue();
            // A bean outside its period is dropped silently, while a parse failure (null from
            // fromJson) is logged with the raw data. Both lead to null.
            if (t.isValidPeriod()) {
                return t;
            }
        } else {
            KidsLogUtil.e(KidsLogTag.GLOBAL_CONFIG, "全局配置转换错误：" + serverCommonBean.getData());
        }
        return null;
    }

    /**
     * Describe:根据key从服务器返回的全局配置列表取得javabean
     *
     * @param key 对应服务器返回列表的key
     */
    @SuppressWarnings({"unchecked", "AutoBoxing"})
    @Nullable
    private <T extends BaseConfigBean> T getCommonConfigBean(@NonNull String key, @NonNull Type classOfT) {
        // Returns the first entry under the key that parses and is currently valid. Example:
        // entries [expired, A, B] give A, and B is never parsed. Any exception while reading or
        // converting is printed and turns into null.
        try {
            List<ServerCommonBean> serverCommonBeanList = getServerDataBean().get(key);
            if (CollectionUtil.isEmpty(serverCommonBeanList)) {
                return null;
            }
            for (ServerCommonBean serverCommonBean : serverCommonBeanList) {
                T t = convertBaseConfigBean(serverCommonBean, classOfT);
                if (t != null) {
                    return t;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Describe:根据key从服务器返回的全局配置列表取得对应的javabean列表
     *
     * @param key 对应服务器返回列表的key
     */
    @NonNull
    @SuppressWarnings("AutoBoxing")
    private <T extends BaseConfigBean> List<T> getCommonConfigBeanList(@NonNull String key, @NonNull Type classOfT) {
        // Always returns a new list, never null; an absent or empty key gives an empty list.
        List<T> resultList = new ArrayList<>();
        List<ServerCommonBean> serverCommonBeanList = getServerDataBean().get(key);
        if (CollectionUtil.isEmpty(serverCommonBeanList)) {
            return resultList;
        }
        try {
            // Keeps every valid entry in server order. If one entry throws, the loop stops, and
            // the entries collected before it are still returned.
            for (ServerCommonBean serverCommonBean : serverCommonBeanList) {
                T t = convertBaseConfigBean(serverCommonBean, classOfT);
                if (t != null) {
                    resultList.add(t);
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printStackTrace(e);
        }
        return resultList;
    }


    @SuppressWarnings("unchecked")
    @NonNull
    private <T extends BaseConfigBean> List<T> getMatrixConfigBean(String key, Type classOfT) {
        // Unlike getCommonConfigBeanList, this parses each entry directly: configID is not copied,
        // and entries whose JSON fails to parse are skipped without a log. Only entries inside
        // their valid period are kept.
        List<T> baseConfigBeans = new ArrayList<>();
        List<ServerCommonBean> serverComGameCenterBeanList = getServerDataBean().get(key);
        if (serverComGameCenterBeanList != null && !serverComGameCenterBeanList.isEmpty()) {
            try {
                for (ServerCommonBean serverCommonBean : serverComGameCenterBeanList) {
                    T t = KidsGsonUtil.fromJson(serverCommonBean.getData(), classOfT);
                    if (t != null) {
                        t.startTime = serverCommonBean.getStartTime();
                        t.endTime = serverCommonBean.getEndTime();
                        t.abValue = serverCommonBean.getAbValue();
                        if (t.isValidPeriod()) {
                            baseConfigBeans.add(t);
                        }
                    }
                }
            } catch (Exception e) {
                KidsLogUtil.printStackTrace(e);
            }
        }
        return baseConfigBeans;
    }

    /**
     * Describe:获取挽留弹窗配置列表
     */
    public List<QuitRemainConfigBean> getQuitRemainConfigBeanList() {
        // Lazy list getters like this one cache the list even when it is empty, so a key with no
        // valid entries is not reparsed until the singleton is replaced.
        if (mQuitRemainConfigBeanList == null) {
            mQuitRemainConfigBeanList = getCommonConfigBeanList("quitRemainConfig", QuitRemainConfigBean.class);
        }
        return mQuitRemainConfigBeanList;
    }

    /**
     * 获取业务图穿屏配置
     */
    public List<ActivityInsertPictureConfigBean> getActivityInsertPictureConfigBeanList() {
        if (mActivityInsertPictureConfigBeanList == null) {
            mActivityInsertPictureConfigBeanList = getCommonConfigBeanList("activityInsertPictureConfig", ActivityInsertPictureConfigBean.class);
        }
        return mActivityInsertPictureConfigBeanList;
    }

    /**
     * 获取静默下载配置列表
     */
    public List<SilenceDownloadConfigBean> getSilenceDownloadConfigBeanList() {
        if (mSilenceDownloadConfigBeanList == null) {
            mSilenceDownloadConfigBeanList = getCommonConfigBeanList("silenceDownloadConfig", SilenceDownloadConfigBean.class);
        }
        return mSilenceDownloadConfigBeanList;
    }


    @Nullable
    public SubscribePageConfigBean getSubscribePageConfigBean(@Nullable String pkName) {
        // The list is built once; the search below runs on each call.
        if (subscribePageConfigBeanList == null) {
            subscribePageConfigBeanList = getCommonConfigBeanList("subscribePageConfig", SubscribePageConfigBean.class);
        }
        SubscribePageConfigBean subscribePageConfigBean = null;
        // Entries with an empty package identifier act as the fallback. With no pkName the first
        // such entry is returned at once. With a pkName the first exact match wins, otherwise the
        // last fallback seen. Example: [X(""), Y("p1"), Z("")] gives X for null, Y for "p1" and Z
        // for "p2". With no fallback and no match the result is null.
        for (SubscribePageConfigBean pageConfigBean : subscribePageConfigBeanList) {
            if (TextUtils.isEmpty(pageConfigBean.getPackageIdent())) {
                subscribePageConfigBean = pageConfigBean;
            }
            if (TextUtils.isEmpty(pkName)) {
                if (subscribePageConfigBean != null) {
                    return subscribePageConfigBean;
                }
                continue;
            }
            if (TextUtils.equals(pkName, pageConfigBean.getPackageIdent())) {
                return pageConfigBean;
            }
        }
        return subscribePageConfigBean;
    }

    /**
     * 热修复补丁配置
     */
    public List<HotfixConfigBean> getHotfixConfigBeans() {
        if (mHotfixConfigBeanList == null) {
            mHotfixConfigBeanList = getCommonConfigBeanList("hotfixConfig", HotfixConfigBean.class);
        }
        return mHotfixConfigBeanList;
    }

    /**
     * 获取Banner页 订阅按钮区域配置
     */
    public SubscribeBannerConfigBean getSubscribeBannerConfigBean() {
        // Single-bean getters leave the field null when no valid entry exists, so each call
        // repeats the lookup until one appears.
        if (mSubscribeBannerConfigBean == null) {
            mSubscribeBannerConfigBean = getCommonConfigBean("subscribeBanner", SubscribeBannerConfigBean.class);
        }
        return mSubscribeBannerConfigBean;
    }


    /**
     * 获取首页背景图配置
     */
    public IndexBgPicConfigBean getIndexBgPicConfigBean() {
        if (mIndexBgPicConfigBean == null) {
            mIndexBgPicConfigBean = getCommonConfigBean("indexBgPicConfig", IndexBgPicConfigBean.class);
        }
        return mIndexBgPicConfigBean;
    }


    /**
     * 新开游戏弹窗配置
     */
    public List<NewPopConfigBean> getNewPopConfigBeanList() {
        if (mNewPopConfigBeanList == null) {
            mNewPopConfigBeanList = getCommonConfigBeanList("newPopConfig", NewPopConfigBean.class);
        }
        return mNewPopConfigBeanList;
    }


    /**
     * 获取服务器返回的全局配置信息
     */
    private Map<String, CopyOnWriteArrayList<ServerCommonBean>> getServerDataBean() {
        // The map is fetched from BBConfig once and cached. An empty but non-null map is cached
        // too, so later data reaches the helper only through a new singleton after resetData.
        if (mServerDataBean == null) {
            mServerDataBean = BBConfig.getInstance().getConfig();
            // In app test mode an empty result is logged with the calling thread's name and a
            // stack trace, which records who read the config while it was empty.
            if (KidsAppUtil.isAppTestMode() && (mServerDataBean == null || mServerDataBean.size() == 0)) {
                KidsLogUtil.d(KidsLogTag.AsmProxy, "【隐私】【加载配置】%s %s",
                        Thread.currentThread().getName(),
                        Log.getStackTraceString(new Throwable("getServerDataBean 空"))
                );
            }
            if (mServerDataBean == null) {
                return EMPTY_CONFIG_MAP;
            }
        }
        return mServerDataBean;
    }

    /**
     * 获取指定key的第一条原始json配置，fieldName不为空时取其中该字段的值
     *
     * @param key 对应服务器返回列表的key
     * @return 取不到配置时返回默认值
     */
    @NonNull
    public String getJsonConfig(String key, String fieldName, @NonNull String defaultValue) {
        // Reads only the first entry under the key, raw and without the valid-period check that
        // the bean getters apply.
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        List<ServerCommonBean> serverCommonBeanList = getServerDataBean().get(key);
        if (CollectionUtil.isEmpty(serverCommonBeanList)) {
            return defaultValue;
        }
        ServerCommonBean serverCommonBean = serverCommonBeanList.get(0);
        if (TextUtils.isEmpty(serverCommonBean.getData())) {
            return defaultValue;
        }
        // With no fieldName the whole data string is returned unchanged. Otherwise it is parsed as
        // a JSON object and one field is read as a string. Example: data {"url":"x"} with
        // fieldName "url" gives "x", and with "id" gives defaultValue.
        if (TextUtils.isEmpty(fieldName)) {
            return serverCommonBean.getData();
        }
        try {
            JSONObject jsonObject = new JSONObject(serverCommonBean.getData());
            // optString gives defaultValue when the field is absent, as happens for empty data or
            // JSON that fails to parse.
            return jsonObject.optString(fieldName, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    @NonNull
    public List<String> getAllJsonConfig(String key) {
        // Returns the raw data string of every entry under the key, in order, skipping null
        // entries and empty data. No period filtering is applied, and an empty key gives an empty
        // list.
        List<String> dataList = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return dataList;
        }
        List<ServerCommonBean> serverCommonBeanList = getServerDataBean().get(key);
        if (CollectionUtil.isEmpty(serverCommonBeanList)) {
            return dataList;
        }
        for (ServerCommonBean serverCommonBean : serverCommonBeanList) {
            if (serverCommonBean != null && !TextUtils.isEmpty(serverCommonBean.getData())) {
                dataList.add(serverCommonBean.getData());
            }
        }
        return dataList;
    }

    /**
     * Describe:全局配置资源包ID列表
     */
    @SuppressWarnings("AutoBoxing")
    @NonNull
    public List<String> getVipResourceIDList() {
        // Built once, then the same list is returned on every call.
        if (vipResourceConfigIDList != null) {
            return vipResourceConfigIDList;
        }
        vipResourceConfigIDList = new ArrayList<>();
        List<VipResourceConfigBean> vipResourceConfigBeans = getInstance().getVipResourceBeanList();
        if (CollectionUtil.isNoEmpty(vipResourceConfigBeans)) {
            for (VipResourceConfigBean resourceConfigBean : vipResourceConfigBeans) {
                // Each valid entry's comma-separated packageIdents is split and appended, so "a,b"
                // adds two ids; duplicates across entries are kept.
                if (resourceConfigBean != null && !TextUtils.isEmpty(resourceConfigBean.packageIdents) && resourceConfigBean.isValidPeriod()) {
                    String[] split = resourceConfigBean.packageIdents.split(",");
                    vipResourceConfigIDList.addAll(ArrayUtils.asArrayList(split));
                }
            }
        }
        return vipResourceConfigIDList;
    }

    public List<VipResourceConfigBean> getVipResourceBeanList() {
        if (vipResourceConfigBeanList == null) {
            vipResourceConfigBeanList = getCommonConfigBeanList("vipResourceConfig", VipResourceConfigBean.class);
        }
        return vipResourceConfigBeanList;
    }

    @NonNull
    public List<VipPkgExtConfigBean> getVipPkgExtConfigBeanList() {
        if (vipPkgExtConfigBeanList == null) {
            vipPkgExtConfigBeanList = getCommonConfigBeanList("vipPkgExtConfig", VipPkgExtConfigBean.class);
        }
        return vipPkgExtConfigBeanList;
    }

    /**
     * Describe:获取Google商店五星评价信息列表
     */
    @Nullable
    public ObdeTroConfigBean getObdeTroConfigBean(int position) {
        if (obdeTroConfigBeanList == null) {
            obdeTroConfigBeanList = getCommonConfigBeanList("obdeTroConfig", ObdeTroConfigBean.class);
        }
        // Returns the first entry whose show position equals position. It returns null when none
        // does, including when there are no valid entries.
        for (ObdeTroConfigBean obdeTroConfigBean : obdeTroConfigBeanList) {
            if (obdeTroConfigBean.getShowPosition() == position) {
                return obdeTroConfigBean;
            }
        }
        return null;
    }

    public RecBoxConfigBean getRecBoxConfig() {
        if (recBoxConfig == null) {
            recBoxConfig = getCommonConfigBean("recBoxConfig", RecBoxConfigBean.class);
        }
        return recBoxConfig;
    }

    /**
     * 矩阵包隐藏配置
     */
    @NonNull
    public List<MatrixPackManagerHideBean> getMatrixPackManagerHideBean() {
        if (matrixPackManagerHideBean == null) {
            // Matrix keys are parsed with getMatrixConfigBean, which does not copy configID.
            matrixPackManagerHideBean = getMatrixConfigBean("matrix_PackManager_Hide", MatrixPackManagerHideBean.class);
        }
        return matrixPackManagerHideBean;
    }

    @NonNull
    public DevelopConfigBean getDevelopConfigBean() {
        // Double-checked: the unlocked read is cheap once the bean is set, and locking on this
        // keeps concurrent callers from building it twice. The result is never null. It comes from
        // cached local JSON (game process only), then from the server entry, then from a default
        // DevelopConfigBean.
        if (developConfigBean == null) {
            synchronized (this) {
                // 游戏进程优先从本地缓存加载
                if (BBHelper.isGameProcess() && developConfigBean == null) {
                    // This key is written by the main process in loadAndInitData, which lets a
                    // game process reuse the develop config without making its own request.
                    String json = KidsSpUtil.get(SpKeyGame.GameGlobalDevelopConfig);
                    if (!TextUtils.isEmpty(json)) {
                        developConfigBean = KidsGsonUtil.fromJson(json, DevelopConfigBean.class);
                    }
                }
                if (developConfigBean == null) {
                    developConfigBean = getCommonConfigBean("developConfig", DevelopConfigBean.class);
                }
                if (developConfigBean == null) {
                    developConfigBean = new DevelopConfigBean();
                }
            }
        }
        return developConfigBean;
    }

    @NonNull
    public MatrixUmpVerifyConfigBean getUmpVerifyConfigBean() {
        if (umpVerifyConfigBean == null) {
            umpVerifyConfigBean = getCommonConfigBean("matrix_Overseas_Ump_Verify", MatrixUmpVerifyConfigBean.class);
        }

        // Falling back to createDefault here means the default is cached, so a later valid server
        // entry is not seen until the singleton is replaced.
        if (umpVerifyConfigBean == null) {
            umpVerifyConfigBean = MatrixUmpVerifyConfigBean.createDefault();
        }

        return umpVerifyConfigBean;
    }

    /**
     * 网络全局配置获取异常捕获配置List
     */
    @NonNull
    public List<ExceptionConfigBean> getExceptionConfigBeanList() {
        if (exceptionConfigBeanList == null) {
            exceptionConfigBeanList = getCommonConfigBeanList("exceptionConfig", ExceptionConfigBean.class);
        }
        return exceptionConfigBeanList;
    }

    /**
     * Describe:首页logo配置
     */
    @Nullable
    public IndexLogoConfigBean getIndexLogoConfigBean() {
        if (indexLogoConfigBean == null) {
            indexLogoConfigBean = getCommonConfigBean("indexLogoConfig", IndexLogoConfigBean.class);
        }
        return indexLogoConfigBean;
    }

    /**
     * Describe:海外版评价弹窗开关配置
     */
    @NonNull
    public List<OverseasRatePopConfigBean> getRatePopConfigBeanList() {
        if (ratePopConfigBeanList == null) {
            ratePopConfigBeanList = getCommonConfigBeanList("overseasRatePopConfig", OverseasRatePopConfigBean.class);
        }
        return ratePopConfigBeanList;
    }

    /**
     * Describe:海外版广告配置
     */
    @NonNull
    public OverseasAdConfigBean getOverseasAdConfigBean() {
        if (overseasAdConfigBean == null) {
            overseasAdConfigBean = getCommonConfigBean("overseasAdConfig", OverseasAdConfigBean.class);
            // A default bean keeps this getter non-null. loadAndInitData relies on that when it
            // reads rewardMinAppStartTimes and interstitialIntervalSecondsShow.
            if (overseasAdConfigBean == null) {
                overseasAdConfigBean = new OverseasAdConfigBean();
            }
        }
        return overseasAdConfigBean;
    }


    /**
     * Describe:设置删除账号配置
     */
    public OverseasDeleteAccountConfigBean getDeleteAccountConfig() {
        if (deleteAccountConfig == null) {
            deleteAccountConfig = getCommonConfigBean("overseasDeleteAccountConfig", OverseasDeleteAccountConfigBean.class);
        }
        return deleteAccountConfig;
    }

    /**
     * Describe:联系我们配置
     */
    @Nullable
    public ContactUsConfigBean getContactUsConfigBean() {
        if (contactUsConfigBean == null) {
            contactUsConfigBean = getCommonConfigBean("contactUsConfig", ContactUsConfigBean.class);
        }
        return contactUsConfigBean;
    }

    public OverseasCommonConfigBean getOverseasCommonConfigBean() {
        if (overseasCommonConfigBean == null) {
            overseasCommonConfigBean = getCommonConfigBean("overseasCommonConfig", OverseasCommonConfigBean.class);
        }
        return overseasCommonConfigBean;
    }

    @NonNull
    public OverseasParentCheckConfigBean getOverseasParentCheckConfigBean() {
        if (overseasParentCheckConfigBean == null) {
            overseasParentCheckConfigBean = getCommonConfigBean("overseasParentCheckConfig", OverseasParentCheckConfigBean.class);
        }
        // The default from getDefault is cached just like a server value.
        if (overseasParentCheckConfigBean == null) {
            overseasParentCheckConfigBean = OverseasParentCheckConfigBean.getDefault();
        }
        return overseasParentCheckConfigBean;
    }

    /**
     * 低内存机型是否隐藏广告
     */
    public boolean isLowMemHideAd() {
        // True as soon as any limited-memory phone entry reports isHideAd; later entries are not
        // checked.
        List<OverseasAdAnrConfigBean.AdAnrConfigBean> configBeans = getOverseasAdAnrConfigBean();
        boolean result = false;
        for (OverseasAdAnrConfigBean.AdAnrConfigBean configBean : configBeans) {
            if (configBean.isHideAd()) {
                result = true;
                break;
            }
        }
        // The hide is reported through AioAdUsesPoint on every true result in the main process, so
        // repeated calls report repeatedly.
        if (result && BBHelper.isMainProcess()) {
            AioAdUsesPoint.submitAdHide();
        }
        return result;
    }

    public long getNewUserPreloadTime() {
        // Shares the overseasAdAnrConfigBean field and its fallback with
        // getOverseasAdAnrConfigBean, so whichever runs first parses it for both.
        if (overseasAdAnrConfigBean == null) {
            overseasAdAnrConfigBean = getCommonConfigBean("overseasAdAnrConfig", OverseasAdAnrConfigBean.class);
        }
        if (overseasAdAnrConfigBean == null) {
            overseasAdAnrConfigBean = new OverseasAdAnrConfigBean();
        }
        return overseasAdAnrConfigBean.getNewUserPreloadTime();
    }

    /**
     * 获取机型配置
     */
    @NonNull
    private List<OverseasAdAnrConfigBean.AdAnrConfigBean> getOverseasAdAnrConfigBean() {
        if (overseasAdAnrConfigBean == null) {
            overseasAdAnrConfigBean = getCommonConfigBean("overseasAdAnrConfig", OverseasAdAnrConfigBean.class);
        }
        if (overseasAdAnrConfigBean == null) {
            overseasAdAnrConfigBean = new OverseasAdAnrConfigBean();
        }
        return overseasAdAnrConfigBean.getLimitMemoryPhones();
    }


    private void updateOverseasConfig() {
        // Runs only for the international app. It pushes the overseas common config into
        // AppGlobal.commonConfig, and starts the update request only when BBConfig holds an update
        // config.
        if (ProjectUtil.isInternationalApp()) {
            AppGlobal.commonConfig.update(getOverseasCommonConfigBean());
            if (BBConfig.getInstance().getUpdateConfig() != null) {
                JalnorenUpdatePao.INSTANCE.request();
            }
        }
    }

    public void setOverseasBannerAdConfigWithSp() {
        // Not cached: each call reparses overseasBannerAdConfig and mirrors its guidIcon into
        // KidsSpUtil. The key is deleted when the bean or its icon is missing, so no old image is
        // left behind.
        OverseasBannerAdConfig bannerAdConfig = getCommonConfigBean("overseasBannerAdConfig", OverseasBannerAdConfig.class);
        if (bannerAdConfig == null || TextUtils.isEmpty(bannerAdConfig.guidIcon)) {
            KidsSpUtil.delete(SpKey.BannerRemoveAdImage);
        } else {
            KidsSpUtil.set(SpKey.BannerRemoveAdImage, bannerAdConfig.guidIcon);
        }
    }

    @Nullable
    public String getOverseasBannerAdConfigWithSp() {
        // Reads from KidsSpUtil rather than the config map, returning what
        // setOverseasBannerAdConfigWithSp last stored.
        String bannerAdType = KidsSpUtil.get(SpKey.BannerRemoveAdImage);
        return bannerAdType;
    }

    public static int getRewardMinAppStartTimesFromSp() {
        // Static and read from KidsSpUtil, so it does not create the singleton. The value is the
        // one loadAndInitData stored from the overseas ad config.
        return KidsSpUtil.get(SpKey.RewardMinAppStartTimes);
    }

    /**
     * 获取解锁包次数配置
     */
    @Nullable
    public OverseasUnlockPackageTimesConfig getUnlockPackageTimesConfig() {
        // Null when no valid entry exists; the lookup is then repeated on later calls.
        if (unlockPackageTimesConfig == null) {
            unlockPackageTimesConfig = getCommonConfigBean("overseasUnlockPackageTimesConfig", OverseasUnlockPackageTimesConfig.class);
        }
        return unlockPackageTimesConfig;
    }
}
