package unnamed;

/** Merged lambda of YoutubeWebViewActivity; see {@link HostLambda} for how its call reaches the owner. */
public class DelayedActivityTask extends HostLambda {
    public DelayedActivityTask(Object... args) {
        super(args);
    }
}
