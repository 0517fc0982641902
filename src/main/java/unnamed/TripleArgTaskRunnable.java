package unnamed;

/** Merged lambda of AiolosSingleThread; see {@link HostLambda} for how its call reaches the owner. */
public class TripleArgTaskRunnable extends HostLambda {
    public TripleArgTaskRunnable(Object... args) {
        super(args);
    }
}
