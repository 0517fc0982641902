package unnamed;

/** Merged lambda of DebounceAspect; see {@link HostLambda} for how its call reaches the owner. */
public class DebounceRunnable extends HostLambda {
    public DebounceRunnable(Object... args) {
        super(args);
    }
}
