package unnamed;

/** Merged lambda of ModelPaintActivity; see {@link HostLambda} for how its call reaches the owner. */
public class IndexedClickListener extends HostLambda {
    public IndexedClickListener(Object... args) {
        super(args);
    }
}
