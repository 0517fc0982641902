package unnamed;

/** Merged lambda of PluginGooglePay; see {@link HostLambda} for how its call reaches the owner. */
public class ProductDetailsCallback extends HostLambda {
    public ProductDetailsCallback(Object... args) {
        super(args);
    }
}
