package unnamed;

/** Merged lambda of UtilInit; see {@link HostLambda} for how its call reaches the owner. */
public class KidsLogger extends HostLambda {
    public KidsLogger(Object... args) {
        super(args);
    }
}
