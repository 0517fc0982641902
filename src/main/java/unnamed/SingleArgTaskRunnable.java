package unnamed;

/** Merged lambda of AiolosSingleThread; see {@link HostLambda} for how its call reaches the owner. */
public class SingleArgTaskRunnable extends HostLambda {
    public SingleArgTaskRunnable(Object... args) {
        super(args);
    }
}
