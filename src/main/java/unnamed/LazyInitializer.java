package unnamed;

/** Merged lambda of KidsLowSpaceCleanUtil; see {@link HostLambda} for how its call reaches the owner. */
public class LazyInitializer extends HostLambda {
    public LazyInitializer(Object... args) {
        super(args);
    }
}
