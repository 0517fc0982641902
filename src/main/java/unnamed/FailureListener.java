package unnamed;

/** Merged lambda of ThemeLoadingView; see {@link HostLambda} for how its call reaches the owner. */
public class FailureListener extends HostLambda {
    public FailureListener(Object... args) {
        super(args);
    }
}
