package unnamed;

/** Merged lambda of PayManager; see {@link HostLambda} for how its call reaches the owner. */
public class ConnectionCallback extends HostLambda {
    public ConnectionCallback(Object... args) {
        super(args);
    }
}
