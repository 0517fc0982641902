package unnamed;

/** Merged lambda of SearchActivity; see {@link HostLambda} for how its call reaches the owner. */
public class EditorActionListener extends HostLambda {
    public EditorActionListener(Object... args) {
        super(args);
    }
}
