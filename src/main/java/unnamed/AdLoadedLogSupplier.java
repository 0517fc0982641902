package unnamed;

import com.jalnoren.world.business.base.module.googleupdate.AppUpdateFinishCallback;
import com.jalnoren.world.component.util.base.event.KidsEventConsumer;

/** Merged lambda of HttpDnsHelper, JDFoldLayout, MagicImageView, MainLogoView, MainStarter, ModelDressUpActivity; see {@link HostLambda} for how its call reaches the owner. */
public class AdLoadedLogSupplier extends HostLambda implements KidsEventConsumer, AppUpdateFinishCallback {
    public AdLoadedLogSupplier(Object... args) {
        super(args);
    }

    @Override public void onFinish() { call(); }
}
