package unnamed;

/** Merged lambda of CreationDeletePopup, DressUpCleanPopup, FollowUserPopup; see {@link HostLambda} for how its call reaches the owner. */
public class DeleteListenerAdapter extends HostLambda {
    public DeleteListenerAdapter(Object... args) {
        super(args);
    }
}
