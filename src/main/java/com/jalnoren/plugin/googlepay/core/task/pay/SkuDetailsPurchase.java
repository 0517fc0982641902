/*
 * Starts a purchase through the SkuDetails path by reading the cached SkuDetails for the product
 * id and launching the SKU purchase from it. When nothing is cached, it records a tracking point,
 * logs, asks BillingManager to launch with the SKU flag true and returns false.
 */
package com.jalnoren.plugin.googlepay.core.task.pay;

import com.android.billingclient.api.SkuDetails;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.plugin.googlepay.core.BillingManager;
import com.jalnoren.plugin.googlepay.core.GoogleProductCache;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

class SkuDetailsPurchase implements PurchaseStep {
    @Override
    public boolean execute(String productId, String offerToken) {
        // 获取之前缓存的 skuDetailsMap
        SkuDetails skuDetails =
                (SkuDetails) GoogleProductCache.getInstance().getSkuDetailsMap().get(productId);
        // 检查商品详情是否空（是否已经请求过商品）
        if (skuDetails == null) {
            AioSubscribePoint.payTrackAdd("无商品详情");
            KidsLogUtil.e(KidsLogTag.Google_Billing, "未找到商品信息，请求商品信息");
            // 如果没有，则请求商品
            BillingManager.getInstance().launchPurchase(productId, true);
            return false;
        }
        return BillingManager.getInstance().launchSkuPurchase(skuDetails);
    }
}
