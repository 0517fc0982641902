package unnamed;

/** Merged lambda of BannerLogic; see {@link HostLambda} for how its call reaches the owner. */
public class BannerRefreshRunnable extends HostLambda {
    public BannerRefreshRunnable(Object... args) {
        super(args);
    }
}
