package unnamed;

/** Merged lambda of ColorMainPresenter; see {@link HostLambda} for how its call reaches the owner. */
public class PresenterAction extends HostLambda {
    public PresenterAction(Object... args) {
        super(args);
    }
}
