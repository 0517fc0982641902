package unnamed;

import com.jalnoren.world.component.util.base.event.KidsEventConsumer;

/** Merged lambda of RemoveAdPopup; see {@link HostLambda} for how its call reaches the owner. */
public class PopupEventHandler extends HostLambda implements KidsEventConsumer<Object> {
    public PopupEventHandler(Object... args) {
        super(args);
    }
}
