package unnamed;

/** Held by its owner as a listener; see {@link HostLambda} for how its call reaches the owner. */
public class UiListener extends HostLambda {
    public UiListener(Object... args) {
        super(args);
    }
}
