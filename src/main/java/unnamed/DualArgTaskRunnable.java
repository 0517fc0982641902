package unnamed;

/** Merged lambda of AiolosSingleThread; see {@link HostLambda} for how its call reaches the owner. */
public class DualArgTaskRunnable extends HostLambda {
    public DualArgTaskRunnable(Object... args) {
        super(args);
    }
}
