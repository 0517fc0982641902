package unnamed;

/** Merged lambda of AppLifecycleCallbacks, ColorMainActivityReportMainEnter, KidsAppUtil, MaterialColorConvertHelper, PluginBase; see {@link HostLambda} for how its call reaches the owner. */
public class ConfigInitTask extends HostLambda {
    public ConfigInitTask(Object... args) {
        super(args);
    }
}
