package unnamed;

/** Merged lambda of WorldDownloadManager; see {@link HostLambda} for how its call reaches the owner. */
public class DownloadInfoEventConsumer extends HostLambda {
    public DownloadInfoEventConsumer(Object... args) {
        super(args);
    }
}
