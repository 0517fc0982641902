package unnamed;

/** Merged lambda of KidsThreadUtil; see {@link HostLambda} for how its call reaches the owner. */
public class TrackedRunnable extends HostLambda {
    public TrackedRunnable(Object... args) {
        super(args);
    }
}
