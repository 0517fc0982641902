/*
 * A ResultCallback that shows in-app messages on the given BillingManager once its step completes,
 * and passes errors to CallbackHelper.dispatch with itself as the source.
 */
package com.jalnoren.plugin.googlepay.core;

import billing.CallbackHelper;
import billing.ResultCallback;

public final class BillingConnectCallback
        implements ResultCallback {

    public final BillingManager client;

    public BillingConnectCallback(BillingManager client) {
        this.client = client;
    }

    @Override
    public final void onComplete() {
        client.showInAppMessages2();
    }

    @Override
    public void onError(String msg) {
        CallbackHelper.dispatch(this, msg);
    }
}
