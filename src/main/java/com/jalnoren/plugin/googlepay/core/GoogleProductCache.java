/*
 * Caches Google Play product data in two places: live ProductDetails and SkuDetails objects in
 * in-memory concurrent maps keyed by product id, and converted beans as lists and maps in
 * key-value storage. Saving SKU details replaces the in-memory SKU map and then saves an empty
 * product-details list. That empties the in-memory product details and the stored product list,
 * while the stored product map keeps its entries. Saving product details leaves the SKU side
 * alone. Product ids come from the remote package config, with two default SKUs when it yields
 * none.
 */
package com.jalnoren.plugin.googlepay.core;

import androidx.annotation.NonNull;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;
import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.VipPkgExtConfigBean;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGoogle;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import billing.convert.BillingConverter;

/**
 * @desc 谷歌商品缓存管理类
 */
public class GoogleProductCache {

    /**
     * Volatile to support the double-checked locking in getInstance.
     */
    private static volatile GoogleProductCache instance;
    /** 默认商品 ID */
    private static final String VIP_SKU = "subs_vip";
    /** 默认年度商品 ID */
    private static final String VIP_YEAR_SKU = "subs_vip_year";

    /** 缓存谷歌 ProductDetails 信息 */
    private final ConcurrentHashMap<String, ProductDetails> productDetailsMap = new ConcurrentHashMap<>();
    /** 缓存谷歌 SkuDetails 信息 */
    private final ConcurrentHashMap<String, SkuDetails> skuDetailsMap = new ConcurrentHashMap<>();

    private GoogleProductCache() {
    }

    public static GoogleProductCache getInstance() {
        if (instance == null) {
            synchronized (GoogleProductCache.class) {
                if (instance == null) {
                    instance = new GoogleProductCache();
                }
            }
        }
        return instance;
    }

    /**
     * 保存商品 SKU 信息（Legacy Billing）
     *
     * @param skuDetailsList 商品列表
     */
    public void saveSkuDetails(@NonNull List<SkuDetails> skuDetailsList) {
        // Memory is cleared, but the stored map is loaded and merged. For example, a stored map
        // {a, b} and new details [b, c] give a stored map {a, b-new, c}, a stored list [b-new, c]
        // and an in-memory map {b, c}.
        skuDetailsMap.clear();
        List<GoogleSkuDetail> list = new ArrayList<>();
        Map<String, GoogleSkuDetail> map = getSkuDetailMap();
        for (SkuDetails skuDetails : skuDetailsList) {
            skuDetailsMap.put(skuDetails.getSku(), skuDetails);

            GoogleSkuDetail sku = BillingConverter.toSkuDetail(skuDetails);
            list.add(sku);
            map.put(skuDetails.getSku(), sku);
        }

        KidsSpUtil.set(SpKeyGoogle.GooglePaySkuDetailList, list);
        KidsSpUtil.set(SpKeyGoogle.GooglePaySkuDetailMap, map);
        // 清空 productDetailsMap
        saveProductDetails(new ArrayList<>());
    }

    /** 获取商品 ID 列表 */
    @NonNull
    public List<String> getProductIdList() {
        List<String> list = new ArrayList<>();
        List<VipPkgExtConfigBean> packageList = ConfigInitHelper.getInstance().getVipPkgExtConfigBeanList();
        if (packageList != null && !packageList.isEmpty()) {
            for (VipPkgExtConfigBean configBean : packageList) {
                // Removes duplicate SKUs while keeping the config order.
                if (!list.contains(configBean.getPackageSku())) {
                    list.add(configBean.getPackageSku());
                }
            }
        }
        // The defaults are used only when the config is missing or empty, so callers always get at
        // least one id.
        if (list.isEmpty()) {
            list.add(VIP_SKU);
            list.add(VIP_YEAR_SKU);
        }
        return list;
    }

    /** 获取商品 Map （新版谷歌计费） */
    @NonNull
    public Map<String, GoogleProductBean> getProductMap() {
        // Gives an empty map instead of null when nothing is stored. saveProductDetails merges
        // into this result.
        Map<String, GoogleProductBean> map = KidsSpUtil.get(SpKeyGoogle.GooglePayProductMap, new TypeToken<Map<String, GoogleProductBean>>() {
        }.getType());
        if (null == map) {
            map = new HashMap<>();
        }
        return map;
    }

    /** 获取商品列表 （新版谷歌计费） */
    @NonNull
    public List<GoogleProductBean> getProductList() {
        List<GoogleProductBean> list = KidsSpUtil.get(SpKeyGoogle.GooglePayProductList, new TypeToken<List<GoogleProductBean>>() {
        }.getType());
        if (null == list) {
            list = new ArrayList<>();
        }
        return list;
    }

    /** 获取商品列表（Legacy Billing） */
    @NonNull
    public List<GoogleSkuDetail> getSkuDetailList() {
        List<GoogleSkuDetail> list = KidsSpUtil.get(SpKeyGoogle.GooglePaySkuDetailList, new TypeToken<List<GoogleSkuDetail>>() {
        }.getType());
        if (null == list) {
            list = new ArrayList<>();
        }
        return list;
    }

    /** 获取商品 Map（Legacy Billing） */
    @NonNull
    public Map<String, GoogleSkuDetail> getSkuDetailMap() {
        Map<String, GoogleSkuDetail> map = KidsSpUtil.get(SpKeyGoogle.GooglePaySkuDetailMap, new TypeToken<Map<String, GoogleSkuDetail>>() {
        }.getType());
        if (null == map) {
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * 保存商品 ProductDetails 信息
     *
     * @param productDetailsList 商品列表
     */
    public void saveProductDetails(@NonNull List<ProductDetails> productDetailsList) {
        // Same scheme as saveSkuDetails: the in-memory map is replaced, the stored list is
        // replaced, and the stored map is merged by product id.
        productDetailsMap.clear();
        List<GoogleProductBean> list = new ArrayList<>();
        Map<String, GoogleProductBean> map = getProductMap();
        for (ProductDetails productDetails : productDetailsList) {
            productDetailsMap.put(productDetails.getProductId(), productDetails);

            GoogleProductBean product = BillingConverter.toProductBean(productDetails);
            // Details that convert to null are still cached in memory, but they stay out of the
            // stored list and map.
            if (product != null) {
                list.add(product);
                map.put(product.getId(), product);
            }
        }
        KidsSpUtil.set(SpKeyGoogle.GooglePayProductList, list);
        KidsSpUtil.set(SpKeyGoogle.GooglePayProductMap, map);
    }

    /** 获取 ProductDetailsMap */
    @NonNull
    public ConcurrentHashMap<String, ProductDetails> getProductDetailsMap() {
        // Returns the live map itself, so callers see later saves and can change the cache
        // directly.
        return productDetailsMap;
    }

    /** 获取 SkuDetailsMap */
    @NonNull
    public ConcurrentHashMap<String, SkuDetails> getSkuDetailsMap() {
        return skuDetailsMap;
    }
}
