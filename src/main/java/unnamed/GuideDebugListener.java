package unnamed;

/** Merged lambda of BasePaintEditActivity; see {@link HostLambda} for how its call reaches the owner. */
public class GuideDebugListener extends HostLambda {
    public GuideDebugListener(Object... args) {
        super(args);
    }
}
