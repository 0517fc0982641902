package unnamed;

/** Merged lambda of ColoringGraftManager, GameActivity, GameRouter, MainActivity; see {@link HostLambda} for how its call reaches the owner. */
public class ThreadTask extends HostLambda {
    public ThreadTask(Object... args) {
        super(args);
    }
}
