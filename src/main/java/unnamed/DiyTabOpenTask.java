package unnamed;

/** Merged lambda of BaseCommunityViewHolder, PageDataObserver, PaintRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class DiyTabOpenTask extends HostLambda {
    public DiyTabOpenTask(Object... args) {
        super(args);
    }
}
