/*
 * Fetches configuration through fetchConfigPage in two modes: an empty key loads everything and
 * replaces the cache, and a non-empty key loads one part and merges it into the cache. Results go
 * to the global_config_V2 store, with raw server data under app_config_bean_V2 and processed data
 * under app_config_data_process_V2. requestKeys remembers keys already fetched, so repeat keyed
 * requests are answered from memory. Callbacks always receive the whole cached map. A failed full
 * fetch restores the cache from the store; getConfig does the same lazily.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.config.library.adapter.BaseConfigAdapter;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import ui.update.ResultCallback;
import config.network.ConfigApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * description: 配置接口实现
 */
public class ConfigImplV2 extends BaseConfigAdapter<ConfigDataProcessV2, Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {



    /**
     * Volatile because updateCache swaps in a new map on the network thread while getConfig may
     * read from another thread. The synchronized updateCache and mergeCache serialize those
     * writes.
     */
    private volatile ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> cache;//缓存

    /**
     * Keys that have been fetched one at a time. A keyed request for a key in this list skips the
     * network, and a full fetch clears the list.
     */
    private List<String> requestKeys = new CopyOnWriteArrayList<>();

    /*
     * 以下是接口实现
     */

    @Override
    public void initWorldNoOp() {

    }

    /**
     * 更新DatabaseBean缓存
     */
    private synchronized void mergeCache(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serBeans) {
        // Unlike updateCache, merging keeps keys the incoming map lacks. For example, cache {a, b}
        // merged with {b2, c} becomes {a, b2, c}, and then the whole cache is reparsed.
        if (serBeans == null || serBeans.isEmpty()) {
            return;
        }
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        cache.putAll(serBeans);
        parseServerConfig(cache);
    }

    /**
     * 获取数据处理过后的缓存
     * 若没有进行数据处理或新数据 返回null
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> loadDataProcessCache(String serverBean) {
        // Returns the saved processed map only when three things hold: the new JSON string equals
        // the saved raw JSON exactly, processing is on, and a processed copy exists. Every other
        // case returns null so the caller processes afresh.
        String localBean = AvatarStore.getNamed("global_config_V2").getString("app_config_bean_V2", "");
        if (TextUtils.isEmpty(localBean) || !localBean.equals(serverBean)) {
            //本地缓存为空，或者不等网络数据，返回空
            return null;
        }
        //如果无数据处理，返回空
        if (!getBasicPackageInfoBean().isConfigDataProcessSwitch()) {
            return null;
        }
        String localDataProcess = AvatarStore.getNamed("global_config_V2").getString("app_config_data_process_V2", "");
        if (TextUtils.isEmpty(localDataProcess)) {
            //数据处理过后的缓存为空，返回空
            return null;
        }
        try {
            //从Json 还原Map
            return GsonUtils.fromJson(localDataProcess, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            // A parse failure clears the whole global_config_V2 store so the bad entry is not
            // reused.
            AvatarStore.getNamed("global_config_V2").clear();
        }
        return null;
    }

    /**
     * 获取缓存
     */
    private void restoreCache(String key) {
        // Only a full request restores from storage. A failed keyed request leaves the cache
        // unchanged.
        if (!isEmptyKey(key)) {
            return;
        }
        try {
            String localKey;
            if (getBasicPackageInfoBean().isConfigDataProcessSwitch()) {
                //获取数据处理过后的缓存
                localKey = "app_config_data_process_V2";
            } else {
                //获取服务器数据
                localKey = "app_config_bean_V2";
            }
            // Reads the processed entry when the switch is on and the raw entry when it is off.
            // Either way, the parsed result then replaces the cache through updateCache.
            String localBean = AvatarStore.getNamed("global_config_V2").getString(localKey, "");
            if (localBean == null || TextUtils.isEmpty(localBean)) {
                //缓存为空直接返回
                return;
            }
            //还原服务器数据或处理过后的缓存数据
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configData = GsonUtils.fromJson(localBean, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType());
            //更新缓存
            updateCache(configData);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.info("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
            AvatarStore.getNamed("global_config_V2").clear();
        }
    }

    /**
     * 执行服务器数据
     *
     * @param key         请求的key getAll 或GetOne 与缓存处理不一样
     * @param serverData  拿到服务器数据
     * @param isEmptyData 服务器返回的配置数据是否为空
     */
    private void handleServerData(String key, ServerData serverData, boolean isEmptyData) {
        // For a full fetch, matching raw JSON lets the saved processed result stand in for
        // reprocessing. In that case nothing is saved again.
        if (isEmptyKey(key)) {
            //获取所有数据的逻辑 执行数据处理并缓存数据
            String dataJson = GsonUtils.toJson(serverData.getConfigData());
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> localData = loadDataProcessCache(dataJson);
            if (localData != null && !localData.isEmpty()) {
                updateCache(localData);
                return;
            }

            //无处理缓存，解析服务器传回的数据
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverBeans = GsonUtils.fromJson(dataJson, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType());
            //保存Server数据，数据库覆盖
            saveBean(serverBeans, true);

            //保存DataProcess缓存，进行数据处理
            saveDataProcess(serverBeans);

            // Replaces the cache entirely, so keys the server dropped disappear from memory, just
            // as saveBean with isAll true drops them from storage.
            updateCache(serverBeans);
        } else {
            // A keyed fetch with no data changes nothing, and request still reports success with
            // the existing cache.
            if (isEmptyData) {
                return;
            }
            //获取GetOne的逻辑，数据处理/即updateTag没用处，与缓存合并，两部分数据一起返回
            //缓存数据没必要进行数据处理，直接返回服务器数据

            String dataJson = GsonUtils.toJson(serverData.getConfigData());
            if (dataJson == null || TextUtils.isEmpty(dataJson)) {
                return;
            }
            //无处理缓存，解析服务器传回的数据
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverBeans = GsonUtils.fromJson(dataJson, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType());
            //保存Server数据，数据库追加
            saveBean(serverBeans, false);

            //保存DataProcess缓存，进行数据处理
            saveDataProcess(serverBeans);

            //与之前缓存数据合并
            mergeCache(serverBeans);
        }

    }

    /**
     * 保存服务器返回的数据
     *
     * @param isAll    true清空后覆盖，false添加数据
     */
    private void saveBean(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serBeans, boolean isAll) {
        // Reads, changes and rewrites the saved raw map. With saved {a, b} and incoming {c}, isAll
        // false saves {a, b, c} and isAll true saves {c}.
        String localBean = AvatarStore.getNamed("global_config_V2").getString("app_config_bean_V2", "");
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> localBeans = GsonUtils.fromJson(localBean, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
        }.getType());
        if (localBeans == null) {
            localBeans = new ConcurrentHashMap<>();
        }
        if (isAll) {
            localBeans.clear();
        }
        localBeans.putAll(serBeans);
        AvatarStore.getNamed("global_config_V2").putString("app_config_bean_V2", GsonUtils.toJson(localBeans));
    }

    private void trackRequestedKey(String key) {
        // A full fetch resets the list, so later keyed requests go back to the network.
        if (isEmptyKey(key)) {
            requestKeys.clear();
        } else {
            requestKeys.add(key);
        }
    }

    /**
     * 更新缓存
     *
     * @param configData 配置数据
     */
    private synchronized void updateCache(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configData) {
        if (configData == null || (cache != null && cache.equals(configData))) {
            LogUtil.error("数据测试", "信息一致不做处理");
            return;
        }
        // Builds a new map rather than editing the old one, so a map obtained earlier from
        // getConfig keeps the previous contents.
        cache = new ConcurrentHashMap<>(configData);
        //开关处理后，进行Config类型的解析
        parseServerConfig(cache);

    }

    /**
     * 执行数据处理
     */
    private void saveDataProcess(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverBeans) {
        //没有开启数据处理，不用进行缓存
        if (!getBasicPackageInfoBean().isConfigDataProcessSwitch()) {
            // With processing off, no processed copy is made and the raw map is cached as it is.
            return;
        }
        //自动进行servBean中dataProcess的数据处理
        processConfigs(serverBeans, ConfigDataProcessV2.class);
    }

    private boolean isRequested(String key) {
        // Full requests always go to the network.
        if (isEmptyKey(key)) {
            //请求所有数据 不校验更新标志
            return false;
        } else {
            return requestKeys.contains(key);
        }
    }


    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // When storage holds nothing, the cache stays null. This call then returns null, and the
        // next call tries the restore again.
        if (cache == null) {
            reloadCache();
        }
        return cache;
    }

    @Override
    public void request(ResultCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        // A null key and a null tag select a full fetch.
        request(null, null, callback);
    }

    @Override
    protected void notifyConfigUpdated(String key, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configData) {

        // After a full fetch, the processed store is overwritten. After a keyed fetch, the new
        // processed entries are merged into what was saved; for example, saved {a} with new {c}
        // saves {a, c}.
        if (isEmptyKey(key)) {
            AvatarStore.getNamed("global_config_V2").putString("app_config_data_process_V2", GsonUtils.toJson(configData));

        } else {
            //获取基础数据
            String localDataProcess = AvatarStore.getNamed("global_config_V2").getString("app_config_data_process_V2", "");
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> result = GsonUtils.fromJson(localDataProcess, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            }.getType());
            if (result == null) {
                result = new ConcurrentHashMap<>();
            }
            result.putAll(configData);
            AvatarStore.getNamed("global_config_V2").putString("app_config_data_process_V2", GsonUtils.toJson(result));
        }

        // Reparses the in-memory cache, not configData, after the store has been updated.
        parseServerConfig(cache);

    }

    @Override
    public void request(String key, ResultCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        request(key, null, callback);
    }

    @Override
    public void request(ResultCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback, String updateTag) {
        request(null, updateTag, callback);
    }

    @Override
    public void request(final String key, final String updateTag, final ResultCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {

        // Without package info, the request is dropped silently and the callback never runs.
        if (getBasicPackageInfoBean() == null) {
            return;
        }
        //本地存在资源，则不需要再请求
        if (isRequested(key)) {
            // A key fetched before is served from memory: onSuccess receives the current cache,
            // and onSuccessVerData is not called.
            if (callback != null) {
                Map<String, CopyOnWriteArrayList<ServerCommonBean>> result = getConfig();
                callback.onSuccess(result);
            }
            return;

        }
        // The key and tag both go to fetchConfigPage. Both schedulers are io, so the callbacks run
        // on a background thread.
        new ConfigApi().fetchConfigPage(getBasicPackageInfoBean().getBaseUrl(), key, updateTag).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<BaseResponse<ServerData>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse<ServerData> serverDataBaseResponse) {
                LogUtil.info("ConfigFactory", " get server data success ");
                if (serverDataBaseResponse.getData() == null) {
                    if (callback != null) {
                        callback.onError(serverDataBaseResponse.getMsg());
                    }
                    return;
                }

                // The key is recorded before the data is checked, so a key whose response carried
                // no data still counts as requested.
                trackRequestedKey(key);

                Object data = serverDataBaseResponse.getData().getConfigData();
                // Uses the same emptiness rule as before: null, an empty string, "{}" or an empty
                // parsed JSON object.
                boolean isEmptyData = data == null || (data instanceof String && (TextUtils.isEmpty((String) data) || ((String) data).equals("{}"))) ||
                        (data instanceof LinkedTreeMap && ((LinkedTreeMap) data).isEmpty());
                if (isEmptyData) {
                    // Only a full fetch treats empty data as an error. A keyed fetch continues and
                    // reports the unchanged cache as success.
                    if(isEmptyKey(key)){
                        if (callback != null) {
                            callback.onError(serverDataBaseResponse.getMsg());
                        }
                        return;
                    }
                }

                handleServerData(key, serverDataBaseResponse.getData(), isEmptyData);
                // onSuccess receives the whole cache, saved and newly fetched entries together,
                // not just the requested key.
                if (callback != null) {
                    //会将数据库数据/刚获取的具体数据都回调出去
                    callback.onSuccess(getConfig());
                    callback.onSuccessVerData(serverDataBaseResponse.getData().getVerData());
                }
            }

            @Override
            public void onError(Throwable e) {
                //服务器拉取失败后，用缓存
                restoreCache(key);

                if (callback != null) {
                    callback.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 校验Key是否为空
     */
    private Boolean isEmptyKey(String key) {
        //检查Key
        return key == null || TextUtils.isEmpty(key);
    }

    /**
     * 从本地缓存恢复数据
     */
    private void reloadCache() {
        // A null key routes to the full-data restore path.
        restoreCache(null);
    }


    @Override
    public ConfigDataProcessV2 createConfigDataProcess() {
        return new ConfigDataProcessV2();
    }
}
