package unnamed;

/** Merged lambda of ModelDressUpActivity, NativeAdLoadLoadManager, NativeMediationManager; see {@link HostLambda} for how its call reaches the owner. */
public class AdEventHandler extends HostLambda {
    public AdEventHandler(Object... args) {
        super(args);
    }
}
