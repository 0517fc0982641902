package unnamed;

/** Merged lambda of ExceptionManager; see {@link HostLambda} for how its call reaches the owner. */
public class CatchHandler extends HostLambda {
    public CatchHandler(Object... args) {
        super(args);
    }
}
