/*
 * Receives purchase updates from the billing client. A successful update splits the purchases into
 * one-time and subscription groups and hands each non-empty group to PayManager for
 * acknowledgement. A failed update is mapped to a cancel, already-owned or general failure error
 * and reported to SdkManager.
 */
package com.jalnoren.plugin.googlepay.callback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.jalnoren.plugin.googlepay.core.PayManager;
import com.jalnoren.plugin.googlepay.core.sdk.SdkManager;
import com.jalnoren.plugin.googlepay.util.GooglePayHelper;
import com.jalnoren.world.business.base.module.googlepay.bean.ProductType;
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayPurchaseResultEvent;
import com.jalnoren.world.business.base.module.pay.bean.PayErrorType;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.jalnoren.world.component.util.base.log.KidsLogTag;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义购买更新监听
 */
public class CustomPurchaseUpdateListener implements PurchasesUpdatedListener {

    public static volatile CustomPurchaseUpdateListener instance;

    @Override
    public final void onPurchasesUpdated(@androidx.annotation.NonNull BillingResult billingResult, @androidx.annotation.Nullable List<Purchase> purchases) {
        KidsLogTag.Pay.d("[PurchaseUpdate]订阅更新:" + billingResult);
        // Only the response code decides the branch; the full result is just logged above.
        boolean isOk = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        boolean isCancel = billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED;
        if (isOk) {
            ArrayList<Purchase> inAppPurchaseList = new ArrayList<>();
            ArrayList<Purchase> subsPurchaseList = new ArrayList<>();
            // A null list on success is treated as no purchases, so nothing is acknowledged.
            if (purchases != null) {
                //分为两类，一次性商品和订阅商品
                for (Purchase purchase : purchases) {
                    List<String> inAppSkuList = GooglePayHelper.inAppSkuList;
                    // One matching product id is enough. A purchase with products ["a", "b"] where
                    // only "b" is in the in-app list counts as one-time, and every other purchase
                    // goes to subscriptions.
                    if (purchase.getProducts().stream().anyMatch(inAppSkuList::contains)) {
                        inAppPurchaseList.add(purchase);
                        continue;
                    }
                    subsPurchaseList.add(purchase);
                }
            }
            //处理一次性商品
            if (!inAppPurchaseList.isEmpty()) {
                // Each group is acknowledged in a single call tagged with its product type.
                PayManager.INSTANCE.acknowledgePurchases(inAppPurchaseList, ProductType.INAPP);
            }
            //处理订阅商品
            if (!subsPurchaseList.isEmpty()) {
                PayManager.INSTANCE.acknowledgePurchases(subsPurchaseList, ProductType.SUBS);
            }
        } else {
            if (isCancel) {
                //通知购买已取消
                KidsEventBus.post(new GooglePayPurchaseResultEvent(GooglePayPurchaseResultEvent.Action.Fail, null, null));

                SdkManager.INSTANCE.notifyError(PayErrorType.BILLING_CANCEL, null);
            } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                //通知支付失败
                SdkManager.INSTANCE.notifyError(PayErrorType.BILLING_FAIL, billingResult.toString());
            } else {
                //商品已经拥有
                SdkManager.INSTANCE.notifyError(PayErrorType.BILLING_OWNER, null);
            }
        }
    }
}
