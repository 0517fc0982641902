package unnamed;

/** Merged lambda of SdkClient; see {@link HostLambda} for how its call reaches the owner. */
public class ConnectAction extends HostLambda {
    public ConnectAction(Object... args) {
        super(args);
    }
}
