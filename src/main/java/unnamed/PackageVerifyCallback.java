package unnamed;

/** Merged lambda of BusinessRouteTable, ExtBusinessRouteTable, PluginGame; see {@link HostLambda} for how its call reaches the owner. */
public class PackageVerifyCallback extends HostLambda {
    public PackageVerifyCallback(Object... args) {
        super(args);
    }
}
