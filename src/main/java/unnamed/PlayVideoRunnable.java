package unnamed;

/** Merged lambda of BlessingRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class PlayVideoRunnable extends HostLambda {
    public PlayVideoRunnable(Object... args) {
        super(args);
    }
}
