package unnamed;

/** Merged lambda of VideoQueueManager, WorldVideoQueueManager, WorldVideoQueueManager_Gp; see {@link HostLambda} for how its call reaches the owner. */
public class PlayRetryCallback extends HostLambda {
    public PlayRetryCallback(Object... args) {
        super(args);
    }
}
