package unnamed;

/** Merged lambda of AiolosSingleThread, BBAPMManager, BasePaintGLSurfaceView, ColorMainPresenter; see {@link HostLambda} for how its call reaches the owner. */
public class ListCommitCallback extends HostLambda {
    public ListCommitCallback(Object... args) {
        super(args);
    }
}
