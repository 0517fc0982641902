/*
 * Starts a purchase through the ProductDetails path by reading the cached ProductDetails for the
 * product id. When none is cached, it records a tracking point, logs, asks BillingManager to
 * launch the purchase with the SKU flag false and returns false. Otherwise it fills an empty offer
 * token from the cached product list and hands both to BillingManager.
 */
package com.jalnoren.plugin.googlepay.core.task.pay;

import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.bean.GoogleProductBean;
import com.jalnoren.bean.SydeTixOfferBean;
import com.jalnoren.plugin.googlepay.core.BillingManager;
import com.jalnoren.plugin.googlepay.core.GoogleProductCache;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

import java.util.List;

/**
 * 最新商品信息 支付
 */
class ProductDetailsPurchase implements PurchaseStep {
    @Override
    public boolean execute(String productId, String offerToken) {
        // 获取之前缓存的 productDetailsMap
        ProductDetails productDetails =
                (ProductDetails) GoogleProductCache.getInstance().getProductDetailsMap().get(productId);
        // 检查商品详情是否空（是否已经请求过商品）
        if (productDetails == null) {
            AioSubscribePoint.payTrackAdd("无商品详情");
            KidsLogUtil.e(KidsLogTag.Google_Billing, "未找到商品信息，请求商品信息");
            // 如果没有，则请求商品
            BillingManager.getInstance().launchPurchase(productId, false);
            return false;
        }

        // 未传入 offerToken 时，使用缓存商品的首个优惠 token
        if (TextUtils.isEmpty(offerToken)) {
            List<GoogleProductBean> googleProductBeans = GoogleProductCache.getInstance().getProductList();
            // The loop has no break, so if several beans share the id, the last one with a first
            // offer sets the token. If no bean matches, the token stays empty.
            for (GoogleProductBean bean : googleProductBeans) {
                if (TextUtils.equals(productId, bean.getId())) {
                    SydeTixOfferBean offerBean = bean.getFirstOfferBean();
                    if (offerBean != null) {
                        offerToken = offerBean.getToken();
                    }
                }
            }
        }
        return BillingManager.getInstance().launchOfferPurchase(productDetails, offerToken);
    }
}
