package unnamed;

/** Merged lambda of ColoringGraftManager; see {@link HostLambda} for how its call reaches the owner. */
public class AppInitTask extends HostLambda {
    public AppInitTask(Object... args) {
        super(args);
    }
}
