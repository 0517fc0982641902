package unnamed;

/** Merged lambda of ThemeLoadingView; see {@link HostLambda} for how its call reaches the owner. */
public class ProgressListener extends HostLambda {
    public ProgressListener(Object... args) {
        super(args);
    }
}
