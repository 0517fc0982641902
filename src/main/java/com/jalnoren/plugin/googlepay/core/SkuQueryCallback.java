/*
 * Holds a deferred SkuDetails query that BillingManager queues while disconnected and runs once
 * the connection setup reports.
 */
package com.jalnoren.plugin.googlepay.core;

import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

import billing.CallbackHelper;
import billing.ResultCallback;

/**
 * 连接成功后重新发起 Sku 详情查询，结果交给外部的 {@link SkuDetailsResponseListener}。
 */
public final class SkuQueryCallback implements ResultCallback {

    public final BillingManager                    manager;
    public final List<String>                      skus;
    public final SkuDetailsResponseListener        listener;

    public SkuQueryCallback(BillingManager manager, List<String> skus,
                            SkuDetailsResponseListener listener) {
        this.manager  = manager;
        this.skus     = skus;
        this.listener = listener;
    }

    @Override
    public void onComplete() {
        // Replays the query through runSkuQuery, which checks the connection again.
        BillingManager.runSkuQuery(manager, skus, listener);
    }

    @Override
    public void onError(String message) {
        // Setup failed; the message goes to CallbackHelper.dispatch.
        CallbackHelper.dispatch(this, message);
    }
}
