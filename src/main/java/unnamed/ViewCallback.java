package unnamed;

/** Merged lambda of PageDataObserver; see {@link HostLambda} for how its call reaches the owner. */
public class ViewCallback extends HostLambda {
    public ViewCallback(Object... args) {
        super(args);
    }
}
