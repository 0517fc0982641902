package unnamed;

/** Merged lambda of ColoringGraftManager; see {@link HostLambda} for how its call reaches the owner. */
public class RxErrorConsumer extends HostLambda {
    public RxErrorConsumer(Object... args) {
        super(args);
    }
}
