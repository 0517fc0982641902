package unnamed;

/** Merged lambda of LiteMain; see {@link HostLambda} for how its call reaches the owner. */
public class PopupStep extends HostLambda {
    public PopupStep(Object... args) {
        super(args);
    }
}
