package unnamed;

/** Merged lambda of BlessingRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class BeginRecordRunnable extends HostLambda {
    public BeginRecordRunnable(Object... args) {
        super(args);
    }
}
