/*
 * First product query step. If ProductDetails are already cached, it clears the manager's queried
 * flag, posts QuerySuccess and returns false. Otherwise it registers the stored callback as the
 * listener's retry action, starts a ProductDetails query and returns true. ProductQueryManager
 * supplies the callback, which switches it to the SkuDetails query.
 */
package com.jalnoren.plugin.googlepay.core.task.queryproduct;

import com.jalnoren.plugin.googlepay.core.BillingManager;
import com.jalnoren.plugin.googlepay.core.GoogleProductCache;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayProductEvent;

import java.util.List;

import billing.ProductQueryListener;

class InAppQueryTask implements ProductQueryStep {
    private Runnable callback;

    public InAppQueryTask(Runnable runnable) {
        this.callback = runnable;
    }

    @Override
    public boolean query(List<String> subsList) {
        if (!GoogleProductCache.getInstance().getProductDetailsMap().isEmpty()) {
            ProductQueryManager.getInstance().setQueried(false);
            KidsRxBus.post(new GooglePayProductEvent(GooglePayProductEvent.Action.QuerySuccess));
            return false;
        }
        ProductQueryListener.getInstance().setRetryAction(callback);
        BillingManager.getInstance().queryProductDetails(subsList, ProductQueryListener.getInstance());
        return true;
    }
}
