package unnamed;

/** Merged lambda of BasePaintGLSurfaceView; see {@link HostLambda} for how its call reaches the owner. */
public class SingleTapEvent extends HostLambda {
    public SingleTapEvent(Object... args) {
        super(args);
    }
}
