package unnamed;

/** Merged lambda of RewardVideoProvider; see {@link HostLambda} for how its call reaches the owner. */
public class NativeRenderCallback extends HostLambda {
    public NativeRenderCallback(Object... args) {
        super(args);
    }
}
