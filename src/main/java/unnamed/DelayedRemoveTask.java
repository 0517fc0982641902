package unnamed;

/** Merged lambda of BaseActivity, InterstitialLoadingActivity, KidsImageTarget, LaunchVideoView, MainLogoView, MainVipMenu; see {@link HostLambda} for how its call reaches the owner. */
public class DelayedRemoveTask extends HostLambda {
    public DelayedRemoveTask(Object... args) {
        super(args);
    }
}
