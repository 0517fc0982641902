package unnamed;

/** Merged lambda of ColorMainCommunityFragment, WorldGamePool; see {@link HostLambda} for how its call reaches the owner. */
public class ClassifyTabRunnable extends HostLambda {
    public ClassifyTabRunnable(Object... args) {
        super(args);
    }
}
