package unnamed;

/** Merged lambda of BlessingRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class SelectImageRunnable extends HostLambda {
    public SelectImageRunnable(Object... args) {
        super(args);
    }
}
