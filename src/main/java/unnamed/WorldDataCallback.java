package unnamed;

/** Merged lambda of WorldDataManager; see {@link HostLambda} for how its call reaches the owner. */
public class WorldDataCallback extends HostLambda {
    public WorldDataCallback(Object... args) {
        super(args);
    }
}
