package unnamed;

/** Merged lambda of MainRecentManager; see {@link HostLambda} for how its call reaches the owner. */
public class RecentTimeComparator extends HostLambda {
    public RecentTimeComparator(Object... args) {
        super(args);
    }
}
