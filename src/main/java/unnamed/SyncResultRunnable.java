package unnamed;

/** Merged lambda of SyncOrderWaringDialog; see {@link HostLambda} for how its call reaches the owner. */
public class SyncResultRunnable extends HostLambda {
    public SyncResultRunnable(Object... args) {
        super(args);
    }
}
