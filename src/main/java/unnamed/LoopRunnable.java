package unnamed;

/** Merged lambda of KidsThreadUtil; see {@link HostLambda} for how its call reaches the owner. */
public class LoopRunnable extends HostLambda {
    public LoopRunnable(Object... args) {
        super(args);
    }
}
