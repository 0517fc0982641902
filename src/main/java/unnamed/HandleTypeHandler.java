package unnamed;

/** Merged lambda of ExceptionManager; see {@link HostLambda} for how its call reaches the owner. */
public class HandleTypeHandler extends HostLambda {
    public HandleTypeHandler(Object... args) {
        super(args);
    }
}
