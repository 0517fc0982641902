package unnamed;

/** Merged lambda of BasePaintEditActivity; see {@link HostLambda} for how its call reaches the owner. */
public class ActionClickListener extends HostLambda {
    public ActionClickListener(Object... args) {
        super(args);
    }
}
