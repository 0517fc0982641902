package unnamed;

/** Merged lambda of GraftDownloadManager; see {@link HostLambda} for how its call reaches the owner. */
public class GraftPackageInfoCallback extends HostLambda {
    public GraftPackageInfoCallback(Object... args) {
        super(args);
    }

    /** The package-info answer (GraftDownloadManager.requestPackageFileInfo): true when the addresses are known. */
    public void onResult(boolean ok) {
        call(ok);
    }
}
