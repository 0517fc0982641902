package unnamed;

/** Merged lambda of AnalysisRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class TripleArgTask extends HostLambda {
    public TripleArgTask(Object... args) {
        super(args);
    }
}
