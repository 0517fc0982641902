package unnamed;

/** Held by its owner as a listener; see {@link HostLambda} for how its call reaches the owner. */
public class ExceptionCallback extends HostLambda {
    public ExceptionCallback(Object... args) {
        super(args);
    }
}
