package unnamed;

/** Merged lambda of CommunityRankingViewHolder; see {@link HostLambda} for how its call reaches the owner. */
public class ButtonTouchListener extends HostLambda {
    public ButtonTouchListener(Object... args) {
        super(args);
    }
}
