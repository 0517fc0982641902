package unnamed;

/** Merged lambda of GraftDownloadManager; see {@link HostLambda} for how its call reaches the owner. */
public class PackageVerifyCallback2 extends HostLambda {
    public PackageVerifyCallback2(Object... args) {
        super(args);
    }

    /** The package-info answer (GraftDownloadManager.requestPackageFileInfo): true when the addresses are known. */
    public void onResult(boolean ok) {
        call(ok);
    }
}
