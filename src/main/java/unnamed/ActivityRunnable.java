package unnamed;

/** Merged lambda of ColorStickerEditActivity; see {@link HostLambda} for how its call reaches the owner. */
public class ActivityRunnable extends HostLambda {
    public ActivityRunnable(Object... args) {
        super(args);
    }
}
