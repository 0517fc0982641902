package unnamed;

/** Merged lambda of DiyDownloadHelper, FileRouteTable, GraftDownloadManager; see {@link HostLambda} for how its call reaches the owner. */
public class UnzipTask extends HostLambda {
    public UnzipTask(Object... args) {
        super(args);
    }
}
