/*
 * Reads four stored product collections through BusinessSpKeyGoogle keys: subscription and in-app
 * products, each as a list and as a String-keyed map. Each read passes a TypeToken subclass so the
 * reader gets the full generic type. Every static getter turns a null read into a new empty
 * ArrayList or HashMap, so callers never get null. The singleton and its two maps are not used by
 * these getters.
 */
package com.jalnoren.plugin.googlepay.core;

import com.jalnoren.world.business.base.module.googlepay.bean.GoogleInAppProductBean;
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean;
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGoogle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述：商品管理类,负责缓存SubProductList和InAppProductList
 */
public class ProductManager {
    public final ConcurrentHashMap inAppProductCache = new ConcurrentHashMap<>();
    public final ConcurrentHashMap payProductCache = new ConcurrentHashMap<>();

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * object.
     */
    public volatile static ProductManager instance;

    public static ProductManager getInstance() {
        if (instance == null) {
            synchronized (ProductManager.class) {
                // The second check under the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {
                    instance = new ProductManager();
                }
            }
        }
        return instance;
    }

    //订阅商品列表
    public static List<GoogleProductBean> getPayProductList() {
        List<GoogleProductBean> productBeans = BusinessSpKeyGoogle.GooglePayProductList.get(new ProductManager$1().getType());
        // The fallback is a new list, so adding to it stores nothing.
        return productBeans != null ? productBeans : new ArrayList<>();

    }

    //订阅商品Map
    public static Map<String, GoogleProductBean> getPayProductMap() {
        Map<String, GoogleProductBean> productMap = BusinessSpKeyGoogle.GooglePayProductMap.get(new ProductManager$2().getType());
        return productMap != null ? productMap : new HashMap<>();
    }

    //内购商品列表
    public static List<GoogleInAppProductBean> getInAppProductList() {
        List<GoogleInAppProductBean> productBeans = BusinessSpKeyGoogle.GoogleInAppProductList.get(new ProductManager$3().getType());
        return productBeans != null ? productBeans : new ArrayList<>();
    }

    //内购商品Map
    public static Map<String, GoogleInAppProductBean> getInAppProductMap() {
        Map<String, GoogleInAppProductBean> productMap = BusinessSpKeyGoogle.GoogleInAppProductMap.get(new ProductManager$4().getType());
        return productMap != null ? productMap : new HashMap<>();
    }
}
