package unnamed;

/** Merged lambda of ColorMainPresenter; see {@link HostLambda} for how its call reaches the owner. */
public class ClassifyItemAction extends HostLambda {
    public ClassifyItemAction(Object... args) {
        super(args);
    }
}
