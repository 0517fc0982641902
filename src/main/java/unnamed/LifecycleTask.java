package unnamed;

/** Merged lambda of GameActivity; see {@link HostLambda} for how its call reaches the owner. */
public class LifecycleTask extends HostLambda {
    public LifecycleTask(Object... args) {
        super(args);
    }
}
