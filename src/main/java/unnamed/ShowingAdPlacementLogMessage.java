package unnamed;

/** Merged lambda of ShowingAdInfoManager; see {@link HostLambda} for how its call reaches the owner. */
public class ShowingAdPlacementLogMessage extends HostLambda {
    public ShowingAdPlacementLogMessage(Object... args) {
        super(args);
    }
}
