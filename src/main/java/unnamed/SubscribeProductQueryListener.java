package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

/** Merged lambda of PaySubscribeTask; see {@link HostLambda} for how its call reaches the owner. */
public class SubscribeProductQueryListener extends HostLambda implements ProductDetailsResponseListener {
    public SubscribeProductQueryListener(Object... args) {
        super(args);
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
        call(result, details);
    }
}
