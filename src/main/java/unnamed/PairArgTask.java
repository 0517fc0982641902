package unnamed;

/** Merged lambda of AnalysisRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class PairArgTask extends HostLambda {
    public PairArgTask(Object... args) {
        super(args);
    }
}
