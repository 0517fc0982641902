package unnamed;

/** Merged lambda of BaseActivity; see {@link HostLambda} for how its call reaches the owner. */
public class RefreshNotchTask extends HostLambda {
    public RefreshNotchTask(Object... args) {
        super(args);
    }
}
