package unnamed;

/** Merged lambda of OnlineSoundManager; see {@link HostLambda} for how its call reaches the owner. */
public class AudioDownloadedRunnable extends HostLambda {
    public AudioDownloadedRunnable(Object... args) {
        super(args);
    }
}
