package unnamed;

/** Merged lambda of DebounceAspect; see {@link HostLambda} for how its call reaches the owner. */
public class QueueRunnable extends HostLambda {
    public QueueRunnable(Object... args) {
        super(args);
    }
}
