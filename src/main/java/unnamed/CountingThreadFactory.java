package unnamed;

/** Merged lambda of CoroutineKt; see {@link HostLambda} for how its call reaches the owner. */
public class CountingThreadFactory extends HostLambda {
    public CountingThreadFactory(Object... args) {
        super(args);
    }
}
