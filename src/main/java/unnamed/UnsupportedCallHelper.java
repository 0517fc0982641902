package unnamed;

/** Merged lambda of CommunityAdsViewHolder, ConfigConverter; see {@link HostLambda} for how its call reaches the owner. */
public class UnsupportedCallHelper extends HostLambda {
    public UnsupportedCallHelper(Object... args) {
        super(args);
    }
}
