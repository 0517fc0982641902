package unnamed;

/** Merged lambda of BasePaintGLSurfaceView; see {@link HostLambda} for how its call reaches the owner. */
public class ScrollEvent extends HostLambda {
    public ScrollEvent(Object... args) {
        super(args);
    }
}
