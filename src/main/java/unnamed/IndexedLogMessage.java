package unnamed;

/** Merged lambda of UnityLevelPlayUtil, VideoPatchAdLoadLoadManager, VideoPatchMediationManager; see {@link HostLambda} for how its call reaches the owner. */
public class IndexedLogMessage extends HostLambda {
    public IndexedLogMessage(Object... args) {
        super(args);
    }
}
