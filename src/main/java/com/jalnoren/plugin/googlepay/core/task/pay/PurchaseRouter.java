/*
 * Chooses the PurchaseStep that runs a purchase: payByType picks one per call from the caller's
 * flag, while pay picks one from GooglePayPao support. Both return false without trying when the
 * product id is empty.
 */
package com.jalnoren.plugin.googlepay.core.task.pay;

import android.text.TextUtils;

import com.jalnoren.plugins.pao.GooglePayPao;

/**
 * 描述：根据商品详情类型选择支付方式
 */
public class PurchaseRouter {

    private PurchaseStep step;

    /**
     * 直接支付【按类型】
     */
    public boolean payByType(String productId, String offerToken, boolean suDetailsType) {
        if (TextUtils.isEmpty(productId)) return false;
        return (suDetailsType ? new SkuDetailsPurchase() : new ProductDetailsPurchase()).execute(productId, offerToken);
    }

    /**
     * 直接支付【按版本】
     */
    public boolean pay(String productId, String offerToken) {
        if (TextUtils.isEmpty(productId)) return false;
        // The step is chosen on the first pay call and kept for all later calls.
        if (null == step) {
            if (GooglePayPao.isSupportProductDetail()) {
                step = new ProductDetailsPurchase();
            } else {
                step = new SkuDetailsPurchase();
            }
        }
        return step.execute(productId, offerToken);
    }

}
