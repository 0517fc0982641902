package unnamed;

/** A step run when a package download is ready or has failed; see {@link HostLambda}. */
public class DownloadFallback extends HostLambda {
    public DownloadFallback(Object... args) {
        super(args);
    }
}
