package unnamed;

/** Merged lambda of HttpDnsHelper, JDFoldLayout, MagicImageView, MainLogoView, MainStarter, ModelDressUpActivity; see {@link HostLambda} for how its call reaches the owner. */
public class AdLoadedLogSupplier extends HostLambda {
    public AdLoadedLogSupplier(Object... args) {
        super(args);
    }
}
