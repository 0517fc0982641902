package unnamed;

/** Merged lambda of UserRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class UploadAppFileRunnable extends HostLambda {
    public UploadAppFileRunnable(Object... args) {
        super(args);
    }
}
