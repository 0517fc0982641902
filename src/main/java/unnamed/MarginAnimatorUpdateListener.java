package unnamed;

/** Merged lambda of CapMenuContainerLinearLayout; see {@link HostLambda} for how its call reaches the owner. */
public class MarginAnimatorUpdateListener extends HostLambda {
    public MarginAnimatorUpdateListener(Object... args) {
        super(args);
    }
}
