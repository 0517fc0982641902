package unnamed;

/** Merged lambda of GraftDownloadManager; see {@link HostLambda} for how its call reaches the owner. */
public class PackageCallbackWrapper extends HostLambda {
    public PackageCallbackWrapper(Object... args) {
        super(args);
    }
}
