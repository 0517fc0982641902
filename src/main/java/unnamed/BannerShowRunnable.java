package unnamed;

/** Merged lambda of ActionRouteHandler, KidsToastUtil; see {@link HostLambda} for how its call reaches the owner. */
public class BannerShowRunnable extends HostLambda {
    public BannerShowRunnable(Object... args) {
        super(args);
    }
}
