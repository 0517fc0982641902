/*
 * Singleton handler for owned-purchase query responses. It first marks the subscription query
 * throttle as finished, then logs the outcome and each purchase's raw JSON. Finally it hands the
 * result and list to GooglePayManager with the flag false, whatever the response code. The
 * throttle is released before the manager runs, so a query started from that handling is not
 * blocked by this one.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.jalnoren.plugin.googlepay.core.GooglePayManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;

import java.util.List;

import app.billing.SubscriptionQueryThrottle;

public class PurchasesListener implements PurchasesResponseListener {

    private static volatile PurchasesListener instance;

    public static PurchasesListener getInstance() {
        if (instance == null) {
            synchronized (PurchasesListener.class) {
                if (instance == null) {
                    instance = new PurchasesListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                         @NonNull List<Purchase> purchasesList) {
        // Runs before anything else, so the throttle is released even when the query failed.
        SubscriptionQueryThrottle.getInstance().markQueryFinished();
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "查询订阅成功");
        } else {
            KidsLogUtil.e(KidsLogTag.Google_Billing, "查询订阅失败:" + billingResult);
        }
        for (Purchase purchase : purchasesList) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "订单票据：" + purchase.getOriginalJson());
        }
        // Forwarded on failure too. The false flag sets this path apart from the live
        // purchase-flow update, which passes true.
        GooglePayManager.getInstance().onPurchasesUpdated(billingResult, purchasesList, false);
    }
}
