package unnamed;

/** Merged lambda of AiolosAnalysisManager$3; see {@link HostLambda} for how its call reaches the owner. */
public class IndexedConsumer extends HostLambda {
    public IndexedConsumer(Object... args) {
        super(args);
    }
}
