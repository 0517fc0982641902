package unnamed;

/** Merged lambda of UnityLevelPlayUtil; see {@link HostLambda} for how its call reaches the owner. */
public class SharjahLogMessage extends HostLambda {
    public SharjahLogMessage(Object... args) {
        super(args);
    }
}
