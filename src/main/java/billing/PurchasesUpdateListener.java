/*
 * Singleton handler for purchase-flow updates. On OK it forwards the purchases to GooglePayManager
 * with the flag true. On USER_CANCELED it posts a Fail result event marked for notification. Any
 * other code posts nothing from here. After that it reports a pay-result analytics point for the
 * first purchase only, success or failure, with any exception from that step caught and printed.
 */
package billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.jalnoren.analytics.point.subscribe.AioSubscribePoint;
import com.jalnoren.plugin.googlepay.core.GooglePayManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GooglePayPurchaseResultEvent;

import java.util.List;

public class PurchasesUpdateListener implements PurchasesUpdatedListener {

    private static volatile PurchasesUpdateListener instance;

    public static PurchasesUpdateListener getInstance() {
        if (instance == null) {
            synchronized (PurchasesUpdateListener.class) {
                if (instance == null) {
                    instance = new PurchasesUpdateListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
                                   @Nullable List<Purchase> purchases) {
        KidsLogUtil.d(KidsLogTag.Google_Billing, "[PurchaseUpdate]订阅更新:" + billingResult);
        boolean responseSuccess = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        boolean userCancel = billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED;
        if (responseSuccess) {
            // True marks this as a live purchase update, unlike the query path in
            // PurchasesListener, which passes false.
            GooglePayManager.getInstance().onPurchasesUpdated(billingResult, purchases, true);
        } else if (userCancel) {
            GooglePayPurchaseResultEvent eventBean = new GooglePayPurchaseResultEvent(GooglePayPurchaseResultEvent.Action.Fail);
            eventBean.setNotify(true);
            KidsRxBus.post(eventBean);
        }

        // Caught so an empty product list (get(0)) or an analytics failure cannot escape into the
        // billing callback.
        try {
            // Only the first purchase is reported; a null or empty list skips analytics entirely.
            Purchase purchase = (purchases == null || purchases.isEmpty()) ? null : purchases.get(0);
            if (purchase != null) {
                // Success needs both OK and PURCHASED, so an OK response whose purchase is still
                // pending is reported as a failure with reason "0_" plus the result text.
                if (responseSuccess && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    AioSubscribePoint.payResult(purchase.getProducts().get(0), true, "");
                } else {
                    int code = billingResult.getResponseCode();
                    AioSubscribePoint.payResult(purchase.getProducts().get(0), false, code + "_" + billingResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
