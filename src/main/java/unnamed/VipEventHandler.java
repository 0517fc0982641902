package unnamed;

import com.jalnoren.world.component.util.base.event.KidsEventConsumer;

/** Merged lambda of MainVipMenu; see {@link HostLambda} for how its call reaches the owner. */
public class VipEventHandler extends HostLambda implements KidsEventConsumer {
    public VipEventHandler(Object... args) {
        super(args);
    }
}
