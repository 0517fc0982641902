/*
 * Keeps the app's server-driven configuration as a map from key to ServerCommonBean lists, held in
 * memory in configMap and in the "global_config_V2" preferences under a raw key and a processed
 * key. onRequestConfig starts a fetch, and BBConfigV2Impl$1 handles the reply through
 * saveConfigBean, applyConfigMap and clearCache. loadCachedConfig restores the map from
 * preferences after a failed request or on first read. buildKey adds the config tag to each
 * preference key, so different tags keep separate caches.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.android.util.GsonUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc   : GlobalConfig 实现worker
 */
public class BBConfigV2Impl extends IBBConfigImplStrategy<ConfigDataProcessV2, Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Live config map, shared with BBConfigV2Impl$1 on IO threads. It is null until something is
     * loaded and becomes null again after clearCache.
     */
    public ConcurrentHashMap configMap;
    /**
     * Folder keys fetched since the last top-level fetch. onRequestConfig skips the network for
     * these unless isClear is set.
     */
    public ArrayList loadedKeys;

    public BBConfigV2Impl() {
        loadedKeys = new ArrayList();
    }

    public static Boolean isNullOrEmpty(String key) {
        return key == null || TextUtils.isEmpty(key);
    }

    @Override
    public final ConfigDataProcess createDataProcess() {
        return new ConfigDataProcessV2();
    }

    /**
     * Appends the config tag. For example, rootKey "app_config_bean_V2" with tag "home" gives
     * "app_config_bean_V2_home". With no tag, the root key is used unchanged.
     */
    public final String buildKey(String rootKey) {
        if (TextUtils.isEmpty(rootKey) || TextUtils.isEmpty(configTag))
            return rootKey;

        StringBuilder sb = new StringBuilder(rootKey);
        sb.append("_").append(configTag);
        return sb.toString();
    }

    /**
     * 加载缓存配置
     */
    public final void loadCachedConfig(String key) {
        // Only the top-level key (empty or null) restores from cache, and folder keys return at
        // once. The processed cache is read when the processing switch is on, otherwise the raw
        // cache, and unreadable JSON wipes the whole preference file.
        if (!isNullOrEmpty(key))
            return;

        try {
            String rootKey = getBasicPackageInfo().isConfigDataProcessSwitch() ? "app_config_data_process_V2" : "app_config_bean_V2";
            String saveKey = buildKey(rootKey);
            String json = SpUtil.getInstance("global_config_V2").getString(saveKey, "");
            if (json != null && !TextUtils.isEmpty(json)) {
                //创建支持多线程的Map
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> map = GsonUtils.fromJson(json, new BBConfigV2Impl$4().getType());
                applyConfigMap(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.log("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            SpUtil.getInstance("global_config_V2").clear(); // 缓存的json转化失败的话,清空缓存
        }
    }


    @Override
    public final Map getDefaultConfigs() {
        // Loads lazily from cache, so the result stays null when nothing is cached.
        if (configMap == null)
            loadCachedConfig(null);
        return configMap;
    }

    /**
     * 清除所有缓存
     */
    public static void clearCache(BBConfigV2Impl configImpl, String key) {
        // Runs only for the top-level key. It drops the live map and the four parsed config fields
        // and wipes every entry in the preference file, including both caches.
        if (!isNullOrEmpty(key))
            return;
        if (configImpl.configMap != null)
            configImpl.configMap.clear();
        configImpl.configMap = null;
        configImpl.updateConfig = null;
        configImpl.grayReleaseConfig = null;
        configImpl.commentConfig = null;
        configImpl.pushConfig = null;
        SpUtil.getInstance("global_config_V2").clear();
    }

    /**
     * 将配置保存到sharedPreference中
     *
     * @param configs 配置
     * @param clear   清除缓存
     */
    public final void saveConfigBean(ConcurrentHashMap configs, boolean clear) {
        // Reads the cached raw map, empties it when clear is set, overlays configs and writes it
        // back. So clear=false keeps cached keys that are absent from configs.
        Map<String, CopyOnWriteArrayList<ServerCommonBean>> map = null;
        String key = buildKey("app_config_bean_V2");
        String json = SpUtil.getInstance("global_config_V2").getString(key, "");
        map = GsonUtils.fromJson(json, new BBConfigV2Impl$7().getType());

        if (map == null)
            map = new ConcurrentHashMap();
        if (clear)
            map.clear();

        map.putAll(configs);
        SpUtil.getInstance("global_config_V2").putString(key, GsonUtils.toJson(map));
    }

    /**
     * 保存处理后的配置
     *
     * @param configMap 配置
     * @param key       key
     */
    @Override
    public final void handleConfigMap(ConcurrentHashMap configMap, String key) {
        Map<String, CopyOnWriteArrayList<ServerCommonBean>> map = null;
        String rootKey = buildKey("app_config_data_process_V2");
        // An empty key replaces the processed cache and a folder key merges into it. In both cases
        // the field configMap, not the parameter, is parsed afterwards.
        if (isNullOrEmpty(key)) {
            SpUtil.getInstance("global_config_V2").putString(rootKey, GsonUtils.toJson(configMap));
        } else {
            //根据key覆盖值
            String json = SpUtil.getInstance("global_config_V2").getString(rootKey, "");
            map = GsonUtils.fromJson(json, new BBConfigV2Impl$6().getType());
            if (map == null)
                map = new ConcurrentHashMap();
            map.putAll(configMap);
            SpUtil.getInstance("global_config_V2").putString(rootKey, GsonUtils.toJson(map));
        }
        //设置配置
        parseServerConfigs(this.configMap);
    }

    public final void applyConfigMap(ConcurrentHashMap map) {
        // Skips null input or a map equal in content to the live one. Otherwise it replaces the
        // contents in place, keeping the same map object, and parses the result.
        if (map == null || (configMap != null && configMap.equals(map))) {
            L.logMessage("数据测试", "信息一致不做处理");
            return;
        }
        //处理配置
        if (configMap == null)
            configMap = new ConcurrentHashMap();
        configMap.clear();
        configMap.putAll(map);
        parseServerConfigs(configMap);
    }

    @Override
    public final void onRequestConfig(String folderKey, String versionTag, boolean isClear, IConfigCallback callback) {
        // Without package info there is no base URL, so the request is dropped and the callback is
        // never called.
        if (getBasicPackageInfo() == null)
            return;

        //如果key为空或者没有获取到或强行刷新，进行数据刷新
        if (isClear || (isNullOrEmpty(folderKey) || !loadedKeys.contains(folderKey))) {
            // Subscription and observer callbacks both run on the IO scheduler, so the callback is
            // called off the main thread.
            new AppConfigModel()
                    .service
                    .requestConfigPageData(getBasicPackageInfo().getBaseUrl() + "AppConfig/GetConfigPageData",
                            versionTag == null ? "" : versionTag,
                            folderKey == null ? "" : folderKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new BBConfigV2Impl$1(this, folderKey, callback));
        } else if (callback != null)
            callback.onSuccess(getDefaultConfigs());
    }
}
