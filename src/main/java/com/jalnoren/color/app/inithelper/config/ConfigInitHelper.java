/*
 * Keeps one helper per process that fetches the remote global config through BBConfig and turns
 * its keyed entries into typed config beans. requestConfig starts the fetch. On success it calls
 * reloadConfig(true), which drops the singleton, so the next getInstance builds a fresh helper
 * whose lazily filled configMap and bean caches are read again from BBConfig. reloadConfig then
 * pushes ad, update and search settings into AppGlobal. Bean lookups go through getConfigBean or
 * getConfigList, and both use the static parseConfig, which keeps only beans inside their valid
 * period. Each outcome is announced on the RxBus as APP_GLOBAL_CONFIG with true or false.
 */
package com.jalnoren.color.app.inithelper.config;

import android.util.Log;

import com.jalnoren.color.app.AppGlobal;
import com.jalnoren.color.net.KidsNetwork;
import com.jalnoren.color.utils.KidsAppUtil;
import com.jalnoren.color.utils.KidsGsonUtil;
import com.jalnoren.color.utils.log.KidsLogTag;
import com.jalnoren.color.utils.log.KidsLogUtil;
import com.jalnoren.color.utils.rxbus.KidsEvent;
import com.jalnoren.color.utils.rxbus.KidsRxBus;
import com.jalnoren.color.utils.thread.KidsThreadUtil;
import com.jalnoren.learnenglish.component.service.aroter.ARouteModuleManager;
import com.jalnoren.plugins.interfaces.IJalnorenUpdate;
import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import ui.update.ResultCallback;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.base.BBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * des:全局配置帮助类
 */
public class ConfigInitHelper {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built helper;
     * clearGlobalConfig sets it back to null to force a fresh instance.
     */
    public static volatile ConfigInitHelper instance;
    /**
     * Set by requestConfig and cleared in both callbacks, so a second request while one is pending
     * only logs and returns.
     */
    public         boolean                  requesting = false;
    /**
     * True after a successful fetch; cleared by the NET_WIFI handler registered in initConfig.
     */
    public         boolean                  configLoaded;

    private DevelopConfigBean        developConfig;//开发配置
    /**
     * Raw map from BBConfig, keyed by config name with lists of server items as values. It is
     * filled lazily on the first lookup and kept for this helper's life, so new data is seen only
     * after reloadConfig(true) replaces the helper.
     */
    public Map                       configMap;
    public CommunityConfigBean       communityConfig;
    public DiyIndexBannerConfigBean  diyIndexBannerConfig;
    public DiyGuideConfigBean        diyGuideConfig;
    private GuideSwitchConfig        guideSwitchConfig; // read through its loading getter, as developConfig
    public FirstEnterPageConfigBean  firstEnterPageConfig;
    public ColorPopupSwitchConfigBean colorPopupSwitchConfig;
    private ColorBackPopupConfigBean colorBackPopupConfig; // read through its loading getter, as developConfig
    public ArrayList                 configList;
    public ShareConfigBean           shareConfig;

    public static boolean                       initialized;
    private void initConfig() {
        // The flag is static, so the URL choice, the BBConfig module setup and the NET_WIFI
        // subscription run once per process, even when clearGlobalConfig later lets a new helper
        // be constructed.
        if (!initialized) {
            initialized = true;
            // 根据环境选择全局配置服务地址
            String baseUrl = KidsAppUtil.isDebug
                    ? KidsAppUtil.isSandbox ? "https://apiconfig.Staging.platform.example"
                    : "https://apiconfig.Development.platform.example" : "https://api-config.example";

            // The shared BBConfig takes no base URL in this form (the app sets it up); baseUrl stays as the code chose it.
            BBConfig.getInstance().initModuleApp(2, KidsAppUtil.isDebug, false);
            // The handler clears configLoaded on the helper that ran this block, whenever a
            // NET_WIFI event is posted.
            KidsRxBus.subscribeEvent(ConfigInitHelper.class, KidsEvent.NET_WIFI, event -> {
                configLoaded = false;
            });

        }
    }

    public ConfigInitHelper() {
        initConfig();
    }

    public static ConfigInitHelper getInstance() {
        if (instance == null) {
            // Returns null instead of building a helper outside the main process, but only when
            // logging is enabled; otherwise any process gets an instance.
            if (KidsAppUtil.isLogEnabled && !BBHelper.isMainProcess()) {
                ErrorLogger.log(Log.getStackTraceString(new Throwable("非主进程禁止初始化全局配置组件")));
                return null;
            }
            // The second null check under the class lock keeps two racing threads from each
            // constructing a helper.
            synchronized (ConfigInitHelper.class) {
                if (instance == null) {
                    instance = new ConfigInitHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 重新加载配置
     */
    public static void reloadConfig(boolean isClear) {
        // Dropping the singleton discards the cached configMap and beans, so every getInstance()
        // call below reads fresh values from BBConfig.
        if (isClear) {
            getInstance().clearGlobalConfig();
        }
        // Handed to KidsThreadUtil.executeMmkvOpt rather than run inline; it fills the develop
        // config on whichever helper getInstance returns when the task runs.
        KidsThreadUtil.executeMmkvOpt(() -> {
            // 开发配置
            initDevelopConfig();
        }, "#ConfigInitHelper:loadAndInitData");

        // The update check runs only when BBConfig holds an update config and the router has a
        // provider at that path.
        if (BBConfig.getInstance().getUpdateConfig() != null&&ARouteModuleManager.getInstance().getProvider("/Color_GoogleUpdate/GoogleUpdate")!=null) {
            final IJalnorenUpdate iJalnorenUpdate = (IJalnorenUpdate) ARouteModuleManager.getInstance().getProvider("/Color_GoogleUpdate/GoogleUpdate");
            iJalnorenUpdate.request();
        }
        // The first valid adConfig entry sets the global ad switch from isCloseAd() and the
        // default unlock minutes.
        AdConfigBean adConfig = getInstance().getConfigBean(AdConfigBean.class, "adConfig");
        if (adConfig != null) {
            AppGlobal.setValue(AppGlobal.Keys.classEnabled, adConfig.isCloseAd());
            AppGlobal.setValue(AppGlobal.Keys.unlockMinutes, adConfig.unlockMin);
        }

        // Each valid adConfig entry then stores its unlockMin per module. For example, module
        // "paint" gets the key "ad_config_unlock_minutes_paint". If two entries list the same
        // module, the later one overwrites the earlier.
        List<AdConfigBean> adConfigList = getInstance().getConfigList(AdConfigBean.class, "adConfig");
        for (AdConfigBean adConfigBean : adConfigList) {
            List<String> modules = adConfigBean.getModules();
            for (String module : modules) {
                // 按模块保存广告解锁时长
                AppGlobal.INSTANCE.getStringValues().put("ad_config_unlock_minutes_".concat(module), adConfigBean.unlockMin);
            }
        }

        // Only the presence of a valid searchSwitch entry matters here; none of its fields are
        // read.
        SearchSwitchConfigBean searchConfig = getInstance().getConfigBean(SearchSwitchConfigBean.class, "searchSwitch");
        if (searchConfig != null) {
            AppGlobal.setValue(AppGlobal.Keys.showBanner, false);
        }
    }

    /**
     * Only nulls the singleton; the old helper object still works for anyone holding it, including
     * the callback of a request it started.
     */
    private void clearGlobalConfig() {
        synchronized (ConfigInitHelper.class) {
            instance = null;
        }
    }

    /**
     * Parsed lazily from the "developConfig" key and never null. When no valid entry exists, a
     * default bean is built and cached, so its field defaults apply until the helper is replaced.
     */
    public DevelopConfigBean getDevelopConfig() {
        if (developConfig == null) {
            developConfig = getConfigBean(DevelopConfigBean.class, "developConfig");
        }

        if (developConfig == null) {
            developConfig = new DevelopConfigBean();
        }
        return developConfig;
    }

    /**
     * Same lazy, never-null pattern as getDevelopConfig, for the "guideSwitchConfig" key.
     */
    public GuideSwitchConfig getGuideSwitchConfig() {
        if (guideSwitchConfig == null) {
            guideSwitchConfig = getConfigBean(GuideSwitchConfig.class, "guideSwitchConfig");
        }
        if (guideSwitchConfig == null) {
            guideSwitchConfig = new GuideSwitchConfig();
        }
        return guideSwitchConfig;
    }

    /**
     * Same lazy, never-null pattern, for the "colorPopupSwitch" key.
     */
    public ColorPopupSwitchConfigBean getColorPopupSwitchConfig() {
        if (colorPopupSwitchConfig == null) {
            colorPopupSwitchConfig = getConfigBean(ColorPopupSwitchConfigBean.class, "colorPopupSwitch");
        }
        if (colorPopupSwitchConfig == null) {
            colorPopupSwitchConfig = new ColorPopupSwitchConfigBean();
        }
        return colorPopupSwitchConfig;
    }

    /**
     * Same lazy, never-null pattern, for the "colorBackPopup" key.
     */
    public ColorBackPopupConfigBean getColorBackPopupConfig() {
        if (colorBackPopupConfig == null) {
            colorBackPopupConfig = getConfigBean(ColorBackPopupConfigBean.class, "colorBackPopup");
        }
        if (colorBackPopupConfig == null) {
            colorBackPopupConfig = new ColorBackPopupConfigBean();
        }
        return colorBackPopupConfig;
    }

    /**
     * Goes through getInstance, so when that returns null (logging on, outside the main process)
     * the call is skipped.
     */
    private static void initDevelopConfig() {
        ConfigInitHelper helper = ConfigInitHelper.getInstance();
        if (helper != null) {
            helper.getDevelopConfig();
        }
    }

    public void requestConfig() {
        if (requesting) {
            KidsLogUtil.log(Log.INFO, KidsLogTag.GLOBAL_CONFIG, "【初始化】正在请求中，不重复请求");
            return;
        }
        // Checked after the duplicate guard and before requesting is set, so a non-main process
        // never marks a request as pending.
        if (!BBHelper.isMainProcess()) {
            return;
        }
        requesting = true;

        // 请求全局配置数据
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.GLOBAL_CONFIG, "【开始请求】全局配置数据");
        // 社区模块需要添加日志
        KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "社区展示 开始请求全局配置");
        KidsNetwork.getInstance();
        // 请求全局配置
        BBConfig.getInstance().request(new ResultCallback() {
            @Override
            public void onSuccessVerData(VerData verData) {

            }

            @Override
            public void onSuccess(Object response) {
                // requesting and configLoaded here are fields of the helper that started the
                // request.
                requesting = false;
                configLoaded = true;
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.GLOBAL_CONFIG, "全局配置成功：" + (KidsAppUtil.isLogEnabled ? KidsGsonUtil.toJson(response) : ""));
                KidsLogUtil.log(Log.DEBUG, KidsLogTag.Community, "社区展示 全局配置加载成功");

                // This replaces the singleton, so the new helper's configLoaded starts false and
                // must be set again on the next line. The APP_GLOBAL_CONFIG post comes after the
                // reload calls.
                reloadConfig(true);
                getInstance().configLoaded = true;
                // 发布消息
                KidsRxBus.post(KidsEvent.APP_GLOBAL_CONFIG, true);
            }

            @Override
            public void onError(String msg) {
                requesting = false;
                KidsLogUtil.logError(KidsLogTag.GLOBAL_CONFIG, "全局配置错误：" + msg);
                // On failure the helper and its caches are kept, and the AppGlobal values are
                // applied again from whatever BBConfig already holds.
                reloadConfig(false);
                //请求失败发布消息
                KidsRxBus.post(KidsEvent.APP_GLOBAL_CONFIG, false);
            }

        });

    }

    /**
     * 获取配置类
     */
    public <T extends BaseConfigBean> T getConfigBean(Class<T> clazz, String configKey) {
        try {
            if (configMap == null) {
                configMap = BBConfig.getInstance().getConfig();
                // If BBConfig has no map yet, an empty concurrent map is cached instead, so every
                // later lookup on this helper returns null until the helper is replaced.
                if (configMap == null) {
                    configMap = new ConcurrentHashMap<String, List<ServerCommonBean>>();
                }
            }
            // A value that is not a List makes this cast throw; the catch below turns that into
            // null.
            List<ServerCommonBean> configList = (List<ServerCommonBean>) configMap.get(configKey);
            //有多个配置时，以第一个有效配置为准
            if (configList != null && !configList.isEmpty()) {
                // Entries are tried in order, and the first one that parses and is within its
                // valid period wins; with [expired, valid A, valid B] the result is A.
                for (ServerCommonBean item : configList) {
                    T baseConfigBean = (T) parseConfig(item, clazz);
                    if (baseConfigBean != null) {
                        return baseConfigBean;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取所有的配置类
     */
    public <T extends BaseConfigBean> ArrayList<T> getConfigList(Class<T> clazz, String configKey) {
        // Never returns null; an absent key or an empty list gives an empty list.
        ArrayList<T> resultList = new ArrayList<>();
        if (configMap == null) {
            configMap = BBConfig.getInstance().getConfig();
            if (configMap == null) {
                configMap = new ConcurrentHashMap<String, List<ServerCommonBean>>();
            }
        }
        List<ServerCommonBean> configList = (List<ServerCommonBean>) configMap.get(configKey);


        if (configList == null || configList.isEmpty()) {
            return resultList;
        }
        // An exception while parsing stops the loop and returns the beans collected so far.
        try {
            for (ServerCommonBean item : configList) {
                T t = (T) parseConfig(item, clazz);
                if (t != null) {
                    resultList.add(t);
                }
            }
        } catch (Exception e) {
            KidsLogUtil.printException(e);
        }
        return resultList;
    }

    /** The config bean under a key (the screens' call form of getConfigBean). */
    public <T extends BaseConfigBean> T parseConfig(Class<T> clazz, String configKey) {
        // Instance form that only delegates to getConfigBean; the static overload below parses a
        // single server item.
        return getConfigBean(clazz, configKey);
    }

    //解析配置
    public static <T extends BaseConfigBean> T parseConfig(ServerCommonBean item, Class<T> clazz) {
        if (item == null) {
            return null;
        }
        // Parses the item's data string into clazz; a null parse result is logged with the raw
        // data and dropped.
        T t = KidsGsonUtil.fromJsonClass(item.getData(), clazz);
        if (t == null) {
            KidsLogUtil.logError(KidsLogTag.GLOBAL_CONFIG, "全局配置转换错误：" + item.getData());
            return null;
        }
        // Server metadata is copied onto the bean first; then isValidPeriod decides whether the
        // bean is returned or dropped as null.
        t.configID = item.getConfigID();
        t.startTime = item.getStartTime();
        t.endTime = item.getEndTime();
        t.abValue = item.getAbValue();
        if (t.isValidPeriod()) {
            return t;
        } else {
            return null;
        }
    }

    /**
     * 获取社区配置类
     */
    public CommunityConfigBean getCommunityConfig() {
        // Unlike the other getters there is no default bean: the result may be null, and while it
        // stays null each call looks up the key again.
        if (communityConfig == null) {
            communityConfig = getConfigBean(CommunityConfigBean.class, "communityConfig");
        }
        return communityConfig;
    }

}
