package unnamed;

/** Merged lambda of PaySubscribeTask; see {@link HostLambda} for how its call reaches the owner. */
public class SubscribeProductQueryListener extends HostLambda {
    public SubscribeProductQueryListener(Object... args) {
        super(args);
    }
}
