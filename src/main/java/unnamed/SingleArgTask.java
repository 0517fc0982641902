package unnamed;

/** Merged lambda of AnalysisRouteTable; see {@link HostLambda} for how its call reaches the owner. */
public class SingleArgTask extends HostLambda {
    public SingleArgTask(Object... args) {
        super(args);
    }
}
