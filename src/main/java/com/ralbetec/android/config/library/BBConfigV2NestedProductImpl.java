/*
 * Fetches nested-product config tables from the AppConfig/GetConfigPageData endpoint and keeps
 * them per product ID, both in productCache and in one SpUtil file per product. That file holds a
 * raw table and, when the processing switch is on, a processed table. requestNestedProductConfig
 * decides whether a call is needed, then hands the reply to BBConfigV2NestedProductImpl$1, which
 * writes through saveConfigBean, mergeIntoCache and clearProductCache. getConfigMapByName reads
 * the cache and falls back to loadConfigBean, which reloads from the file. loadedKeys records
 * which tags have already been fetched for each product and is shared with the observer.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.ConfigDataProcessNestedProduct;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.config.library.mvp.model.AppConfigModel;
import com.ralbetec.android.config.library.network.convert.ConfigConverterFactory;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.IBBNetwork;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ClickSoundPlayer;
import unnamed.HashCombiner;
import unnamed.PopupKeys;

/**
 @Desc：BBConfigV2 具备多产品能力 实现
 ConfigV2版本
 */

public class BBConfigV2NestedProductImpl extends IBBConfigImplStrategy<ConfigDataProcessNestedProduct, Map<String, CopyOnWriteArrayList<ServerCommonBean>>> {
    //新配置结构
    private static final String CONFIG_SP_NAME_V2 = "global_config_V2_";
    /**
     * Holds the raw table as received, after stat marks are applied.
     */
    private static final String CONFIG_SP_KEY_V2 = "app_config_bean_V2";
    //数据处理后的配置
    private static final String CONFIG_SP_KEY_DATA_PROCESS_V2 = "app_config_data_process_V2";
    public static final int defaultIndex = 0;
    //Map<productID,Map<tag,CopyOnWriteArrayList<ServerCommonBean>>>
    public ConcurrentHashMap<String, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>> productCache;
    //Map<productID,List<tag>>
    public ConcurrentHashMap<String, List<String>> loadedKeys;

    /**
     * Package-private, so only this package creates instances; both maps start empty and are
     * filled per product as requests and loads happen.
     */
    BBConfigV2NestedProductImpl() {
        productCache = new ConcurrentHashMap<>();
        loadedKeys = new ConcurrentHashMap<>();
    }

    @Override
    public final void initBasicPackage(int cityCode, String provinceName, boolean isTestUser, boolean neglectSwitch) {

    }

    /**
     * Returns the same processing class that the observer passes to remove.
     */
    @Override
    public final ConfigDataProcess createDataProcess() {
        return new ConfigDataProcessNestedProduct();
    }

    @Override
    public final void initPackageInfo(int cityCode, String provinceName, boolean isTesting, boolean neglectSwitch, boolean configDataProcessSwitch) {
    }

    /**
     * Returns the cached map for a product and loads the untagged stored table on a miss. It
     * returns null when neither the cache nor the file holds one. The returned map is the live
     * cache instance, which mergeIntoCache refills in place.
     */
    @Override
    public final Map getConfigMapByName(String productID) {
        Map<String, CopyOnWriteArrayList<ServerCommonBean>> configMap = productCache.get(productID);
        if (configMap == null) {
           loadConfigBean(productID,null);
            configMap = productCache.get(productID);
        }
        return configMap;
    }


    /**
     * A string made only of spaces counts as non-empty here.
     */
    public static Boolean isNullOrEmpty(String value) {
        return value == null || TextUtils.isEmpty(value);
    }

    /**
     * Only untagged loads do anything; a non-empty tag returns without reading storage.
     */
    public final void loadConfigBean(String productID, String tag) {
        try {
            if (isNullOrEmpty(tag)) {
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> newConfigBean = null;
                // Reads the processed table when the processing switch is on and the raw one
                // otherwise, so this matches what the observer saved under the same switch.
                String newJsonMap = SpUtil.getInstance(getSpFileName(productID)).getString(getBasicPackageInfo().isConfigDataProcessSwitch() ? CONFIG_SP_KEY_DATA_PROCESS_V2 : CONFIG_SP_KEY_V2, "");
                if (newJsonMap != null && !TextUtils.isEmpty(newJsonMap)) {
                    newConfigBean = GsonUtils.fromJson(newJsonMap, new BBConfigV2NestedProductImpl$4().getType());
                    mergeIntoCache(newConfigBean, productID);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.getString("GlobalConfig", HashCombiner.appendMessage(e, new StringBuilder(" getConfigBean fail exception = ")));
            // Any failure, such as corrupt stored JSON, clears the product's whole file, so the
            // next load finds nothing instead of failing again.
            SpUtil.getInstance(getSpFileName(productID)).clear();
        }

    }

    /**
     * Replaces the product's inner map contents with newConfigBean. A null input, or a map equal
     * to the current one, leaves the cache unchanged and only logs.
     */
    public final void mergeIntoCache(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> newConfigBean, String productID) {
        ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configBeanMap = productCache.get(productID);
        if (newConfigBean != null && (configBeanMap == null || !configBeanMap.equals(newConfigBean))) {
            if (configBeanMap == null) {
                configBeanMap = new ConcurrentHashMap<>();
            }
            //防止刚赋值完又被置空
            configBeanMap.clear();
            // Refilling the same instance keeps maps already returned by getConfigMapByName
            // current.
            configBeanMap.putAll(newConfigBean);
            productCache.put(productID, configBeanMap);
        } else {
            L.log("数据测试", "信息一致不做处理");
        }
    }

    /**
     * 数据处理
     *
     * @param productID
     * @param tag
     * @param instance
     * @param <T>
     * @param <K>
     */
    @Override
    public final <T, K> void handleConfigResult(String productID, String tag, ConcurrentHashMap<String, T> instance) {
        // Stores processed results under the processed key: untagged calls overwrite it and tagged
        // calls merge into it, so stored {a,b} plus {b'} becomes {a,b'}. Only storage changes;
        // productCache is not touched.
        Map<String, T> configBeanMap = null;
        if (isNullOrEmpty(tag)) {//没有tag则进行整体替换
            SpUtil.getInstance(getSpFileName(productID)).putString(CONFIG_SP_KEY_DATA_PROCESS_V2, GsonUtils.toJson(instance));
        } else {
            String json = SpUtil.getInstance(getSpFileName(productID)).getString(CONFIG_SP_KEY_DATA_PROCESS_V2, "");
            configBeanMap = GsonUtils.fromJson(json, new BBConfigV2NestedProductImpl$6().getType());

            // A null parse result starts a fresh map, so the merge still writes the new entries.
            if (configBeanMap == null) {
                configBeanMap = new ConcurrentHashMap<>();
            }
            configBeanMap.putAll(instance);
            SpUtil.getInstance(getSpFileName(productID)).putString(CONFIG_SP_KEY_DATA_PROCESS_V2, GsonUtils.toJson(configBeanMap));
        }
    }

    /**
     * 清除缓存
     *
     * @param impl
     * @param productID
     * @param tag
     */
    public static void clearProductCache(BBConfigV2NestedProductImpl impl, String productID, String tag) {
        ConcurrentHashMap<String, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>> tempCache = impl.productCache;
        // Only untagged calls clear anything; a tagged call leaves both cache and storage alone.
        if (isNullOrEmpty(tag)) {
            if (tempCache.get(productID) != null) {
                // The inner map is emptied before removal, so callers still holding it from
                // getConfigMapByName see it empty.
                tempCache.get(productID).clear();
            }
            tempCache.remove(productID);
            // Clearing the file drops both the raw and the processed keys.
            SpUtil.getInstance(getSpFileName(productID)).clear();
        }

    }

    /**
     * 请求配置表
     *
     * @param param
     * @param tag
     * @param jsonType
     * @param forceRefresh
     * @param callback
     */
    @Override
    public final void requestNestedProductConfig(NestedProductParam param, String tag, String jsonType, boolean forceRefresh, final IConfigCallback callback) {
        ConcurrentHashMap<String, List<String>> tempLoadedKeys = loadedKeys;
        // Without basic package info no request is made and the callback is never called.
        if (getBasicPackageInfo() != null) {
            // The observer reads this list when the reply arrives, so it must exist before
            // subscribing.
            if (tempLoadedKeys.get(param.getProductID()) == null) {
                tempLoadedKeys.put(param.getProductID(), new ArrayList<String>());
            }
            // This cache shortcut applies only to non-forced tagged requests whose tag an earlier
            // reply recorded. Untagged requests always go to the network, and the shortcut never
            // calls onSuccessVerData.
            if (!forceRefresh && !isNullOrEmpty(tag) && tempLoadedKeys.get(param.getProductID()).contains(tag)) {
                if (callback != null) {
                    callback.onSuccess(getConfigMapByName(param.getProductID()));
                }
                return;
            }

            // A network supplied in the param takes precedence over the shared BBNetwork instance,
            // and the config converter factory is added on every call.
            IBBNetwork network = param.getNetwork() == null ? BBNetwork.getInstance() : param.getNetwork();
            network.addConverterFactory(ConfigConverterFactory.create());
            AppConfigModel.AppConfigModelService apiService = network.create(AppConfigModel.AppConfigModelService.class);
            // A null jsonType or tag is sent as an empty string, and the param's engine package
            // info is sent as JSON.
            Observable<BaseResponse<ServerData>> observable = apiService.createDataProcess(PopupKeys.buildUrl(getBasicPackageInfo().getBaseUrl(), "AppConfig/GetConfigPageData"),
                    jsonType == null ? "" : jsonType,
                    tag == null ? "" : tag,
                    GsonUtils.toJson(param.createEnginePackageInfo()));

            // Subscribing and observing on Schedulers.io() means the observer, and so the
            // callback, run off the main thread.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new BBConfigV2NestedProductImpl$1(this, param, tag, callback));

        }

    }

    /**
     * 写入配置表到SP
     *
     * @param productID
     * @param commonMap
     * @param clear     是否整体替换
     */
    public static void saveConfigBean(String productID, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> commonMap, boolean clear) {
        // Reads, merges and writes back the raw table. clear=true makes commonMap the whole table,
        // while clear=false overlays it: stored {a,b} with {b'} gives {b'} or {a,b'} respectively.
        Map<String, CopyOnWriteArrayList<ServerCommonBean>> configBeanMap = GsonUtils.fromJson(SpUtil.getInstance(getSpFileName(productID)).getString(CONFIG_SP_KEY_V2, ""), new BBConfigV2NestedProductImpl$7().getType());
        if (configBeanMap == null) {
            configBeanMap = new ConcurrentHashMap<>();
        }
        if (clear) {
            configBeanMap.clear();
        }
        configBeanMap.putAll(commonMap);
        SpUtil.getInstance(getSpFileName(productID)).putString(CONFIG_SP_KEY_V2, GsonUtils.toJson(configBeanMap));
    }


    public static String getSpFileName(String productID) {
        // Every SpUtil access in this class goes through this name, so each product ID has its own
        // file holding both keys.
        return ClickSoundPlayer.concat(CONFIG_SP_NAME_V2, productID);
    }
}
