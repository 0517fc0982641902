/*
 * Converts Play Billing library objects into the app's own beans. ProductDetails becomes a
 * GoogleProductBean with its subscription offers and pricing phases, and Purchase becomes a
 * GooglePurchaseBean, each field copied one to one. Both converters are static and hold no state.
 * Two log helpers write under the fixed tag GooglePay, so one logcat filter shows both levels.
 */
package com.jalnoren.plugin.googlepay.util;

import android.util.Log;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.jalnoren.world.business.base.module.googlepay.bean.GooglePricingPhasesBean;
import com.jalnoren.world.business.base.module.googlepay.bean.GoogleProductBean;
import com.jalnoren.world.business.base.module.googlepay.bean.GooglePurchaseBean;
import com.jalnoren.world.business.base.module.googlepay.bean.SydeTixOfferBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：工具类
 */
public class GooglePayUtil {

    /**
     * Returns null rather than an empty product when no offer with at least one pricing phase
     * remains, for example when getSubscriptionOfferDetails returns null, so callers must check
     * the result for null.
     */
    public static GoogleProductBean toProductBean(ProductDetails productDetails) {
        GoogleProductBean productBean = new GoogleProductBean();
        productBean.setId(productDetails.getProductId());
        productBean.setType(productDetails.getProductType());
        productBean.setName(productDetails.getName());
        productBean.setDescription(productDetails.getDescription());
        productBean.setTitle(productDetails.getTitle());

        List<SydeTixOfferBean> offerBeanList = new ArrayList<>();
        List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = productDetails.getSubscriptionOfferDetails();
        if (subscriptionOfferDetailsList != null) {
            for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : subscriptionOfferDetailsList) {
                SydeTixOfferBean offerBean = new SydeTixOfferBean();
                offerBean.setToken(subscriptionOfferDetails.getOfferToken());
                offerBean.setTagList(subscriptionOfferDetails.getOfferTags());
                List<GooglePricingPhasesBean> pricingPhasesList = new ArrayList<>();
                ProductDetails.PricingPhases pricingPhases = subscriptionOfferDetails.getPricingPhases();
                // Phases are added in the order getPricingPhaseList gives them, and the bean list
                // keeps that order.
                List<ProductDetails.PricingPhase> pricingPhaseList = pricingPhases.getPricingPhaseList();
                for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                    GooglePricingPhasesBean googlePricingPhasesBean = new GooglePricingPhasesBean();
                    googlePricingPhasesBean.setBillingCycleCount(pricingPhase.getBillingCycleCount());
                    googlePricingPhasesBean.setBillingPeriod(pricingPhase.getBillingPeriod());
                    googlePricingPhasesBean.setFormattedPrice(pricingPhase.getFormattedPrice());
                    // Micros are millionths of the currency unit, so 1990000 means 1.99 in
                    // priceCurrencyCode.
                    googlePricingPhasesBean.setPriceAmountMicros(pricingPhase.getPriceAmountMicros());
                    googlePricingPhasesBean.setPriceCurrencyCode(pricingPhase.getPriceCurrencyCode());
                    googlePricingPhasesBean.setRecurrenceMode(pricingPhase.getRecurrenceMode());
                    pricingPhasesList.add(googlePricingPhasesBean);
                }
                // An offer whose phase list is empty is dropped: given offer A with 2 phases and
                // offer B with 0 phases, the product keeps only A.
                if (!pricingPhasesList.isEmpty()) {
                    offerBean.setPricingPhasesList(pricingPhasesList);
                    offerBeanList.add(offerBean);
                }
            }
        }
        if (!offerBeanList.isEmpty()) {
            productBean.setOfferList(offerBeanList);
            return productBean;
        } else {
            return null;
        }
    }

    /**
     * Copies eleven Purchase values into the bean through the matching setters, with no checks or
     * conversion.
     */
    public static GooglePurchaseBean toPurchaseBean(Purchase purchase) {
        GooglePurchaseBean purchaseBean = new GooglePurchaseBean();
        purchaseBean.setOrderId(purchase.getOrderId());
        purchaseBean.setPackageName(purchase.getPackageName());
        purchaseBean.setQuantity(purchase.getQuantity());
        purchaseBean.setPurchaseState(purchase.getPurchaseState());
        purchaseBean.setPurchaseToken(purchase.getPurchaseToken());
        purchaseBean.setSignature(purchase.getSignature());
        purchaseBean.setPurchaseTime(purchase.getPurchaseTime());
        purchaseBean.setProducts(purchase.getProducts());
        purchaseBean.setAutoRenewing(purchase.isAutoRenewing());
        purchaseBean.setDeveloperPayload(purchase.getDeveloperPayload());
        purchaseBean.setOriginalJson(purchase.getOriginalJson());
        return purchaseBean;
    }

    /**
     * 打印日志
     *
     * @param message 日志消息
     */

    public static void logDebug(String message) {
        Log.d("GooglePay", message);
    }

    /**
     * Writes under the same tag as logDebug, at warning level.
     */
    public static void logWarning(String message) {
        Log.w("GooglePay", message);
    }

}
