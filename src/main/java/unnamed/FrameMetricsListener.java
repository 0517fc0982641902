package unnamed;

import android.view.FrameMetrics;
import android.view.Window;

/** Merged lambda of FrameMetricsHelper; see {@link HostLambda} for how its call reaches the owner. */
public class FrameMetricsListener extends HostLambda implements Window.OnFrameMetricsAvailableListener {
    public FrameMetricsListener(Object... args) {
        super(args);
    }

    @Override
    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        call(window, frameMetrics, dropCountSinceLastInvocation);
    }
}
