package unnamed;

/** Merged lambda of RemoveAdPopup; see {@link HostLambda} for how its call reaches the owner. */
public class ProductUpdateHandler extends HostLambda {
    public ProductUpdateHandler(Object... args) {
        super(args);
    }
}
