package unnamed;

import com.jalnoren.world.component.util.base.event.KidsEventConsumer;

/** Merged lambda of RemoveAdPopup; see {@link HostLambda} for how its call reaches the owner. */
public class ProductUpdateHandler extends HostLambda implements KidsEventConsumer<Object> {
    public ProductUpdateHandler(Object... args) {
        super(args);
    }
}
