/*
 * Handles the server reply to one nested-product config request by updating the owning
 * BBConfigV2NestedProductImpl's tag list, its in-memory productCache and the product's SpUtil
 * file, then reporting through the callback. An empty tag means a full table. It is compared with
 * the stored raw JSON, and then either replaces the product's cache and storage or reuses the
 * stored processed table. A non-empty tag merges only the returned keys into storage and cache.
 * Missing or empty data wipes the product for untagged requests, and a network failure falls back
 * to the stored table.
 */
package com.ralbetec.android.config.library;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.android.config.library.adapter.IBBConfigImplStrategy;
import com.ralbetec.android.config.library.bean.ConfigDataProcessNestedProduct;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.ServerData;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.IConfigCallback;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.HashCombiner;

/**
 * Holds the request's arguments so the reply can be tied to its product and tag;
 * requestNestedProductConfig creates one instance per request.
 */
class BBConfigV2NestedProductImpl$1 implements Observer<BaseResponse<ServerData>> {
    public final BBConfigV2NestedProductImpl impl;
    public final NestedProductParam param;
    public final String tag;
    public final IConfigCallback callback;

    public BBConfigV2NestedProductImpl$1(BBConfigV2NestedProductImpl impl, NestedProductParam param, String tag, IConfigCallback callback) {
        this.impl = impl;
        this.param = param;
        this.tag = tag;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable s) {
    }

    @Override
    public void onNext(BaseResponse<ServerData> response) {
        L.getString("ConfigFactory", " get server data success ");
        // requestNestedProductConfig puts this list in place before subscribing, so it is expected
        // to exist here.
        List<String> keys = this.impl.loadedKeys.get(this.param.getProductID());
        // An untagged reply is a full table, so the recorded tags are forgotten and later tagged
        // requests go to the server again. A tagged reply records its tag once, so repeat
        // non-forced requests for that tag are served from cache.
        if (BBConfigV2NestedProductImpl.isNullOrEmpty(this.tag)) {
            keys.clear();
        } else if (!keys.contains(this.tag)) {
            keys.add(this.tag);
        }
        // With no data at all, an untagged request has its product cache and file wiped
        // (clearProductCache ignores tagged calls), and the server message is reported as an
        // error.
        if (response.getData() == null) {
            BBConfigV2NestedProductImpl.clearProductCache(this.impl, this.param.getProductID(), this.tag);
            if (this.callback != null) {
                this.callback.onError(response.getMsg());
                return;
            }
            return;
        }
        boolean isNeedClear = false;
        // The check below treats null, an empty string, the string "{}" and an empty LinkedTreeMap
        // (the map Gson builds for an untyped JSON object) as no config.
        Object configData = response.getData().getConfigData();
        //实验值为null或者为空串
        if (!(configData == null || (configData instanceof String && (TextUtils.isEmpty((String) configData) || ((String) configData).equals("{}")))
                || (configData instanceof LinkedTreeMap && ((LinkedTreeMap) configData).isEmpty()))) {
            // Non-empty config falls through to the write branches below.
            isNeedClear = false;
        } else if (BBConfigV2NestedProductImpl.isNullOrEmpty(this.tag)) {
            // Empty and untagged: the product's cache and file are dropped and failure is
            // reported.
            BBConfigV2NestedProductImpl.clearProductCache(this.impl, this.param.getProductID(), this.tag);
            if (this.callback != null) {
                this.callback.onError(response.getMsg());
                return;
            }
            return;
        } else {
            // Empty but tagged: nothing is written, because isNeedClear only makes the code skip
            // the tagged write and go straight to the success callback.
            isNeedClear = true;
        }
        String productID = this.param.getProductID();
        ServerData serverData = response.getData();
        if (BBConfigV2NestedProductImpl.isNullOrEmpty(this.tag)) {
            String json = GsonUtils.toJson(serverData.getConfigData());
            // The JSON round trip turns Gson's untyped maps into typed ServerCommonBean lists.
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> mapCommon = GsonUtils.fromJson(json, new BBConfigV2NestedProductImpl$2().getType());
            // Stat marks are applied before re-serializing, so the comparison below includes them.
            IBBConfigImplStrategy.markStatReported(mapCommon, serverData.getStatData());
            String mapJson = GsonUtils.toJson(mapCommon);
            //先不立即进行同步 判断数据是否发生改变如果不变则同步上一次处理过的表
            //取以前的数据
            String oldJson = SpUtil.getInstance(BBConfigV2NestedProductImpl.getSpFileName(productID)).getString("app_config_bean_V2", "");
            // This stays null unless the raw table is unchanged, the processing switch is on and a
            // stored processed table parses.
            ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> oldMap = null;
            // Same means the stored raw JSON equals the fresh JSON exactly; an empty stored value
            // never counts as the same.
            boolean isSame = !TextUtils.isEmpty(oldJson) && oldJson.equals(mapJson);
            //如果开关开了，且数据一样，则取缓存中最后处理的数据
            if (isSame && this.impl.getBasicPackageInfo().isConfigDataProcessSwitch()) {
                String oldProcessJson = SpUtil.getInstance(BBConfigV2NestedProductImpl.getSpFileName(productID)).getString("app_config_data_process_V2", "");
                if (!TextUtils.isEmpty(oldProcessJson)) {
                    try {
                        oldMap = GsonUtils.fromJson(oldProcessJson, new BBConfigV2NestedProductImpl$5().getType());
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.getString("GlobalConfig", HashCombiner.appendMessage(e, new StringBuilder(" getConfigBean fail exception = ")));
                        // A corrupt processed table wipes the whole product file, so oldMap stays
                        // null and the full save below runs.
                        SpUtil.getInstance(BBConfigV2NestedProductImpl.getSpFileName(productID)).clear();
                    }
                }
            }
            if (oldMap == null || oldMap.isEmpty()) {
                // clear=true makes this reply the whole stored table, dropping keys left by
                // earlier tagged merges.
                BBConfigV2NestedProductImpl.saveConfigBean(productID, mapCommon, true);
                if (this.impl.getBasicPackageInfo().isConfigDataProcessSwitch()) {
                    // This runs only with the switch on; loadConfigBean reads the same switch to
                    // pick which stored key to load.
                    this.impl.remove(productID, this.tag, mapCommon, ConfigDataProcessNestedProduct.class);
                }
                // mergeIntoCache replaces the product's whole inner map, so cache {a,b} with new
                // {b} leaves only {b}.
                this.impl.mergeIntoCache(mapCommon, productID);
            } else {
                // When the data is unchanged, the cache is fed from the processed table and
                // nothing is re-saved.
                this.impl.mergeIntoCache(oldMap, productID);
            }
        } else if (!isNeedClear) {//按tag写入 具体版本替换的方式
            String json2 = GsonUtils.toJson(serverData.getConfigData());
            if (json2 != null && !TextUtils.isEmpty(json2)) {
                ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> mapCommon2 = GsonUtils.fromJson(json2, new BBConfigV2NestedProductImpl$3().getType());
                IBBConfigImplStrategy.markStatReported(mapCommon2, serverData.getStatData());
                // clear=false overlays the returned keys on the stored table and keeps all other
                // keys.
                BBConfigV2NestedProductImpl.saveConfigBean(productID, mapCommon2, false);
                if (this.impl.getBasicPackageInfo().isConfigDataProcessSwitch()) {
                    this.impl.remove(productID, this.tag, mapCommon2, ConfigDataProcessNestedProduct.class);
                }
                //直接合并到缓存
                ConcurrentHashMap<String, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>>> tempCache = this.impl.productCache;
                // Unlike mergeIntoCache, this adds keys into the existing inner map instead of
                // replacing it, and creates one if the product has no cache yet.
                if (mapCommon2 != null && !mapCommon2.isEmpty()) {
                    ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> proMap = tempCache.get(productID);
                    if (proMap == null) {
                        proMap = new ConcurrentHashMap<>();
                    }
                    proMap.putAll(mapCommon2);
                    tempCache.put(productID, proMap);
                }
            }
        }
        if (this.callback != null) {
            // Success reports the product's full map, not just the tagged part; getConfigMapByName
            // reloads from storage on a cache miss and may return null.
            this.callback.onSuccess(this.impl.getConfigMapByName(this.param.getProductID()));
            this.callback.onSuccessVerData(response.getData().getVerData());
        }
    }

    @Override
    public void onError(Throwable t) {
        String productID = this.param.getProductID();
        int index = BBConfigV2NestedProductImpl.defaultIndex;
        // Falls back to the stored table. loadConfigBean does nothing for a tagged request, so a
        // tagged failure leaves the cache as it is.
        this.impl.loadConfigBean(productID, this.tag);
        if (this.callback != null) {
            this.callback.onError(t.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
