package unnamed;

/** Merged lambda of WorldDownloadManager; see {@link HostLambda} for how its call reaches the owner. */
public class NetStateListener extends HostLambda {
    public NetStateListener(Object... args) {
        super(args);
    }
}
