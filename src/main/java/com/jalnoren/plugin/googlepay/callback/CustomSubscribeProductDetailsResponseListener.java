/*
 * Handles the result of a subscription product details query. On success it rebuilds the
 * ProductManager details cache and converts each product into a bean with GooglePayUtil. It
 * collects the beans in a list and in the shared id-keyed map, persists both and posts success
 * events on both the pay product and the subscribe product channels. On failure it logs and posts
 * the matching failure events on both channels, leaving caches and stored data untouched.
 */
package com.jalnoren.plugin.googlepay.callback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.jalnoren.plugin.googlepay.core.ProductManager;
import com.jalnoren.plugin.googlepay.util.GooglePayUtil;
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean;
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayProductEvent;
import com.jalnoren.world.business.base.module.subscribe.event.SubscribeProductEvent;
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGoogle;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 查询订阅类型的商品后的回调接口
 */
public class CustomSubscribeProductDetailsResponseListener implements ProductDetailsResponseListener {

    public static volatile CustomSubscribeProductDetailsResponseListener instance;

    @Override
    public final void onProductDetailsResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull QueryProductDetailsResult queryProductDetailsResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            KidsLogTag.Pay.d("商品查询成功");
            ProductManager productManager = ProductManager.getInstance();
            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
            //更新商品详情缓存
            ConcurrentHashMap payProductDetailsMap = productManager.payProductCache;
            // Cleared first so that products missing from this result drop out of the details
            // cache.
            payProductDetailsMap.clear();
            List<GoogleProductBean> payProductBeans = new ArrayList<>();
            Map<String, GoogleProductBean> payProductMap = ProductManager.getPayProductMap();
            for (ProductDetails productDetails : productDetailsList) {
                // Each returned product is cached here, even if it yields no bean below.
                payProductDetailsMap.put(productDetails.getProductId(), productDetails);
                GoogleProductBean productBean = GooglePayUtil.toProductBean(productDetails);
                // A null bean from the converter is skipped, which leaves that product out of the
                // list and the map.
                if (productBean != null) {
                    payProductBeans.add(productBean);

                    // The shared map is not cleared, so a bean replaces an older one with the same
                    // id while ids absent from this result remain.
                    payProductMap.put(productBean.getId(), productBean);
                }
            }
            //保存商品信息
            BusinessSpKeyGoogle.GooglePayProductList.set(payProductBeans);
            // Both the list and the map are persisted before either success event is posted.
            BusinessSpKeyGoogle.GooglePayProductMap.set(payProductMap);

            //商品查询成功事件
            KidsEventBus.post(new GooglePayProductEvent(GooglePayProductEvent.Action.QuerySuccess));
            //订阅商品查询成功事件
            KidsEventBus.post(new SubscribeProductEvent(SubscribeProductEvent.Action.QuerySuccess));
        } else {
            KidsLogTag.Pay.e("商品查询失败:" + billingResult);

            //商品查询失败事件
            KidsEventBus.post(new GooglePayProductEvent(GooglePayProductEvent.Action.QueryFail));
            //订阅商品查询失败事件
            KidsEventBus.post(new SubscribeProductEvent(SubscribeProductEvent.Action.QueryFail));
        }
    }
}
