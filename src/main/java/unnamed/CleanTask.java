package unnamed;

/** Merged lambda of OnlineSoundManager; see {@link HostLambda} for how its call reaches the owner. */
public class CleanTask extends HostLambda {
    public CleanTask(Object... args) {
        super(args);
    }
}
