/*
 * A ResultCallback that defers a product query: on completion it runs
 * BillingManager.runProductQuery with the client, product ids and listener given at construction,
 * and it passes errors to CallbackHelper.dispatch with itself as the source.
 */
package com.jalnoren.plugin.googlepay.core;

import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

import billing.CallbackHelper;
import billing.ResultCallback;

public final class QueryProductRunnable
        implements ResultCallback {

    public final BillingManager client;
    public final List productIds;
    public final ProductDetailsResponseListener listener;

    public QueryProductRunnable(BillingManager client, List list, ProductDetailsResponseListener listener) {
        this.client = client;
        this.productIds = list;
        this.listener = listener;
    }

    @Override
    public final void onComplete() {
        BillingManager.runProductQuery(client, productIds, listener);
    }

    @Override
    public void onError(String msg) {
        CallbackHelper.dispatch(this, msg);
    }
}
