package unnamed;

/** Merged lambda of ExceptionManager; see {@link HostLambda} for how its call reaches the owner. */
public class ManagerExceptionCatcher extends HostLambda {
    public ManagerExceptionCatcher(Object... args) {
        super(args);
    }
}
