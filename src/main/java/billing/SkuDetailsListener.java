/*
 * Singleton handler for legacy SKU-detail query responses, a counterpart to ProductQueryListener.
 * It clears the same queried flag, saves SkuDetails to the same product cache and posts the same
 * QuerySuccess or QueryFail events. Unlike that listener, it has no retry fallback, so every
 * non-success outcome posts QueryFail. Subscribers therefore see one event type whichever query
 * API produced the result.
 */
package billing;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.jalnoren.plugin.googlepay.core.GoogleProductCache;
import com.jalnoren.plugin.googlepay.core.task.queryproduct.ProductQueryManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayProductEvent;

import java.util.List;

public class SkuDetailsListener implements SkuDetailsResponseListener {

    private static volatile SkuDetailsListener instance;

    public static SkuDetailsListener getInstance() {
        if (instance == null) {
            synchronized (SkuDetailsListener.class) {
                if (instance == null) {
                    instance = new SkuDetailsListener();
                }
            }
        }
        return instance;
    }

    private SkuDetailsListener() {
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult,
                                     @Nullable List<SkuDetails> skuDetailsList) {
        // Cleared before branching so both outcomes release the flag.
        ProductQueryManager.getInstance().setQueried(false);
        // An OK response with a null list counts as a failure, so the cache never receives null.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "【旧版Play】商品查询成功");
            GoogleProductCache.getInstance().saveSkuDetails(skuDetailsList);
            KidsRxBus.post(new GooglePayProductEvent(GooglePayProductEvent.Action.QuerySuccess));
        } else {
            KidsLogUtil.e(KidsLogTag.Google_Billing, "【旧版Play】商品查询失败" + billingResult);
            KidsRxBus.post(new GooglePayProductEvent(GooglePayProductEvent.Action.QueryFail));
        }
    }
}
