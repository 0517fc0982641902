/*
 * Fetches the whole configuration from the server, turns the JSON into a map of key to
 * ServerCommonBean lists, and keeps it in an in-memory cache that is reparsed after every change.
 * Two copies are saved in the global_config store: the raw server JSON under app_config_bean and
 * the processed map under app_config_data_process. When the data-process switch is on and the
 * server JSON matches the saved raw JSON, the saved processed map is reused instead of processing
 * again. A failed fetch falls back to the saved copies. The keyed request overloads always throw.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.config.library.adapter.BaseConfigAdapter;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import ui.update.ResultCallback;
import config.network.ConfigApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * description: 配置接口实现
 */
public class ConfigImplV1 extends BaseConfigAdapter<ConfigDataProcess, String> {

    /**
     * Created lazily by loadCache or updateCache and never replaced afterwards. updateCache edits
     * this same object, so a map returned earlier by getConfig sees later updates.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> cache;//缓存

    /**
     * 加载缓存
     */
    private void loadCache() {
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        try {
            String localBean;
            // The switch decides which saved copy is read: the processed results when it is on,
            // the raw server JSON when it is off.
            if (getBasicPackageInfoBean().isConfigDataProcessSwitch()) {
                //获取data_process数据
                localBean = AvatarStore.getNamed("global_config").getString("app_config_data_process", "");
            } else {
                localBean = AvatarStore.getNamed("global_config").getString("app_config_bean", "");
            }
            if (!TextUtils.isEmpty(localBean)) {
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configData = GsonUtils.fromJson(localBean, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType());
                // A saved map that parses to nothing or to an empty map leaves the current cache
                // untouched rather than clearing it.
                if (configData != null && !configData.isEmpty()) {
                    cache.clear();
                    cache.putAll(configData);
                }
            }
        } catch (Exception e) {
            // Any exception here, whether from reading the switch or from parsing, wipes the whole
            // global_config store, raw and processed copies alike, so a corrupt entry is not read
            // again.
            LogUtil.info("GlobalConfig"," getConfigBean fail exception = "+e.getMessage());
            AvatarStore.getNamed("global_config").clear();
        }

        // Runs even when nothing was restored, so parsing can also see an empty cache.
        parseServerConfig(cache);
    }

    /**
     * 更新缓存
     *
     * @param configData 配置数据
     */
    private void updateCache(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configData) {
        // Skips the work when the incoming map equals the cache by content, which avoids a
        // needless reparse when a refetch returns the same config.
        if (configData == null || (cache != null && cache.equals(configData))) {
            LogUtil.error("数据测试", "信息一致不做处理");
            return;
        }
        if (cache == null) {
            cache = new ConcurrentHashMap<>();
        }
        // putAll followed by retainAll leaves the cache holding exactly the incoming keys while
        // keeping the same map object. For example, cache {a, b} with incoming {b, c} first
        // becomes {a, b, c}, then {b, c}.
        cache.putAll(configData);
        cache.keySet().retainAll(configData.keySet());
        //开关处理后，进行Config类型的解析
        parseServerConfig(cache);

    }

    /**
     * Hook from BaseConfigAdapter. Besides parsing, it saves the processed map under
     * app_config_data_process, which loadCache and the unchanged-data branch of request read back.
     */
    @Override
    protected void onServerConfigParsed(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configData) {
        parseServerConfig(configData);
        AvatarStore.getNamed("global_config").putString("app_config_data_process", GsonUtils.toJson(configData));
    }

    /*
     * 以下是接口实现
     */

    @Override
    public void initWorldNoOp() {

    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // The first call loads from storage. Because loadCache always creates the map, later calls
        // return it without reloading, even when storage held nothing.
        if (cache == null) {
            loadCache();
        }
        return cache;
    }

    @Override
    public void request(ResultCallback<String> callback) {
        request(callback,"");
    }

    @Override
    public void request(final ResultCallback<String> callback, String updateTag) {

        // Without package info there is no base URL, so the request is dropped and the callback is
        // never called.
        if (getBasicPackageInfoBean() == null) {
            return;
        }
        // A null tag is sent as an empty string, which matches what the one-argument overload
        // passes.
        if (updateTag == null) {
            updateTag = "";
        }

        // Both subscribeOn and observeOn use the io scheduler, so every callback below, success or
        // error, runs on a background thread rather than the caller's.
        new ConfigApi().fetchConfig(getBasicPackageInfoBean().getBaseUrl(), updateTag).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<BaseResponse<ServerData>>() {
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
                Object data = serverDataBaseResponse.getData().getConfigData();
                // Treats null, an empty string, the literal "{}" and an empty parsed JSON object
                // all as no config. In each case the server message is reported as an error and
                // the cache is left as it is.
                if (data == null || (data instanceof String && (TextUtils.isEmpty((String) data) || ((String) data).equals("{}"))) ||
                        (data instanceof LinkedTreeMap && ((LinkedTreeMap) data).isEmpty())
                ) {
                    if (callback != null) {
                        callback.onError(serverDataBaseResponse.getMsg());
                    }
                    return;
                }

                // The data is serialized back to JSON so it can be compared as a string with the
                // saved raw copy and saved again.
                final String dataJson = GsonUtils.toJson(data);
                LogUtil.info("ConfigFactory Gson Data :", dataJson);
                //数据开关开启的情况下
                if (getBasicPackageInfoBean().isConfigDataProcessSwitch()) {

                    // When the raw JSON matches what was saved last time and a processed copy
                    // exists, the saved processed map is restored instead of running processing
                    // again.
                    String localBean = AvatarStore.getNamed("global_config").getString("app_config_bean", "");
                    //与本地数据一致，就消耗数据库的数据进行处理
                    if (!TextUtils.isEmpty(localBean) && localBean.equals(dataJson)) {


                        String localDataProcess = AvatarStore.getNamed("global_config").getString("app_config_data_process", "");
                        if (!TextUtils.isEmpty(localDataProcess)) {
                            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> resultBean = GsonUtils.fromJson(localDataProcess, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                            }.getType());
                            //还原老数据
                            ConfigImplV1.this.updateCache(resultBean);

                            AvatarStore.getNamed("global_config").putString("app_config_bean", dataJson);

                            if (callback != null) {
                                callback.onSuccess(dataJson);
                                callback.onSuccessVerData(serverDataBaseResponse.getData().getVerData());

                            }
                            return;

                        }else{
                            //本地无数据缓存
                            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverCommonBean = GsonUtils.fromJson(dataJson, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                            }.getType());

                            // The raw data matched but no processed copy was saved, so processing
                            // runs now on the parsed map before it enters the cache. The raw entry
                            // is not rewritten because it already holds the same JSON.
                            ConfigImplV1.this.processConfigs(serverCommonBean, ConfigDataProcess.class);

                            ConfigImplV1.this.updateCache(serverCommonBean);

                            if (callback != null) {
                                callback.onSuccess(dataJson);
                                callback.onSuccessVerData(serverDataBaseResponse.getData().getVerData());

                            }
                            return;
                        }

                    }
                    //Global数据解析
                    ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverCommonBean = GsonUtils.fromJson(dataJson, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
                    //自动进行servBean中dataProcess的数据处理
                    ConfigImplV1.this.processConfigs(serverCommonBean, ConfigDataProcess.class);

                    // The raw JSON is saved only after the cache update. It is the value the next
                    // response is compared against.
                    ConfigImplV1.this.updateCache(serverCommonBean);
                    AvatarStore.getNamed("global_config").putString("app_config_bean", dataJson);

                    if (callback != null) {
                        callback.onSuccess(dataJson);
                        callback.onSuccessVerData(serverDataBaseResponse.getData().getVerData());

                    }
                } else {
                    // With processing off, the parsed raw map goes straight into the cache.
                    // loadCache will later read this same raw entry.
                    ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> serverCommonBean = GsonUtils.fromJson(dataJson, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                    }.getType());
                    ConfigImplV1.this.updateCache(serverCommonBean);
                    AvatarStore.getNamed("global_config").putString("app_config_bean", dataJson);
                    if (callback != null) {
                        callback.onSuccess(dataJson);
                        callback.onSuccessVerData(serverDataBaseResponse.getData().getVerData());

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                //服务器拉取失败后，用缓存
                loadCache();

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
     * Keyed requests are not supported by this server API. After the base call, this overload and
     * the next one always throw RuntimeException.
     */
    @Override
    public void request(String componentName, String updateTag, ResultCallback<String> callback) {
        super.request(componentName, updateTag, callback);
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override
    public void request(String componentName, ResultCallback<String> callback) {
        super.request(componentName, callback);
        throw new RuntimeException("this request does not support in this server api");
    }

    @Override
    public ConfigDataProcess createConfigDataProcess() {
        // Supplies the ConfigDataProcess instance that matches this class's first generic
        // parameter.
        return new ConfigDataProcess();
    }
}
