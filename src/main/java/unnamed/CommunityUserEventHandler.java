package unnamed;

/** Merged lambda of CommunityUsersViewModel; see {@link HostLambda} for how its call reaches the owner. */
public class CommunityUserEventHandler extends HostLambda {
    public CommunityUserEventHandler(Object... args) {
        super(args);
    }
}
