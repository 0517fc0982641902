package unnamed;

/** Merged lambda of DressGLSurfaceView, GuidePopup, PaintGuideHelper; see {@link HostLambda} for how its call reaches the owner. */
public class FocusDelayRunnable extends HostLambda {
    public FocusDelayRunnable(Object... args) {
        super(args);
    }
}
