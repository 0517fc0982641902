package unnamed;

/** Merged lambda of MyFansFragment, OnlineSoundManager, PaintActivityHelper; see {@link HostLambda} for how its call reaches the owner. */
public class ActivityPopupRunnable extends HostLambda {
    public ActivityPopupRunnable(Object... args) {
        super(args);
    }
}
