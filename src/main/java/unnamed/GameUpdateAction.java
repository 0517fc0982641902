package unnamed;

/** Held by its owner as a listener; see {@link HostLambda} for how its call reaches the owner. */
public class GameUpdateAction extends HostLambda {
    public GameUpdateAction(Object... args) {
        super(args);
    }
}
