package unnamed;

/** Merged lambda of ColorMainSettingFragment, CommunityRankingViewHolder, CommunityViewHolder, GameActivity, PluginCrash; see {@link HostLambda} for how its call reaches the owner. */
public class CancelListenerFactory extends HostLambda {
    public CancelListenerFactory(Object... args) {
        super(args);
    }
}
