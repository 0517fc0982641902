package unnamed;

/** Merged lambda of ColorPersonalActivityLoadMoreCollector; see {@link HostLambda} for how its call reaches the owner. */
public class LoadMoreDelayRunnable extends HostLambda {
    public LoadMoreDelayRunnable(Object... args) {
        super(args);
    }
}
