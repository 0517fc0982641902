package unnamed;

/** Merged lambda of BlessingRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class MicrophonePermissionRunnable extends HostLambda {
    public MicrophonePermissionRunnable(Object... args) {
        super(args);
    }
}
