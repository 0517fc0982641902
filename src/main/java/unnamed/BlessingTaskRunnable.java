package unnamed;

/** Merged lambda of BlessingRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class BlessingTaskRunnable extends HostLambda {
    public BlessingTaskRunnable(Object... args) {
        super(args);
    }
}
