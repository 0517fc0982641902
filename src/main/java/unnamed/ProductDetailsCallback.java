package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

/** Merged lambda of PluginGooglePay; see {@link HostLambda} for how its call reaches the owner. */
public class ProductDetailsCallback extends HostLambda implements ProductDetailsResponseListener {
    public ProductDetailsCallback(Object... args) {
        super(args);
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
        call(result, details);
    }
}
