package unnamed;

/** Merged lambda of ColorMainSettingFragment, GameRouter, PcAccountFragment; see {@link HostLambda} for how its call reaches the owner. */
public class VerifyCallback extends HostLambda implements com.jalnoren.service.coloring.api.verify.OnPaoVerifyResult {
    public VerifyCallback(Object... args) {
        super(args);
    }

    /** ColorMainSettingFragment's lambda keeps the page to open: it opens once the check is passed. */
    @Override public void onResult(boolean pass) {
        if (arg(0) instanceof kotlin.jvm.functions.Function0) {
            if (pass) ((kotlin.jvm.functions.Function0<?>) arg(0)).invoke();
            return;
        }
        call(pass);
    }
}
