package unnamed;

/** Merged lambda of ColorMainSettingFragment, GameRouter, PcAccountFragment; see {@link HostLambda} for how its call reaches the owner. */
public class VerifyCallback extends HostLambda implements com.jalnoren.service.coloring.api.verify.OnPaoVerifyResult {
    public VerifyCallback(Object... args) {
        super(args);
    }

    @Override public void onResult(boolean pass) { call(pass); }
}
