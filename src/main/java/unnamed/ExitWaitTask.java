package unnamed;

/** Merged lambda of GameActivity; see {@link HostLambda} for how its call reaches the owner. */
public class ExitWaitTask extends HostLambda {
    public ExitWaitTask(Object... args) {
        super(args);
    }
}
