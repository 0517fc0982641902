package unnamed;

/** Merged lambda of MessagePagePopup; see {@link HostLambda} for how its call reaches the owner. */
public class RefreshListener extends HostLambda {
    public RefreshListener(Object... args) {
        super(args);
    }
}
