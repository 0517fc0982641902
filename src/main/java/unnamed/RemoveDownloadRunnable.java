package unnamed;

/** Merged lambda of WorldDownloadManager; see {@link HostLambda} for how its call reaches the owner. */
public class RemoveDownloadRunnable extends HostLambda {
    public RemoveDownloadRunnable(Object... args) {
        super(args);
    }
}
