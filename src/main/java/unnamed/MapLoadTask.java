package unnamed;

/** Merged lambda of AppLifecycleCallbacks, KidsAppUtil, PersistedMap, ToastUtil; see {@link HostLambda} for how its call reaches the owner. */
public class MapLoadTask extends HostLambda {
    public MapLoadTask(Object... args) {
        super(args);
    }
}
