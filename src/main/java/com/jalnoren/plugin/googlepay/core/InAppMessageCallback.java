package com.jalnoren.plugin.googlepay.core;

import billing.CallbackHelper;
import billing.ResultCallback;

/**
 * Shows the in-app messages once the billing client has connected (queued by showInAppMessages2).
 */
public final class InAppMessageCallback implements ResultCallback {

    public final BillingManager manager;

    public InAppMessageCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onComplete() {
        manager.showInAppMessages2();
    }

    @Override
    public void onError(String message) {
        CallbackHelper.dispatch(this, message);
    }
}
