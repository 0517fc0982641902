package unnamed;

/** Merged lambda of InterstitialBridgeActivity; see {@link HostLambda} for how its call reaches the owner. */
public class BridgeTask extends HostLambda {
    public BridgeTask(Object... args) {
        super(args);
    }
}
