package unnamed;

/** Merged lambda of MyFansFragment; see {@link HostLambda} for how its call reaches the owner. */
public class ListRefreshListener extends HostLambda {
    public ListRefreshListener(Object... args) {
        super(args);
    }
}
