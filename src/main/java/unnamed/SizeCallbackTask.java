package unnamed;

/** Merged lambda of KidsImageTarget; see {@link HostLambda} for how its call reaches the owner. */
public class SizeCallbackTask extends HostLambda {
    public SizeCallbackTask(Object... args) {
        super(args);
    }
}
