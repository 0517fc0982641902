package unnamed;

/** Merged lambda of ThemeLoadingView; see {@link HostLambda} for how its call reaches the owner. */
public class FinishListener extends HostLambda {
    public FinishListener(Object... args) {
        super(args);
    }
}
