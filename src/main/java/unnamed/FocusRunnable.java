package unnamed;

/** Merged lambda of ColorPersonalActivityCreationListCollector, GuideBackgroundView; see {@link HostLambda} for how its call reaches the owner. */
public class FocusRunnable extends HostLambda {
    public FocusRunnable(Object... args) {
        super(args);
    }
}
