package unnamed;

import com.jalnoren.world.component.util.base.event.KidsEventConsumer;

/** Merged lambda of HttpDnsHelper, JDFoldLayout, MagicImageView, MainLogoView, MainStarter, ModelDressUpActivity; see {@link HostLambda} for how its call reaches the owner. */
public class AdLoadedLogSupplier extends HostLambda implements KidsEventConsumer {
    public AdLoadedLogSupplier(Object... args) {
        super(args);
    }
}
