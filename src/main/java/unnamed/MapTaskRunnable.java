package unnamed;

/** Merged lambda of AiolosSingleThread; see {@link HostLambda} for how its call reaches the owner. */
public class MapTaskRunnable extends HostLambda {
    public MapTaskRunnable(Object... args) {
        super(args);
    }
}
