package unnamed;

/** Merged lambda of MainVipMenu; see {@link HostLambda} for how its call reaches the owner. */
public class VipLoadRunnable extends HostLambda {
    public VipLoadRunnable(Object... args) {
        super(args);
    }
}
