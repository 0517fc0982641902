package unnamed;

/** Merged lambda of KidsNetCacheManager; see {@link HostLambda} for how its call reaches the owner. */
public class IndexedRunnable extends HostLambda {
    public IndexedRunnable(Object... args) {
        super(args);
    }
}
