package unnamed;

/** Merged lambda of MainVipMenu; see {@link HostLambda} for how its call reaches the owner. */
public class VipEventHandler extends HostLambda {
    public VipEventHandler(Object... args) {
        super(args);
    }
}
