package unnamed;

/** Merged lambda of ColoringGraftManager; see {@link HostLambda} for how its call reaches the owner. */
public class CrashCallback extends HostLambda {
    public CrashCallback(Object... args) {
        super(args);
    }
}
