package unnamed;

/** Merged lambda of JDFoldLayout; see {@link HostLambda} for how its call reaches the owner. */
public class FoldClickListener extends HostLambda {
    public FoldClickListener(Object... args) {
        super(args);
    }
}
