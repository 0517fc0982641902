package unnamed;

/** Merged lambda of ShowingAdInfoManager; see {@link HostLambda} for how its call reaches the owner. */
public class ShowingAdLogMessage extends HostLambda {
    public ShowingAdLogMessage(Object... args) {
        super(args);
    }
}
