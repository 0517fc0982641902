/*
 * Static facade over a Google Play billing plugin that is looked up through the router on every
 * call. Each method forwards to the plugin. When none is registered, the facade substitutes safe
 * defaults: new empty collections for methods marked NonNull, null for methods marked Nullable,
 * false for boolean queries, and no action for commands. The usual flow is startConnect, then
 * startQueryProduct or startQueryPurchaseState, then the product, sku and purchase getters. This
 * order is left to the plugin and is not enforced here.
 */
package com.jalnoren.plugins.pao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.router.ARouterManager;

import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.bean.SydeTixOfferBean;
import com.jalnoren.interfaces.CallBack;
import com.jalnoren.plugins.interfaces.IGooglePay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GooglePayPao {

    /**
     * With no plugin, a new empty HashMap is returned on each call. The NonNull contract holds,
     * but changes to it are not shared anywhere.
     */
    @NonNull
    public static Map<String, GoogleProductBean> getAllProductMap() {
        IGooglePay plugin = getPlugin();
        return plugin != null ? plugin.getAllProductMap() : new HashMap<>();
    }

    @NonNull
    public static List<GooglePurchaseBean> getAllPurchaseList() {
        IGooglePay plugin = getPlugin();
        return plugin != null ? plugin.getAllPurchaseList() : new ArrayList<>();
    }

    @NonNull
    public static Map<String, GoogleSkuDetail> getAllSkuDetailMap() {
        IGooglePay plugin = getPlugin();
        return plugin != null ? plugin.getAllSkuDetailMap() : new HashMap<>();
    }

    /**
     * Null when no plugin is registered, and also whenever the plugin itself returns null.
     */
    @Nullable
    public static SydeTixOfferBean getMaxFirstOfferBean() {
        IGooglePay plugin = getPlugin();
        return plugin != null ? plugin.getMaxFirstOfferBean() : null;
    }

    @NonNull
    public static List<String> getProductIDList() {
        IGooglePay plugin = getPlugin();
        return plugin != null ? plugin.getProductIDList() : new ArrayList<>();
    }

    @NonNull
    public static List<GoogleProductBean> getProductList() {
        IGooglePay plugin = getPlugin();
        return plugin != null ? plugin.getProductList() : new ArrayList<>();
    }

    @Nullable
    public static GooglePurchaseBean getPurchase(boolean verifyTime) {
        IGooglePay plugin = getPlugin();
        return plugin != null ? plugin.getPurchase(verifyTime) : null;
    }

    @NonNull
    public static List<GooglePurchaseBean> getPurchaseList() {
        IGooglePay plugin = getPlugin();
        return plugin != null ? plugin.getPurchaseList() : new ArrayList<>();
    }

    @NonNull
    public static List<GoogleSkuDetail> getSkuDetailList() {
        IGooglePay plugin = getPlugin();
        return plugin != null ? plugin.getSkuDetailList() : new ArrayList<>();
    }

    /**
     * False both when the plugin reports no connection and when there is no plugin, so the two
     * cases look the same to callers.
     */
    public static boolean isConnect() {
        IGooglePay plugin = getPlugin();
        return plugin != null && plugin.isConnect();
    }

    public static boolean isOrderEffective() {
        IGooglePay plugin = getPlugin();
        return plugin != null && plugin.isOrderEffective();
    }

    public static boolean isPurchase() {
        IGooglePay plugin = getPlugin();
        return plugin != null && plugin.isPurchase();
    }

    /**
     * Forwards a fixed key to the plugin's isSupport check. The result is false when no plugin is
     * registered.
     */
    public static boolean isSupportProductDetail() {
        IGooglePay plugin = getPlugin();
        return plugin != null && plugin.isSupport("fff");
    }

    public static void startConnect() {
        IGooglePay plugin = getPlugin();
        if (plugin != null) {
            plugin.startConnect();
        }
    }

    /**
     * When no plugin is registered, the callback is never invoked, so callers waiting on it get no
     * success or failure signal.
     */
    public static void startPay(String productId, String activityId, boolean testPurchase, @Nullable CallBack<Boolean> callBack) {
        IGooglePay plugin = getPlugin();
        if (plugin != null) {
            plugin.startPay(productId, activityId, testPurchase, callBack);
        }
    }

    /**
     * Same as startPay, but without the test-purchase flag. A missing plugin means the callback
     * never fires.
     */
    public static void startPayAuto(String productId, String activityID, @Nullable CallBack<Boolean> callBack) {
        IGooglePay plugin = getPlugin();
        if (plugin != null) {
            plugin.startPayAuto(productId, activityID, callBack);
        }
    }

    public static void startQueryProduct() {
        IGooglePay plugin = getPlugin();
        if (plugin != null) {
            plugin.startQueryProduct();
        }
    }

    /**
     * isRestore is passed through unchanged. With no plugin, the query is skipped without notice.
     */
    public static void startQueryPurchaseState(boolean isRestore) {
        IGooglePay plugin = getPlugin();
        if (plugin != null) {
            plugin.startQueryPurchaseState(isRestore);
        }
    }

    public static void stopConnect() {
        IGooglePay plugin = getPlugin();
        if (plugin != null) {
            plugin.stopConnect();
        }
    }

    public static void toSydeTixManage() {
        IGooglePay plugin = getPlugin();
        if (plugin != null) {
            plugin.toSydeTixManage();
        }
    }

    /**
     * Prevents instantiation, since all access is through the static methods.
     */
    private GooglePayPao() {
    }

    /**
     * Not cached: each public call does its own router lookup.
     */
    private static IGooglePay getPlugin() {
        return (IGooglePay) ARouterManager.getInstance().getProvider("/Plugin_GooglePay/GooglePay");
    }
}
