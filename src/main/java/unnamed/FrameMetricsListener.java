package unnamed;

/** Merged lambda of FrameMetricsHelper; see {@link HostLambda} for how its call reaches the owner. */
public class FrameMetricsListener extends HostLambda {
    public FrameMetricsListener(Object... args) {
        super(args);
    }
}
