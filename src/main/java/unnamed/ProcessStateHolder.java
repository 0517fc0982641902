package unnamed;

/** Merged lambda of UtilInit; see {@link HostLambda} for how its call reaches the owner. */
public class ProcessStateHolder extends HostLambda {
    public ProcessStateHolder(Object... args) {
        super(args);
    }
}
