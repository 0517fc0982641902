package unnamed;

/** Merged lambda of ColorMainPresenter; see {@link HostLambda} for how its call reaches the owner. */
public class ClassifyListAction extends HostLambda {
    public ClassifyListAction(Object... args) {
        super(args);
    }
}
