package unnamed;

/** Merged lambda of ExceptionManager, PluginCrash; see {@link HostLambda} for how its call reaches the owner. */
public class UncaughtHandler extends HostLambda {
    public UncaughtHandler(Object... args) {
        super(args);
    }
}
