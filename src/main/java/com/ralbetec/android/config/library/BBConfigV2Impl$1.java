/*
 * Observes the server reply to one config request and updates the owning BBConfigV2Impl from it.
 * An empty folder key marks a top-level fetch, which replaces the live config map and both caches;
 * a non-empty key fetches one folder, whose entries are merged into the existing map. Every path
 * through onNext and onError ends by calling the caller's callback and then the impl's result
 * listener, when each is set. On success the callback gets the whole live map plus the version
 * data. These callbacks run on the IO scheduler chosen in onRequestConfig.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.RequestResultParam;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class BBConfigV2Impl$1 implements Observer<BaseResponse<ServerData>> {
    public final BBConfigV2Impl configImpl;
    public final String val$folderKey;
    public final IConfigCallback val$callback;

    public BBConfigV2Impl$1(BBConfigV2Impl configImpl, String folderKey, IConfigCallback callback) {
        this.configImpl = configImpl;
        this.val$folderKey = folderKey;
        this.val$callback = callback;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(BaseResponse<ServerData> response) {
        L.log("ConfigFactory", " get server data success ");

        // A top-level fetch forgets every loaded folder, so later folder requests go to the server
        // again. Otherwise the folder is recorded once, and before the body is checked, so even an
        // empty or failed reply counts as loaded and will not be fetched again unless isClear is
        // set.
        if (BBConfigV2Impl.isNullOrEmpty(val$folderKey))
            configImpl.loadedKeys.clear();
        else if (!configImpl.loadedKeys.contains(val$folderKey)) {
            configImpl.loadedKeys.add(val$folderKey);
        }
        //对data对空进行处理
        if (response.getData() == null) {
            // clearCache acts only when the folder key is empty, so a null body for a folder
            // request leaves existing configs alone but still reports an error.
            BBConfigV2Impl.clearCache(configImpl, val$folderKey);
            if (val$callback != null)
                val$callback.onError(response.getMsg());

            //请求结果回调
            if (configImpl.requestResultCallback != null) {
                RequestResultParam.build(val$folderKey, false);
                configImpl.requestResultCallback.onResult();
            }
            return;
        }

        Object object = response.getData().getConfigData();

        // Counts as empty a null payload, an empty string, the text "{}" or an empty parsed JSON
        // object, since Gson yields LinkedTreeMap for untyped objects.
        boolean isNoData = false;
        if (object == null) {
            isNoData = true;
        } else if (object instanceof String && (TextUtils.isEmpty(((String) object)) || ((String) object).equals("{}"))) {
            isNoData = true;
        } else if (object instanceof LinkedTreeMap && ((LinkedTreeMap) object).isEmpty()) {
            isNoData = true;
        }


        // Only an empty top-level reply wipes everything and fails. An empty folder reply falls
        // through with tempMap still null, so nothing is merged and the request still ends as a
        // success.
        if (isNoData) {
            //一级数据为空时,清除所有的缓存信息
            if (BBConfigV2Impl.isNullOrEmpty(val$folderKey)) {
                BBConfigV2Impl.clearCache(configImpl, val$folderKey);
                if (val$callback != null)
                    val$callback.onError(response.getMsg());

                //请求结果回调
                if (configImpl.requestResultCallback != null) {
                    RequestResultParam.build(val$folderKey, false);
                    configImpl.requestResultCallback.onResult();
                }
                return;
            }
        }

        ServerData serverData = response.getData();
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> tempMap = null;
        if (BBConfigV2Impl.isNullOrEmpty(val$folderKey)) {
            //------------------一级服务端数据-------------------
            String dataJson = GsonUtils.toJson(serverData.getConfigData());

            // Round-trips the untyped payload through JSON to get typed ServerCommonBean lists.
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> dataMap = GsonUtils.fromJson(dataJson, new BBConfigV2Impl$2().getType());

            IBBConfigImplStrategy.markStatReported(dataMap, serverData.getStatData());
            // This JSON carries the stat marks and is compared with the raw JSON that
            // saveConfigBean stored for the previous top-level reply, because the save below has
            // not run yet.
            String newDataJson = GsonUtils.toJson(dataMap);

            String cacheConfigJson = SpUtil.getInstance("global_config_V2").getString(configImpl.buildKey("app_config_bean_V2"), "");

            //检查一下数据是否与上次的一致，如果一致切服务器逻辑支持则直接使用上次的数据处理tempMap
            if (!TextUtils.isEmpty(cacheConfigJson) && cacheConfigJson.equals(newDataJson) && configImpl.getBasicPackageInfo().isConfigDataProcessSwitch()) {
                String processJson = SpUtil.getInstance("global_config_V2").getString(configImpl.buildKey("app_config_data_process_V2"), "");
                if (!TextUtils.isEmpty(processJson)) {
                    try {
                        tempMap = GsonUtils.fromJson(processJson, new BBConfigV2Impl$5().getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.log("GlobalConfig", " getConfigBean fail exception = " + e.getMessage());
                        SpUtil.getInstance("global_config_V2").clear(); // 缓存的json转化失败的话,清空缓存
                    }
                }
            }
            // Full rebuild: the raw map replaces the raw cache (clear=true), the processed cache
            // is refreshed when the switch is on, and the raw map becomes the live config.
            if (tempMap == null || tempMap.isEmpty()) {
                //保存服务端数据
                configImpl.saveConfigBean(dataMap, true);
                if (configImpl.getBasicPackageInfo().isConfigDataProcessSwitch())
                    //保存最终列表数据
                    configImpl.filterAndSaveConfigs(null, val$folderKey, dataMap, ConfigDataProcessV2.class);
                configImpl.applyConfigMap(dataMap);
            } else
                configImpl.applyConfigMap(tempMap);
        } else {
            //--------------------二级服务端数据------------------
            if (!isNoData) {
                //------------------二级服务端有数据------------
                String dataJson = GsonUtils.toJson(serverData.getConfigData());
                if (dataJson != null && !TextUtils.isEmpty(dataJson)) {
                    tempMap = GsonUtils.fromJson(dataJson, new BBConfigV2Impl$3().getType());
                    IBBConfigImplStrategy.markStatReported(tempMap, serverData.getStatData());
                    // clear=false merges this folder's keys into the cached raw map and keeps
                    // other folders' entries.
                    configImpl.saveConfigBean(tempMap, false);
                    if (configImpl.getBasicPackageInfo().isConfigDataProcessSwitch())
                        configImpl.filterAndSaveConfigs(null, val$folderKey, tempMap, ConfigDataProcessV2.class);
                }
            }

            //二级级服务新数据时，处理新数据
            if (tempMap != null && !tempMap.isEmpty()) {
                // Folder entries overwrite same-named keys in the live map without removing
                // others, which applyConfigMap would do, and then the whole map is parsed again.
                if (configImpl.configMap == null)
                    configImpl.configMap = new ConcurrentHashMap();
                configImpl.configMap.putAll(tempMap);
                configImpl.parseServerConfigs(configImpl.configMap);
            }
        }

        //数据变化回调
        if (val$callback != null) {
            // The caller gets the whole live map, not just this folder's part. It can be null if
            // nothing was ever loaded or cached.
            val$callback.onSuccess(configImpl.getDefaultConfigs());
            val$callback.onSuccessVerData(response.getData().getVerData());
        }

        //请求结果回调
        if (configImpl.requestResultCallback != null) {
            RequestResultParam.build(val$folderKey, true);
            configImpl.requestResultCallback.onResult();
        }
    }

    /**
     * On a request failure the cached config is applied, but loadCachedConfig acts only for the
     * top-level key. The error message then goes to the callback, followed by the result listener.
     */
    @Override
    public final void onError(Throwable e) {
        //请求出错时读取缓存
        configImpl.loadCachedConfig(val$folderKey);

        //数据变化回调
        if (val$callback != null)
            val$callback.onError(e.getMessage());

        //请求结果回调
        if (configImpl.requestResultCallback == null)
            return;
        RequestResultParam.build(val$folderKey, false);
        configImpl.requestResultCallback.onResult();
    }

    @Override
    public final void onComplete() {

    }
}
