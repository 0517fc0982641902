package unnamed;

/** Merged lambda of UtilInit; see {@link HostLambda} for how its call reaches the owner. */
public class ProcessStateHolder extends HostLambda {
    public ProcessStateHolder(Object... args) {
        super(args);
    }

    /** PermissionUtil's result (name, key, JSON) handed to the owner. */
    public Object invoke(Object name, Object key, Object json) {
        return call(name, key, json);
    }
}
