package unnamed;

/** Merged lambda of BasePaintGLSurfaceView; see {@link HostLambda} for how its call reaches the owner. */
public class CommandEvent extends HostLambda {
    public CommandEvent(Object... args) {
        super(args);
    }
}
