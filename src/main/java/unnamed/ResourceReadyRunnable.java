package unnamed;

/** Merged lambda of KidsImageCacheUtil, KidsImageLoader; see {@link HostLambda} for how its call reaches the owner. */
public class ResourceReadyRunnable extends HostLambda {
    public ResourceReadyRunnable(Object... args) {
        super(args);
    }
}
