/*
 * Exposes Google Play billing to the rest of the app as the routed IGooglePay service, mostly by
 * forwarding calls to three singletons: GooglePayManager for payment and purchase state,
 * BillingManager for the connection, and GoogleProductCache for product data kept in key-value
 * storage. The purchase lists are read straight from that storage. The largest first-purchase
 * discount is computed here from the cached product list. The lifecycle calls init,
 * permissionAgreeInit and release are handed to ProviderHooks.
 */
package com.jalnoren.plugin.googlepay;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.bean.GoogleSkuDetail;
import com.jalnoren.bean.SydeTixOfferBean;
import com.jalnoren.interfaces.CallBack;
import com.jalnoren.plugin.googlepay.core.BillingManager;
import com.jalnoren.plugin.googlepay.core.GoogleProductCache;
import com.jalnoren.plugin.googlepay.core.GooglePayManager;
import com.jalnoren.plugins.interfaces.IGooglePay;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.CollectionUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGoogle;
import com.jalnoren.utils.thread.KidsThreadUtil;
import com.google.gson.reflect.TypeToken;

import app.routing.ProviderHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @desc Google支付插件
 */
@Route(path = "/Plugin_GooglePay/GooglePay")
public class GooglePayPlugin implements IGooglePay {
    @Override
    public List<GooglePurchaseBean> getAllPurchaseList() {
        // Starts from the stored history list, or an empty list when none is stored, and appends
        // the current purchase list after it. Nothing is de-duplicated, so an order stored in both
        // lists appears twice.
        List<GooglePurchaseBean> list = KidsSpUtil.get(SpKeyGoogle.GooglePayPurchaseHistoryList, new TypeToken<List<GooglePurchaseBean>>() {
        }.getType());
        if (null == list) {
            list = new ArrayList<>();
        }
        List<GooglePurchaseBean> purchaseList = KidsSpUtil.get(SpKeyGoogle.GooglePayPurchaseList, new TypeToken<List<GooglePurchaseBean>>() {
        }.getType());
        if (null != purchaseList && !purchaseList.isEmpty()) {
            list.addAll(purchaseList);
        }
        return list;
    }

    @Nullable
    @Override
    public SydeTixOfferBean getMaxFirstOfferBean() {
        List<GoogleProductBean> productBeans = getProductList();
        if (CollectionUtil.isEmpty(productBeans)) {
            return null;
        }
        // Only a strictly larger percent replaces the current pick. Offers at 0 or below never
        // win, so null is returned when no offer is positive, and on a tie the first one seen
        // stays. For example, percents 0.2, 0.5, 0.5 pick the first 0.5 offer.
        float percent = 0f;
        SydeTixOfferBean firstOfferBean = null;
        for (GoogleProductBean productBean : productBeans) {
            List<SydeTixOfferBean> offerBeans = productBean.getOfferList();
            for (SydeTixOfferBean offerBean : offerBeans) {
                float countPercent = offerBean.countFirstOfferPercent();
                if (countPercent > percent) {
                    percent = countPercent;
                    firstOfferBean = offerBean;
                    KidsLogUtil.d(KidsLogTag.Google_Billing, "首购优惠最大百分比：" + productBean.getTitle() + "=" + percent);
                }
            }
        }
        return firstOfferBean;
    }

    @Override
    public List<GooglePurchaseBean> getPurchaseList() {
        // Returns only the current purchases, without history. It gives an empty list instead of
        // null when nothing is stored.
        List<GooglePurchaseBean> purchaseList = KidsSpUtil.get(SpKeyGoogle.GooglePayPurchaseList, new TypeToken<List<GooglePurchaseBean>>() {
        }.getType());
        if (null == purchaseList) {
            purchaseList = new ArrayList<>();
        }
        return purchaseList;
    }

    @Override
    public void onHomePageShow(boolean isShow) {
        // Does nothing while the page is hidden or on a device that UIUtil reports as low-end, so
        // neither in-app messages nor the product query run there.
        if (!isShow || UIUtil.isLowDevice()) {
            return;
        }
        BillingManager.getInstance().showInAppMessages2();

        if (!AccountPao.isVip()) {
            // Only non-VIP accounts schedule a delayed product query on the main thread. Each
            // visible call schedules one more, and nothing here cancels an earlier one.
            KidsThreadUtil.executeMainDelay(GooglePayPlugin::queryProductDelayed, 10000L);
        }
    }

    @Override
    public void startConnect() {
        // Called for its side effect. The first getInstance builds the manager, whose constructor
        // registers the purchase listener and connection callback on BillingManager, so they are
        // in place before connect runs and the first successful connection is handled.
        GooglePayManager.getInstance();
        BillingManager.getInstance().connect(false);
    }


    /**
     * Kept static so it can be passed as a method reference to the delayed executor.
     */
    private static void queryProductDelayed() {
        GooglePayManager.getInstance().queryProducts();
    }

    @Override
    public Map<String, GoogleProductBean> getAllProductMap() {
        return GoogleProductCache.getInstance().getProductMap();
    }

    @Override
    public Map<String, GoogleSkuDetail> getAllSkuDetailMap() {
        return GoogleProductCache.getInstance().getSkuDetailMap();
    }

    @Override
    public List<String> getProductIDList() {
        return GoogleProductCache.getInstance().getProductIdList();
    }

    @Override
    public List<GoogleProductBean> getProductList() {
        return GoogleProductCache.getInstance().getProductList();
    }

    @Override
    public GooglePurchaseBean getPurchase(boolean checkOrderBind) {
        return GooglePayManager.getInstance().getPurchase(checkOrderBind);
    }

    @Override
    public List<GoogleSkuDetail> getSkuDetailList() {
        return GoogleProductCache.getInstance().getSkuDetailList();
    }

    @Override
    public void init(Context context) {
        ProviderHooks.initProvider(this, context);
    }

    @Override
    public boolean isConnect() {
        return BillingManager.getInstance().isConnected();
    }

    @Override
    public boolean isOrderEffective() {
        return GooglePayManager.getInstance().isOrderEffective();
    }

    @Override
    public boolean isPurchase() {
        return GooglePayManager.getInstance().isPurchase();
    }

    @Override
    public boolean isSupport(String feature) {
        return BillingManager.getInstance().isFeatureSupported2(feature);
    }

    @Override
    public void permissionAgreeInit() {
        ProviderHooks.permissionAgree(this);
    }

    @Override
    public void release() {
        ProviderHooks.releaseProvider(this);
    }

    @Override
    public void startPay(String productId, String basePlanId, boolean isSubs,
                         @Nullable CallBack<Boolean> callBack) {
        // The isSubs flag is passed on as the manager's isUpgrade argument, which is also stored
        // in GooglePayInfo before the purchase flow starts.
        GooglePayManager.getInstance().startPay(productId, basePlanId, isSubs, callBack);
    }

    @Override
    public void startPayAuto(String productId, String basePlanId,
                             @Nullable CallBack<Boolean> callBack) {
        GooglePayManager.getInstance().startPayAuto(productId, basePlanId, callBack);
    }

    @Override
    public void startQueryProduct() {
        GooglePayManager.getInstance().queryProducts();
    }

    @Override
    public void startQueryPurchaseState(boolean ignoreTimeInterval) {
        // Whether the query really runs is decided by SubscriptionQueryThrottle, unless
        // ignoreTimeInterval asks it to skip the interval check.
        GooglePayManager.getInstance().updateQueryState(ignoreTimeInterval);
    }

    @Override
    public void stopConnect() {
        // Calls only cancelReconnect on BillingManager.
        BillingManager.getInstance().cancelReconnect();
    }

    @Override
    public void toSydeTixManage() {
        // A null sku makes the manager open the general subscriptions page rather than one for a
        // single product.
        GooglePayManager.getInstance().openSubscriptionManage(null);
    }
}
