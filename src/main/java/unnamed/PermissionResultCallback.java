package unnamed;

/** Merged lambda of WorkNotifyHelper; see {@link HostLambda} for how its call reaches the owner. */
public class PermissionResultCallback extends HostLambda {
    public PermissionResultCallback(Object... args) {
        super(args);
    }
}
