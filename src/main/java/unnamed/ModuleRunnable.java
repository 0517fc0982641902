package unnamed;

/** Merged lambda of ModuleInit; see {@link HostLambda} for how its call reaches the owner. */
public class ModuleRunnable extends HostLambda {
    public ModuleRunnable(Object... args) {
        super(args);
    }
}
