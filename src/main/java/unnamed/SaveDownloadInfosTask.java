package unnamed;

/** Merged lambda of WorldDownloadManager; see {@link HostLambda} for how its call reaches the owner. */
public class SaveDownloadInfosTask extends HostLambda {
    public SaveDownloadInfosTask(Object... args) {
        super(args);
    }
}
