/*
 * Handles the result of a one-time product details query. On success it rebuilds the
 * ProductManager details cache from the returned list and turns each product that has a one-time
 * purchase offer into a bean. It stores the beans in a list and in the shared id-keyed map,
 * persists both and posts a success event. On failure it only logs and posts a failure event,
 * leaving caches and stored data untouched.
 */
package com.jalnoren.plugin.googlepay.callback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.jalnoren.plugin.googlepay.core.ProductManager;
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleInAppProductBean;
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayInAppProductEvent;
import com.jalnoren.world.business.base.util.sp.BusinessSpKeyGoogle;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 查询一次性商品后的回调接口
 */
public class CustomInAppProductDetailsResponseListener implements ProductDetailsResponseListener {

    public static volatile CustomInAppProductDetailsResponseListener instance;

    @Override
    public final void onProductDetailsResponse(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.NonNull QueryProductDetailsResult queryProductDetailsResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            KidsLogTag.Pay.d("一次性商品查询成功");
            ProductManager productManager = ProductManager.getInstance();
            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
            //更新商品详情缓存
            ConcurrentHashMap inAppProductDetailsMap = productManager.inAppProductCache;
            // Clearing first means that products missing from this result drop out of the details
            // cache.
            inAppProductDetailsMap.clear();
            List<GoogleInAppProductBean> inAppProductBeans = new ArrayList<>();
            Map<String, GoogleInAppProductBean> inAppProductMap = ProductManager.getInAppProductMap();
            for (ProductDetails productDetails : productDetailsList) {
                // Every returned product enters the details cache, even one without a one-time
                // offer.
                inAppProductDetailsMap.put(productDetails.getProductId(), productDetails);
                //没有一次性购买报价的商品不保存
                GoogleInAppProductBean productBean = null;
                ProductDetails.OneTimePurchaseOfferDetails offerDetails = productDetails.getOneTimePurchaseOfferDetails();
                // A product without a one-time offer yields no bean and is left out of the list
                // and the map.
                if (offerDetails != null) {
                    productBean = new GoogleInAppProductBean();
                    productBean.setId(productDetails.getProductId());
                    productBean.setType(productDetails.getProductType());
                    productBean.setTitle(productDetails.getTitle());
                    productBean.setName(productDetails.getName());
                    productBean.setDescription(productDetails.getDescription());
                    productBean.setFormattedPrice(offerDetails.getFormattedPrice());
                    // The price is in micros, one millionth of the currency unit, so 1.99 becomes
                    // 1990000.
                    productBean.setPriceAmountMicros(offerDetails.getPriceAmountMicros());
                    productBean.setPriceCurrencyCode(offerDetails.getPriceCurrencyCode());
                }
                if (productBean != null) {
                    inAppProductBeans.add(productBean);

                    // The shared map is not cleared, so a bean replaces any older one with the
                    // same id while earlier ids stay.
                    inAppProductMap.put(productBean.getId(), productBean);
                }
            }
            //保存商品信息
            BusinessSpKeyGoogle.GoogleInAppProductList.set(inAppProductBeans);
            // Both the list and the map are persisted before the success event is posted.
            BusinessSpKeyGoogle.GoogleInAppProductMap.set(inAppProductMap);

            //一次性商品查询成功事件
            KidsEventBus.post(new GooglePayInAppProductEvent(GooglePayInAppProductEvent.Action.QuerySuccess));
        } else {
            KidsLogTag.Pay.e("一次性商品查询失败:" + billingResult);

            //一次性商品查询失败事件
            KidsEventBus.post(new GooglePayInAppProductEvent(GooglePayInAppProductEvent.Action.QueryFail));
        }
    }
}
