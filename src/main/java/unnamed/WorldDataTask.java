package unnamed;

/** Merged lambda of WorldDataManager; see {@link HostLambda} for how its call reaches the owner. */
public class WorldDataTask extends HostLambda {
    public WorldDataTask(Object... args) {
        super(args);
    }
}
