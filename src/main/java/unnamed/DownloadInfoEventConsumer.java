package unnamed;

import com.jalnoren.world.component.util.base.event.KidsEventConsumer;

/** Merged lambda of WorldDownloadManager; see {@link HostLambda} for how its call reaches the owner. */
public class DownloadInfoEventConsumer extends HostLambda implements KidsEventConsumer {
    public DownloadInfoEventConsumer(Object... args) {
        super(args);
    }
}
