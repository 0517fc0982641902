package unnamed;

/** Merged lambda of MainFloatBackView, WorldDataManager; see {@link HostLambda} for how its call reaches the owner. */
public class VisibilityRunnable extends HostLambda {
    public VisibilityRunnable(Object... args) {
        super(args);
    }
}
