package unnamed;

/** Merged lambda of GameActivity; see {@link HostLambda} for how its call reaches the owner. */
public class PixelCopyTask extends HostLambda {
    public PixelCopyTask(Object... args) {
        super(args);
    }
}
