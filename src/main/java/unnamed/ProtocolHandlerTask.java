package unnamed;

/** Merged lambda of GameActivity; see {@link HostLambda} for how its call reaches the owner. */
public class ProtocolHandlerTask extends HostLambda {
    public ProtocolHandlerTask(Object... args) {
        super(args);
    }
}
