package unnamed;

/** Merged lambda of BasePaintGLSurfaceView; see {@link HostLambda} for how its call reaches the owner. */
public class ScaleEvent extends HostLambda {
    public ScaleEvent(Object... args) {
        super(args);
    }
}
