package unnamed;

/** Merged lambda of ExceptionManager; see {@link HostLambda} for how its call reaches the owner. */
public class ExceptionFilter extends HostLambda {
    public ExceptionFilter(Object... args) {
        super(args);
    }
}
