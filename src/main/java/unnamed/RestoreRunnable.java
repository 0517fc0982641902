package unnamed;

/** Merged lambda of DiyTagView; see {@link HostLambda} for how its call reaches the owner. */
public class RestoreRunnable extends HostLambda {
    public RestoreRunnable(Object... args) {
        super(args);
    }
}
