package unnamed;

/** Merged lambda of LiteMain; see {@link HostLambda} for how its call reaches the owner. */
public class ActivityPopupStep extends HostLambda {
    public ActivityPopupStep(Object... args) {
        super(args);
    }
}
