package unnamed;

/** Merged lambda of AiolosSingleThread; see {@link HostLambda} for how its call reaches the owner. */
public class DualMapTaskRunnable extends HostLambda {
    public DualMapTaskRunnable(Object... args) {
        super(args);
    }
}
