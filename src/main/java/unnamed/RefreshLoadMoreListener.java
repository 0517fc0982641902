package unnamed;

/** Merged lambda of MyFollowFragment; see {@link HostLambda} for how its call reaches the owner. */
public class RefreshLoadMoreListener extends HostLambda {
    public RefreshLoadMoreListener(Object... args) {
        super(args);
    }
}
