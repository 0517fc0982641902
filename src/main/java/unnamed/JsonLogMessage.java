package unnamed;

/** Merged lambda of CommonSDKUtil; see {@link HostLambda} for how its call reaches the owner. */
public class JsonLogMessage extends HostLambda {
    public JsonLogMessage(Object... args) {
        super(args);
    }
}
