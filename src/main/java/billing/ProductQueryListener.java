/*
 * Singleton handler for product-detail query responses. It first clears the query manager's
 * queried flag so a new query can start. On OK it saves the returned details to the product cache
 * and posts QuerySuccess. On FEATURE_NOT_SUPPORTED with a retry action set, it runs that action
 * and posts nothing. Every other outcome is logged and posts QueryFail.
 */
package billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.jalnoren.plugin.googlepay.core.GoogleProductCache;
import com.jalnoren.plugin.googlepay.core.task.queryproduct.ProductQueryManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.world.business.base.module.googlepay.event.GooglePayProductEvent;

import com.android.billingclient.api.QueryProductDetailsResult;

import java.util.List;

public class ProductQueryListener implements ProductDetailsResponseListener {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ProductQueryListener instance;
    /**
     * Set by setRetryAction and kept for later responses until it is replaced; null disables the
     * fallback.
     */
    private Runnable retryAction;

    public static ProductQueryListener getInstance() {
        if (instance == null) {
            synchronized (ProductQueryListener.class) {
                if (instance == null) {
                    instance = new ProductQueryListener();
                }
            }
        }
        return instance;
    }

    private ProductQueryListener() {
    }

    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                         @NonNull QueryProductDetailsResult productDetailsResult) {
        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
        // Cleared before branching, so every outcome, the retry path included, releases the flag.
        ProductQueryManager.getInstance().setQueried(false);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            KidsLogUtil.d(KidsLogTag.Google_Billing, "商品查询成功");
            GoogleProductCache.getInstance().saveProductDetails(productDetailsList);
            KidsRxBus.post(new GooglePayProductEvent(GooglePayProductEvent.Action.QuerySuccess));
        } else {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                // Copied to a local so a concurrent setRetryAction(null) between the check and the
                // run cannot cause a null call.
                Runnable retryAction = this.retryAction;
                if (retryAction != null) {
                    retryAction.run();
                    // Returning here skips the QueryFail post, so subscribers learn the result
                    // only from whatever the retry produces.
                    return;
                }
            }

            KidsLogUtil.e(KidsLogTag.Google_Billing, "商品查询失败:" + billingResult);
            KidsRxBus.post(new GooglePayProductEvent(GooglePayProductEvent.Action.QueryFail));
        }
    }

    public void setRetryAction(Runnable action) {
        this.retryAction = action;
    }
}
