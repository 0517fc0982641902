/*
 * Fallback query step over SkuDetails. When SkuDetails are already cached, it clears the manager's
 * queried flag so later queries can run, posts QuerySuccess and returns false. Otherwise it asks
 * BillingManager to query with the shared SkuDetailsListener and returns true.
 */
package com.jalnoren.plugin.googlepay.core.task.queryproduct;

import com.jalnoren.plugin.googlepay.core.BillingManager;
import com.jalnoren.plugin.googlepay.core.GoogleProductCache;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayProductEvent;

import java.util.List;

import billing.SkuDetailsListener;

class SubsQueryTask implements ProductQueryStep {

    @Override
    public boolean query(List<String> subsList) {
        if (!GoogleProductCache.getInstance().getSkuDetailsMap().isEmpty()) {
            ProductQueryManager.getInstance().setQueried(false);
            KidsRxBus.post(new GooglePayProductEvent(GooglePayProductEvent.Action.QuerySuccess));
            return false;
        }
        BillingManager.getInstance().querySkuDetails(subsList, SkuDetailsListener.getInstance());
        return true;
    }
}
