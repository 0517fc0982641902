package unnamed;

/** Merged lambda of ThemeLoadingView; see {@link HostLambda} for how its call reaches the owner. */
public class LoadResultRunnable extends HostLambda {
    public LoadResultRunnable(Object... args) {
        super(args);
    }
}
