/*
 * Loads the app's global server configuration through BBConfig and turns its raw entries into
 * typed, time-checked config beans. Lookups go through getServerDataBean, which maps an ab key to
 * a list of ServerCommonBean. Each entry's JSON is parsed into a BaseConfigBean subtype and kept
 * only while isValidPeriod holds. Most public getters cache their result in fields of the
 * singleton, so those values stay fixed until resetData swaps in a fresh instance. In the main
 * process, init requests the config, then loadAndInitData rebuilds the instance, queues the
 * package idents named by the config for a package query, and mirrors data into SP so other
 * processes can read it.
 */
package com.jalnoren.plugin.base.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.jalnoren.plugin.base.config.matrix.MatrixPackManagerHideBean;
import com.jalnoren.plugin.base.gamecore.manager.WorldDataManager;
import com.jalnoren.plugin.base.gamecore.network.GameNetwork;
import com.jalnoren.plugin.base.network.KidsNetwork;
import com.jalnoren.plugin.base.plugins.interfaces.ITelraRix;
import com.jalnoren.plugin.base.utils.CollectionUtil;
import com.jalnoren.plugin.base.utils.KidsAppUtil;
import com.jalnoren.plugin.base.utils.sp.key.SpKey;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyGame;
import com.jalnoren.world.business.base.IBusiness;
import com.jalnoren.world.business.base.LiteBusiness;
import com.jalnoren.world.business.base.module.gameroute.bean.GameProductInfoBean;
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig;
import com.jalnoren.world.business.base.module.globalconfig.event.GlobalConfigEvent;
import com.jalnoren.world.business.base.module.plugin.PluginManager;
import com.jalnoren.world.business.base.util.domain.DomainConfig;
import com.jalnoren.world.business.base.util.domain.DomainUtil;
import com.jalnoren.world.business.base.util.domain.IDomain;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.KidsProcessUtil;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.ILog;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.jalnoren.world.component.util.base.sp.SpKeyBean;
import com.jalnoren.world.component.util.base.thread.KidsThreadUtil;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.util.ArrayUtils;
import com.ralbetec.jalnoren.base.BBHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.MapsKt;

import org.json.JSONObject;

import unnamed.ClickSoundPlayer;

/**
 * Holds the per-instance bean caches; replacing the singleton is the only way the shown code
 * clears them.
 */
public class ConfigInitHelper implements ILog {

    private        boolean  hasInitBBConfig = true;
    private static volatile ConfigInitHelper configInitHelper;

    /**
     * Each construction, including the one in resetData, re-registers this module with BBConfig
     * using the current domain URL and the test-server flag.
     */
    private ConfigInitHelper() {
        BBConfig.getInstance()
                .initModuleApp(
                        2,
                        DomainConfig.INSTANCE.getUrl(),
                        DomainUtil.isTestServer(),
                        false
                );
    }

    /**
     * Returned when BBConfig has no config yet. It is never stored in mServerDataBean, so the next
     * call asks BBConfig again.
     */
    private static final ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> EMPTY_CONFIG_MAP =
            new ConcurrentHashMap<>(0);
    private              Map<String, CopyOnWriteArrayList<ServerCommonBean>>               mServerDataBean;

    private List<MatrixPackManagerHideBean> matrixPackManagerHideBean;

    private List<NewPopConfigBean>              mNewPopConfigBeanList;
    private List<SilenceDownloadConfigBean>     mSilenceDownloadConfigBeanList;
    private List<ActivityInsertPictureConfigBean> mActivityInsertPictureConfigBeanList;
    private List<HotfixConfigBean> mHotfixConfigBeanList;
    private IndexBgPicConfigBean  mIndexBgPicConfigBean;
    private IndexBgmConfigBean    indexBgmConfigBean;
    private IndexLogoConfigBean   indexLogoConfigBean;
    private volatile DevelopConfigBean developConfigBean;
    private RecBoxConfigBean      recBoxConfig;
    private List<VipResourceConfigBean> vipResourceConfigBeanList;
    private List<String>                vipResourceConfigIDList;
    private List<SubscribePageConfigBean> subscribePageConfigBeanList;

    /**
     * Writes the develop config and its gameResourceLose flag to SP. getDevelopConfigBean reads
     * that SP copy back in sub processes.
     */
    private static void saveSpValues() {
        SpKeyGame.GameGlobalDevelopConfig.set(getInstance().getDevelopConfigBean());
        SpKey.GameLoseConfig.set(getInstance().getDevelopConfigBean().isGameResourceLose());
    }

    public static void saveGameSpConfig() {
        saveSpValues();
    }

    public static ConfigInitHelper getInstance() {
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
     * Parses the entry's JSON into type and copies configID, start/end time and abValue from the
     * server bean onto it. It returns the bean only if that copied period is currently valid. A
     * parse failure is logged, while an out-of-period bean is dropped without a log; both give
     * null.
     */
    @Nullable
    private <T extends BaseConfigBean> T convertBaseConfigBean(ServerCommonBean serverBean, Type type) {
        if (serverBean == null) {
            return null;
        }
        BaseConfigBean baseConfigBean =
                KidsGsonUtil.fromJsonType(serverBean.getData(), type);
        if (baseConfigBean != null) {
            baseConfigBean.configID = serverBean.getConfigID();
            baseConfigBean.startTime = serverBean.getStartTime();
            baseConfigBean.endTime = serverBean.getEndTime();
            baseConfigBean.abValue = serverBean.getAbValue();
            if (baseConfigBean.isValidPeriod()) {
                return (T) baseConfigBean;
            }
        } else {
            logE("全局配置转换错误：" + serverBean.getData());
        }
        return null;
    }

    @Nullable
    private <T extends BaseConfigBean> T getCommonConfigBean(String abckey, Type type) {
        try {
            List<ServerCommonBean> serverCommonBeanList =
                    getServerDataBean().get(abckey);
            if (!CollectionUtil.isEmpty(serverCommonBeanList)) {
                for (ServerCommonBean serverBean : serverCommonBeanList) {
                    T t = convertBaseConfigBean(serverBean, type);
                    if (t != null) {
                        return t;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    private <T extends BaseConfigBean> List<T> getCommonConfigBeanList(String abckey, Type type) {
        ArrayList<T> configBeanList = new ArrayList<>();
        List<ServerCommonBean> serverCommonBeanList = getServerDataBean().get(abckey);
        if (!CollectionUtil.isEmpty(serverCommonBeanList)) {
            try {
                for (ServerCommonBean serverBean : serverCommonBeanList) {
                    T t = convertBaseConfigBean(serverBean, type);
                    if (t != null) {
                        configBeanList.add(t);
                    }
                }
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }
        return configBeanList;
    }

    @NonNull
    private <T extends BaseConfigBean> List<T> getMatrixConfigBean(String abKey, Type type) {
        ArrayList<T> configBeanList = new ArrayList<>();
        List<ServerCommonBean> serverCommonBeanList = getServerDataBean().get(abKey);
        if (serverCommonBeanList != null && !serverCommonBeanList.isEmpty()) {
            try {
                for (ServerCommonBean serverBean : serverCommonBeanList) {
                    T t = KidsGsonUtil.fromJsonType(serverBean.getData(), type);
                    if (t != null) {
                        t.startTime = serverBean.getStartTime();
                        t.endTime = serverBean.getEndTime();
                        t.abValue = serverBean.getAbValue();
                        if (t.isValidPeriod()) {
                            configBeanList.add(t);
                        }
                    }
                }
            } catch (Exception e) {
                KidsLog.reportThrowable(e, false);
            }
        }
        return configBeanList;
    }

    public boolean isEffectiveTime(String abKey) {
        // getCommonConfigBean already filters out beans that are out of period. So this is true
        // only when some entry under abKey parses as BaseConfigBean and is currently valid.
        BaseConfigBean baseConfigBean = getCommonConfigBean(abKey, BaseConfigBean.class);
        if (baseConfigBean == null) {
            return false;
        }
        return baseConfigBean.isValidPeriod();
    }

    @NonNull
    public List<String> getAllJsonConfig(String projectCode, String abKey) {
        ArrayList<String> configList = new ArrayList<>();
        if (TextUtils.isEmpty(abKey)) {
            return configList;
        }
        List<ServerCommonBean> serverCommonBeans = getServerCommonBeans(projectCode, abKey);
        if (!CollectionUtil.isEmpty(serverCommonBeans)) {
            for (ServerCommonBean serverCommonBean : serverCommonBeans) {
                if (serverCommonBean == null || TextUtils.isEmpty(serverCommonBean.getData())) {
                    continue;
                }
                configList.add(serverCommonBean.getData());
            }
        }
        return configList;
    }

    @NonNull
    public String getJsonConfig(String projectCode, String abKey, String jsonKey,
                                String defaultValue) {
        if (!TextUtils.isEmpty(abKey)) {
            List<ServerCommonBean> serverCommonBeans = getServerCommonBeans(projectCode, abKey);
            if (!CollectionUtil.isEmpty(serverCommonBeans)) {
                ServerCommonBean serverCommonBean = serverCommonBeans.get(0);
                if (!TextUtils.isEmpty(serverCommonBean.getData())) {
                    if (TextUtils.isEmpty(jsonKey)) {
                        return serverCommonBean.getData();
                    }
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(serverCommonBean.getData());
                        return jsonObject.optString(jsonKey, defaultValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return defaultValue;
    }

    /**
     * An empty projectCode selects the global map from getServerDataBean. Otherwise BBConfig's map
     * for that project is used, and a missing map gives null.
     */
    private List<ServerCommonBean> getServerCommonBeans(String projectCode, String abKey) {
        List<ServerCommonBean> serverCommonBeans;
        if (TextUtils.isEmpty(projectCode)) {
            serverCommonBeans = getServerDataBean().get(abKey);
        } else {
            Map<String, CopyOnWriteArrayList<ServerCommonBean>> concurrentHashMap =
                    BBConfig.getInstance().getConfig(projectCode);
            if (concurrentHashMap != null) {
                serverCommonBeans = concurrentHashMap.get(abKey);
            } else {
                serverCommonBeans = null;
            }
        }
        return serverCommonBeans;
    }

    @NonNull
    public List<NewPopConfigBean> getNewPopConfigBeanList() {
        if (mNewPopConfigBeanList == null) {
            mNewPopConfigBeanList =
                    getCommonConfigBeanList("newPopConfig",
                            NewPopConfigBean.class);
        }
        return mNewPopConfigBeanList;
    }

    /**
     * A null result is not cached, so lookups repeat on each call until a valid bean exists.
     */
    public IndexBgPicConfigBean getIndexBgPicConfigBean() {
        if (mIndexBgPicConfigBean == null) {
            mIndexBgPicConfigBean =
                    getCommonConfigBean("indexBgPicConfig",
                            IndexBgPicConfigBean.class);
        }
        return mIndexBgPicConfigBean;
    }

    public List<SilenceDownloadConfigBean> getSilenceDownloadConfigBeanList() {
        if (mSilenceDownloadConfigBeanList == null) {
            mSilenceDownloadConfigBeanList = getCommonConfigBeanList(
                    "silenceDownloadConfig",
                    SilenceDownloadConfigBean.class);
        }
        return mSilenceDownloadConfigBeanList;
    }

    public List<ActivityInsertPictureConfigBean> getActivityInsertPictureConfigBeanList() {
        if (mActivityInsertPictureConfigBeanList == null) {
            mActivityInsertPictureConfigBeanList = getCommonConfigBeanList("activityInsertPictureConfig",
                    ActivityInsertPictureConfigBean.class);
        }
        return mActivityInsertPictureConfigBeanList;
    }

    @NonNull
    public DevelopConfigBean getDevelopConfigBean() {
        // Double-checked locking on the volatile field makes the fallback chain run once. The
        // chain is: the SP copy in a sub process, then the server's developConfig, then a default
        // bean. The method never returns null.
        if (developConfigBean == null) {
            synchronized (this) {
                // Outside the main process, prefer the copy the main process cached in SP
                if (KidsProcessUtil.isSubProcess() && developConfigBean == null) {
                    String developConfigBeanJson =
                            SpKeyGame.GameGlobalDevelopConfig.get();
                    if (!TextUtils.isEmpty(developConfigBeanJson)) {
                        developConfigBean = KidsGsonUtil.fromJson(developConfigBeanJson,
                                DevelopConfigBean.class);
                    }
                }
                if (developConfigBean == null) {
                    developConfigBean = getCommonConfigBean(
                            "developConfig",
                            DevelopConfigBean.class);
                }
                if (developConfigBean == null) {
                    developConfigBean = new DevelopConfigBean();
                }
            }
        }
        return developConfigBean;
    }

    @Nullable
    public IndexBgmConfigBean getIndexBgmConfigBean() {
        if (indexBgmConfigBean == null) {
            indexBgmConfigBean = getCommonConfigBean(
                    "indexBgmConfig",
                    IndexBgmConfigBean.class);
        }
        return indexBgmConfigBean;
    }

    @Nullable
    public IndexLogoConfigBean getIndexLogoConfigBean() {
        if (indexLogoConfigBean == null) {
            indexLogoConfigBean = getCommonConfigBean(
                    "indexLogoConfig",
                    IndexLogoConfigBean.class);
        }
        return indexLogoConfigBean;
    }

    public List<HotfixConfigBean> getHotfixConfigBeans() {
        if (mHotfixConfigBeanList == null) {
            mHotfixConfigBeanList = getCommonConfigBeanList(
                    "hotfixConfig",
                    HotfixConfigBean.class);
        }
        return mHotfixConfigBeanList;
    }

    public RecBoxConfigBean getRecBoxConfig() {
        if (recBoxConfig == null) {
            recBoxConfig = getCommonConfigBean(
                    "recBoxConfig",
                    RecBoxConfigBean.class);
        }
        return recBoxConfig;
    }

    @Override
    public String getLogSubTag() {
        return "";
    }

    @Override
    public KidsLogTag getLogTag() {
        return KidsLogTag.Config;
    }

    @Override
    public void log(String stringFormat, Object... args) {
        logD(stringFormat, args);
    }

    /**
     * Must run off the main thread. The order matters: the reset comes first, the pending list is
     * built before it is read back, and the query is issued last.
     */
    @WorkerThread
    private static void loadAndInitData(final boolean inForeground) {
        KidsThreadUtil.reportMainThreadMisuse();
        // Replacing the singleton drops every cached bean. Each later getInstance() call in this
        // method therefore reads from the freshly fetched config.
        if (inForeground) {
            getInstance().resetData();
        }
        WorldDataManager worldDataManager = WorldDataManager.getInstance();
        // When offline, pendingList is left unchanged, so the previous silent-download list still
        // feeds the query below.
        if (KidsNetUtil.isConnected(true)) {
            List<SilenceDownloadConfigBean> silenceDownloadBeanList =
                    getInstance().getSilenceDownloadConfigBeanList();
            if (silenceDownloadBeanList != null && !silenceDownloadBeanList.isEmpty()) {
                ArrayList<String> silenceDownloadList = new ArrayList<>();
                for (SilenceDownloadConfigBean silenceDownloadConfig : silenceDownloadBeanList) {
                    try {
                        // Each bean holds comma-separated idents. A bean whose packageIdents fails
                        // to split is reported and skipped without losing the others.
                        String[] silenceDownloadIdent = silenceDownloadConfig.packageIdents.split(",");
                        silenceDownloadList.addAll(Arrays.asList(silenceDownloadIdent));
                    } catch (Exception e) {
                        KidsLog.reportThrowable(e, false);
                    }
                }
                KidsLog.logInfo(KidsLogTag.DownloadGame,
                        "全局静默下载子包列表: " + KidsGsonUtil.toJsonIfDebug(silenceDownloadList));
                worldDataManager.pendingList = silenceDownloadList;
            } else {
                KidsLog.logInfo(KidsLogTag.DownloadGame, "全局静默下载子包列表为空");
                worldDataManager.pendingList = new ArrayList<>();
            }
        }
        // New-pop idents come first, then the pending list. For example, new-pop "a,b" and
        // silence-download "c" query [a, b, c]. Duplicates are not removed.
        List<String> packageList = new ArrayList<>();
        List<NewPopConfigBean> newPops = getInstance().getNewPopConfigBeanList();
        if (newPops != null && !newPops.isEmpty()) {
            for (NewPopConfigBean newPop : newPops) {
                if (!TextUtils.isEmpty(newPop.packageIdents) && newPop.isValidPeriod()) {
                    packageList.addAll(ArrayUtils.asArrayList(newPop.packageIdents.split(",")));
                }
            }
        }
        ITelraRix telraRix = (ITelraRix) PluginManager.getPlugin("/Plugin_TelraRix/TelraRix");
        List<String> pendingList = WorldDataManager.getInstance().pendingList;
        if (pendingList != null && !pendingList.isEmpty()) {
            packageList.addAll(pendingList);
        }
        if (!packageList.isEmpty()) {
            WorldDataManager.getInstance().queryPackageList(true, packageList, null);
        }
        KidsProcessUtil processUtil = KidsProcessUtil.INSTANCE;
        // The SP copy is written only from the main process, on the SP thread. Sub processes read
        // it in getDevelopConfigBean.
        if (BBHelper.isAppMaiProcess()) {
            KidsThreadUtil.executeOnSpThread(ConfigInitHelper::saveSpValues, "#ConfigInitHelper:loadAndInitData");
        }
    }

    public static void refreshConfig(final boolean inForeground) {
        loadAndInitData(inForeground);
    }

    /**
     * Swaps the static singleton under the class lock used by getInstance. The instance this is
     * called on keeps its old caches, so callers must go through getInstance() afterwards.
     */
    private void resetData() {
        synchronized (ConfigInitHelper.class) {
            configInitHelper = new ConfigInitHelper();
        }
    }

    public List<VipResourceConfigBean> getVipResourceBeanList() {
        if (vipResourceConfigBeanList == null) {
            vipResourceConfigBeanList =
                    getCommonConfigBeanList("vipResourceConfig", VipResourceConfigBean.class);
        }
        return vipResourceConfigBeanList;
    }

    @NonNull
    public List<String> getVipResourceIDList() {
        if (vipResourceConfigIDList != null) {
            return vipResourceConfigIDList;
        }

        vipResourceConfigIDList = new ArrayList<>();
        List<VipResourceConfigBean> vipResourceConfigBeanList =
                ConfigInitHelper.getInstance().getVipResourceBeanList();
        if (vipResourceConfigBeanList != null && !vipResourceConfigBeanList.isEmpty()) {
            for (VipResourceConfigBean vipResourceConfigBean : vipResourceConfigBeanList) {
                if (vipResourceConfigBean != null && !TextUtils.isEmpty(vipResourceConfigBean.packageIdents)
                        && vipResourceConfigBean.isValidPeriod()) {
                    String[] packageIdentAb =
                            vipResourceConfigBean.packageIdents.split(",");
                    vipResourceConfigIDList.addAll(ArrayUtils.asArrayList(packageIdentAb));
                }
            }
        }
        return vipResourceConfigIDList;
    }

    /**
     * Requests the engine-package config for one product. The result is only logged and is not
     * stored in this class.
     */
    public void fetchConfig(final GameProductInfoBean productData) {
        BBConfig.getInstance().requestEnginePackage(NestedProductParam.build(
                GameNetwork.getNetwork(productData),
                productData.getProductID()), "", "", true, new IConfigCallback<Map<String,
                CopyOnWriteArrayList<ServerCommonBean>>>() {
            @Override
            public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> map) {
                log("单品配置获取成功: %s", KidsGsonUtil.toJsonIfDebug(map));
            }

            @Override
            public void onSuccessVerData(VerData verData) {

            }

            @Override
            public void onError(String errorInfo) {
                logE("单品配置获取失败: %s", errorInfo);
            }
        });
    }

    /**
     * Does nothing outside the main process. Both callbacks are marked as worker-thread code,
     * which loadAndInitData requires.
     */
    public void init() {
        KidsProcessUtil mainProcessUtil = KidsProcessUtil.INSTANCE;
        if (!BBHelper.isAppMaiProcess()) {
            return;
        }
        KidsNetwork.getInstance();
        BBConfig.getInstance().request(new IConfigCallback() {
            @WorkerThread
            @Override
            public void onSuccess(Object o) {
                // On success, the config is reloaded with a reset so the caches pick up the new
                // data. Then the GlobalConfig caches are cleared before listeners get the success
                // event.
                refreshConfig(true);

                GlobalConfig.configCache.clear();
                GlobalConfig.configBeanCache.clear();

                KidsProcessUtil processUtil = KidsProcessUtil.INSTANCE;
                if (BBHelper.isAppMaiProcess()) {
                    Map<String, CopyOnWriteArrayList<ServerCommonBean>> configMap;
                    IBusiness business = LiteBusiness.business;
                    if (business != null) {
                        configMap = business.getConfigMap();
                        if (configMap == null) {
                            configMap = MapsKt.emptyMap();
                        }
                    } else {
                        configMap = MapsKt.emptyMap();
                    }

                    // Mirror each global config list into SP, dropping keys that came back empty
                    for (String configKey : GlobalConfig.configKeys.getValue()) {
                        String spKey = ClickSoundPlayer.concat("gc_",
                                configKey);
                        SpKeyBean<CopyOnWriteArrayList<ServerCommonBean>> spKeyBean =
                                new SpKeyBean<>(spKey, null);
                        CopyOnWriteArrayList<ServerCommonBean> serverCommonBeanArrayList =
                                configMap.get(configKey);
                        if (serverCommonBeanArrayList == null
                                || serverCommonBeanArrayList.isEmpty()) {
                            KidsSpUtil.removeValue(spKeyBean);
                        } else {
                            KidsSpUtil.putValueAsync(spKeyBean, serverCommonBeanArrayList);
                        }
                    }
                }
                KidsEventBus.post(new GlobalConfigEvent(true));
                log("请求全局配置数据成功");
            }

            @WorkerThread
            @Override
            public void onError(String errorInfo) {
                // On failure there is no reset, so the existing cached beans stay. Pending
                // packages are still recomputed and queried.
                refreshConfig(false);

                KidsEventBus.post(new GlobalConfigEvent(false));
                logE("请求全局配置数据错误");
            }

            @Override
            public void onSuccessVerData(VerData verData) {

            }
        });
    }

    @NonNull
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getServerDataBean() {
        if (mServerDataBean == null) {
            mServerDataBean = BBConfig.getInstance().getConfig();
            KidsAppUtil appUtil = KidsAppUtil.INSTANCE;
            if (mServerDataBean == null) {
                return EMPTY_CONFIG_MAP;
            }
        }
        return mServerDataBean;
    }

    @NonNull
    public List<MatrixPackManagerHideBean> getMatrixPackManagerHideBean() {
        if (matrixPackManagerHideBean == null) {
            matrixPackManagerHideBean = getMatrixConfigBean("matrix_PackManager_Hide",
                    MatrixPackManagerHideBean.class);
        }
        return matrixPackManagerHideBean;
    }

    @Nullable
    public SubscribePageConfigBean getSubscribePageConfigBean() {
        if (subscribePageConfigBeanList == null) {
            subscribePageConfigBeanList =
                    getCommonConfigBeanList("subscribePageConfig", SubscribePageConfigBean.class);
        }
        return subscribePageConfigBeanList.isEmpty() ? null : subscribePageConfigBeanList.get(0);
    }
}
