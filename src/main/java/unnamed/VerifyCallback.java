package unnamed;

/** Merged lambda of ColorMainSettingFragment, GameRouter, PcAccountFragment; see {@link HostLambda} for how its call reaches the owner. */
public class VerifyCallback extends HostLambda {
    public VerifyCallback(Object... args) {
        super(args);
    }
}
