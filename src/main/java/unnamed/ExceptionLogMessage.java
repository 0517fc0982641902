package unnamed;

/** Merged lambda of ZoneUtil; see {@link HostLambda} for how its call reaches the owner. */
public class ExceptionLogMessage extends HostLambda {
    public ExceptionLogMessage(Object... args) {
        super(args);
    }
}
