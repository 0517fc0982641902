/*
 * Keeps server configuration as a map from key to a list of ServerCommonBean, filled from the
 * global_config store and from a network request. onRequestConfig posts to the AppConfig/GetConfig
 * endpoint, decodes a non-empty reply into that map, hands it to mergeConfig, stores the raw reply
 * JSON and then tells the callback. mergeConfig swaps in a new cache map and runs
 * parseServerConfigs on it. getDefaultConfigs loads the cache from storage on first use, and a
 * network error reloads it from storage. The data-process switch picks which stored key is read
 * and whether new replies go through filterAndSaveConfigs.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.ad.nextgen.ErrorLogger;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.UrlUtils;

public class BBConfigImpl extends IBBConfigImplStrategy<ConfigDataProcess, String> {


    /**
     * Written only in synchronized methods here, but the field is public, so volatile lets readers
     * outside the lock see each newly assigned map.
     */
    public volatile ConcurrentHashMap configCache;
    public static final int packageDefault = 0;

    /**
     * Hands the map to parseServerConfigs without putting it in configCache. It then saves the map
     * as JSON under the key that loadConfigCache reads when the data-process switch is on.
     */
    @Override
    public final void onConfigLoaded(ConcurrentHashMap map) {
        parseServerConfigs(map);
        SpUtil.getInstance("global_config").putString("app_config_data_process", GsonUtils.toJson(map));
    }

    /**
     * Returns the live cache, not a copy. A later mergeConfig assigns a new map instead of
     * changing this one, so a caller holding the result keeps seeing the old entries.
     */
    @Override
    public final synchronized Map getDefaultConfigs() {
        if (configCache == null) {
            loadConfigCache();
        }
        return configCache;
    }

    @Override
    public final ConfigDataProcess createDataProcess() {
        return new ConfigDataProcess();
    }

    public final synchronized void loadConfigCache() {
        // Making an empty map first means getDefaultConfigs never returns null, even when storage
        // holds nothing or parsing fails.
        if (configCache == null)
            configCache = new ConcurrentHashMap();

        try {
            String configBean = null;
            // With the switch on, the processed map saved by onConfigLoaded is read; otherwise the
            // raw server JSON saved by onRequestConfig is read.
            if (getBasicPackageInfo().isConfigDataProcessSwitch()) {
                configBean = SpUtil.getInstance("global_config").getString("app_config_data_process", "");
            } else {
                configBean = SpUtil.getInstance("global_config").getString("app_config_bean", "");
            }
            if (!TextUtils.isEmpty(configBean)) {
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configDataModel = GsonUtils.fromJson(configBean, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                }.getType());
                // A null or empty parse result leaves the empty cache in place rather than
                // replacing it.
                if (configDataModel != null && !configDataModel.isEmpty()) {
                    mergeConfig(configDataModel);
                }
            }
        } catch (Exception exception) {
            L.d("GlobalConfig", "" + " getConfigBean fail exception = " + exception);
            // A failed read or parse is logged and the global_config store is cleared. The cache
            // keeps whatever it held before.
            SpUtil.getInstance("global_config").clear();

        }
        mergeConfig(configCache);
    }

    /**
     * Returns without reparsing when map is null or equal in content to the cache. Otherwise the
     * cache is replaced, not merged: keys absent from map are dropped.
     */
    public final synchronized void mergeConfig(ConcurrentHashMap map) {
        if (map == null || configCache != null && configCache.equals(map)) {
            L.i("数据测试", "信息一致不做处理");
            return;
        }
        if (configCache == null) {
            configCache = new ConcurrentHashMap();
        }
        // Filling a separate map before assigning it means a reader holding a reference never sees
        // a half-filled cache.
        ConcurrentHashMap newCache = new ConcurrentHashMap();
        newCache.putAll(map);
        configCache = newCache;
        // Runs while this method still holds the lock, so parseServerConfigs sees the map just
        // assigned and not one from a concurrent merge.
        parseServerConfigs(configCache);

    }

    @Override
    public final void onRequestConfig(String expandParam, String installData, boolean isFirst, IConfigCallback callback) {
        // Only a null or empty expandParam leads to a request; any other value is logged as
        // unsupported, and the callback is never called.
        if (TextUtils.isEmpty(
                expandParam)) {


            // Without package info there is no base URL, so the method returns quietly without
            // calling the callback.
            if (getBasicPackageInfo() == null)
                return;
            String installData1 = installData == null ? "" : installData;

            AppConfigModel appConfigModel = new AppConfigModel();

            String url = UrlUtils.join(getBasicPackageInfo().getBaseUrl(), "AppConfig/GetConfig");
            JsonObject jsonObject = new JsonObject();
            // installData travels in the JSON body as the ReadShareConfig property, with null sent
            // as an empty string.
            jsonObject.addProperty("ReadShareConfig", installData1);

            // Both subscribing and observing use IO threads, so mergeConfig, the storage writes
            // and every callback method run off the main thread.
            appConfigModel.apiService.getNestedProductConfig(
                    url,
                    jsonObject).
                    subscribeOn(
                            Schedulers.io()).
                    observeOn(
                            Schedulers.io()).subscribe(new Observer<BaseResponse<ServerData>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse<ServerData> serverDataBaseResponse) {
                    L.d("ConfigFactory", " get server data success ");
                    if (serverDataBaseResponse.getData() != null) {
                        // Gson decodes an untyped JSON object as LinkedTreeMap and a JSON string
                        // as String, which is why the check below tests both types.
                        Object data = serverDataBaseResponse.getData().getConfigData();
                        // Empty strings, "{}" and empty maps count as no config data
                        if (data != null && (!(data instanceof String) || (!TextUtils.isEmpty((String) data) && !data.equals("{}")))
                                && (!(data
                                instanceof LinkedTreeMap) || !((LinkedTreeMap) data).isEmpty())
                        ) {

                            L.d("ConfigFactory Gson Data :", GsonUtils.toJson(data));

                            // With the switch on, raw data matching the stored raw data reuses the
                            // stored processed map when one exists. Any other data goes through
                            // filterAndSaveConfigs before merging.
                            if (getBasicPackageInfo().isConfigDataProcessSwitch()) {
                                String configBean = SpUtil.getInstance("global_config").getString("app_config_bean", "");
                                // The comparison is on JSON text, so the same entries in a
                                // different key order count as changed data.
                                if (!TextUtils.isEmpty(configBean) && configBean.equals(GsonUtils.toJson(data))) {

                                    String configBeanProcess = SpUtil.getInstance("global_config").getString("app_config_data_process", "");
                                    if (!TextUtils.isEmpty(configBeanProcess)) {

                                        // Decodes the stored processed map instead of reprocessing
                                        // the fresh reply, which is identical to what was stored.
                                        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configDataModel = GsonUtils.fromJson(configBeanProcess, new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                        }.getType());
                                        mergeConfig(configDataModel);
                                        SpUtil.getInstance("global_config").putString("app_config_bean", GsonUtils.toJson(data));
                                        if (callback != null) {
                                            callback.onSuccess(GsonUtils.toJson(data));
                                            callback.onSuccessVerData(serverDataBaseResponse.getData().getVerData());
                                        }
                                    } else {
                                        // The processed map is missing, so the reply is filtered
                                        // and saved again. The raw app_config_bean value is left
                                        // alone because it already matches.
                                        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configDataModel = GsonUtils.fromJson(GsonUtils.toJson(data), new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                        }.getType());
                                        filterAndSaveConfigs(null, null, configDataModel, ConfigDataProcess.class);
                                        mergeConfig(configDataModel);
                                        if (callback != null) {
                                            callback.onSuccess(GsonUtils.toJson(data));
                                            callback.onSuccessVerData(serverDataBaseResponse.getData().getVerData());
                                        }
                                    }
                                } else {
                                    // The untyped data is written back to JSON and read again to
                                    // get typed ServerCommonBean lists.
                                    ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configDataModel = GsonUtils.fromJson(GsonUtils.toJson(data), new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                    }.getType());
                                    filterAndSaveConfigs(null, null, configDataModel, ConfigDataProcess.class);
                                    mergeConfig(configDataModel);
                                    // Saved after merging, so the next reply is compared against
                                    // this text in the unchanged-data check.
                                    SpUtil.getInstance("global_config").putString("app_config_bean", GsonUtils.toJson(data));
                                    if (callback != null) {
                                        callback.onSuccess(GsonUtils.toJson(data));
                                        callback.onSuccessVerData(serverDataBaseResponse.getData().getVerData());
                                    }
                                }
                            } else {
                                // With the switch off there is no filtering. The reply is merged
                                // directly, and its raw JSON is saved for loadConfigCache to read
                                // under app_config_bean.
                                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configDataModel = GsonUtils.fromJson(GsonUtils.toJson(data), new TypeToken<ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
                                }.getType());
                                mergeConfig(configDataModel);
                                SpUtil.getInstance("global_config").putString("app_config_bean", GsonUtils.toJson(data));
                                if (callback != null) {
                                    callback.onSuccess(GsonUtils.toJson(data));
                                    callback.onSuccessVerData(serverDataBaseResponse.getData().getVerData());
                                }
                            }


                        } else {
                            // Null, empty-string, "{}" or empty-map data is reported as an error
                            // carrying the server message.
                            if (callback != null)
                                callback.onError(serverDataBaseResponse.getMsg());
                        }
                    } else {
                        // A reply with no data object is likewise reported through onError with
                        // the server message.
                        if (callback != null)
                            callback.onError(serverDataBaseResponse.getMsg());
                    }


                }

                @Override
                public void onError(Throwable e) {
                    // On a network failure the cache falls back to the stored JSON before the
                    // callback hears of the error.
                    loadConfigCache();
                    if (callback != null)
                        callback.onError(e.getMessage());


                }

                @Override
                public void onComplete() {

                }
            });

        } else {
            ErrorLogger.log("this request does not support in this server api");
        }
    }

    @Override
    public final void requestNestedProductConfig(NestedProductParam nestedProductParam, String expandParam, String installData, boolean isEnSure, IConfigCallback mConfigCallImpl) {
        // Always throws, so nested product requests are not offered by this implementation.
        throw new RuntimeException("this request does not support in this server api");
    }
}
