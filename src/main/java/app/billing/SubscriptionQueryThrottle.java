package app.billing;

import com.jalnoren.plugin.googlepay.core.BillingManager;

import billing.PurchasesListener;

/**
 * Runs the subscription (current purchases) query for GooglePayManager: one at a time, and not
 * again within a minute of the last one unless the caller ignores the interval. PurchasesListener
 * marks the query finished when its answer comes.
 */
public final class SubscriptionQueryThrottle {

    private static final long INTERVAL_MS = 60_000L;
    private static final SubscriptionQueryThrottle instance = new SubscriptionQueryThrottle();

    private boolean querying;
    private long lastQueryTime;

    public static SubscriptionQueryThrottle getInstance() {
        return instance;
    }

    public void querySubscriptions(boolean ignoreTimeInterval) {
        synchronized (this) {
            long now = System.currentTimeMillis();
            if (querying || (!ignoreTimeInterval && now - lastQueryTime < INTERVAL_MS)) {
                return;
            }
            querying = true;
            lastQueryTime = now;
        }
        BillingManager.getInstance().queryPurchases(PurchasesListener.getInstance());
    }

    public synchronized void markQueryFinished() {
        querying = false;
    }
}
