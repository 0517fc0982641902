package unnamed;

/** Merged lambda of PaintRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class FollowOpenTask extends HostLambda {
    public FollowOpenTask(Object... args) {
        super(args);
    }
}
