package unnamed;

/** Merged lambda of AiolosSingleThread, BaseGameService, BaseInit, BlessingRouteTable, BoxVideoView, ClassifyRecyclerView; see {@link HostLambda} for how its call reaches the owner. */
public class CenterTaskRunnable extends HostLambda {
    public CenterTaskRunnable(Object... args) {
        super(args);
    }
}
